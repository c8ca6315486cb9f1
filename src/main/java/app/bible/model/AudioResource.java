package app.bible.model;

import app.bible.util.StringUtils;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Class saves information about playable audio resources
 */
public class AudioResource
{
	private String identifier;
	private String title;
	private boolean downloaded;
	private ResourceType resourceType;
	private Set tags;

	private String name;
	private String version;
	private String language;
	private String region;

	/**
	 * Constructor requires unique identifier
	 *
	 * @param uniqueIdentifier a unique string value
	 */
	public AudioResource(String uniqueIdentifier)
	{
		// The identifier is stored as given and may be null or empty. Every other string starts
		// empty, the type starts as NONE, and there are no tags.
		this.identifier = uniqueIdentifier;
		this.title = "";
		this.downloaded = false;
		this.resourceType = ResourceType.NONE;
		this.tags = new HashSet();
		this.name = "";
		this.version = "";
		this.language = "";
		this.region = "";
	}

	/**
	 * Returns associated tags used to select audio resources
	 * @return associated tags
	 */
	public Set getTags()
	{
		// Returns the live set, so changes made through it alter the tags compared by equals.
		return tags;
	}

	/**
	 * Returns regional listing
	 * @return region name
	 */
	public String getRegion()
	{
		return region;
	}

	/**
	 * Returns language name
	 * @return language name
	 */
	public String getLanguage()
	{
		return language;
	}

	/**
	 * Returns resource spoken name
	 *
	 * @return name of resource
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns resource version
	 *
	 * @return resource version used
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * Returns audio resource identifier
	 *
	 * @return resource identification
	 */
	public String getIdentifier()
	{
		return identifier;
	}

	/**
	 * Returns audio resource title
	 *
	 * @return resource title that may be displayed
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * Returns the resource type
	 *
	 * @return resource type type
	 */
	public ResourceType getResourceType()
	{
		return resourceType;
	}

	/**
	 * Returns true if an audio resource identifier exists
	 *
	 * @return true if identification is set
	 */
	public boolean hasIdentifier()
	{
		return StringUtils.hasText(this.identifier);
	}

	/**
	 * Returns true if audio is downloaded and exists
	 *
	 * @return true if audio exists
	 */
	public boolean isDownloaded()
	{
		return downloaded;
	}

	/**
	 * Returns true if content can be downloaded
	 *
	 * @return true if download type is known
	 */
	public boolean isDownloadable()
	{
		// Only DOWNLOAD, FOLDER and FCBH count; NONE and ASSETS are not downloadable. A null type
		// is not contained, so it gives false.
		EnumSet allowed = EnumSet.of(
			ResourceType.DOWNLOAD,
			ResourceType.FOLDER,
			ResourceType.FCBH);

		return allowed.contains(resourceType);
	}

	/**
	 * Sets region
	 *
	 * @param region region name
	 */
	public void setRegion(String region)
	{
		this.region = region;
	}

	/**
	 * Sets language
	 *
	 * @param id language ID
	 */
	public void setLanguage(String id)
	{
		this.language = id;
	}

	/**
	 * Sets the downloaded flag to true if audio exists
	 *
	 * @param flag true if downloaded
	 */
	public void setDownloaded(boolean flag)
	{
		this.downloaded = flag;
	}

	/**
	 * Sets audio resource name
	 *
	 * @param text audio resource name
	 */
	public void setName(String text)
	{
		this.name = text;
	}

	/**
	 * Sets audio resource version
	 *
	 * @param text audio resource version
	 */
	public void setVersion(String text)
	{
		this.version = text;
	}

	/**
	 * Sets title which may be displayed for audio resources
	 *
	 * @param text audio selection text
	 */
	public void setTitle(String text)
	{
		this.title = text;
	}

	/**
	 * Sets resource type
	 *
	 * @param resourceType download type
	 */
	public void setResourceType(ResourceType resourceType)
	{
		this.resourceType = resourceType;
	}

	/**
	 * Returns true if both objects are AudioResources with the same title, name, version,
	 * language, region, downloaded flag, tags and resource type
	 *
	 * @param o object to match
	 * @return true if the compared properties are the same
	 */
	@Override
	public boolean equals(Object o)
	{
		// The identifier is not compared. Two resources with different identifiers but the same
		// title, name, version, language, region, downloaded flag, tags and type are equal. Tags
		// compare by content, not by set identity.
		if (o instanceof AudioResource)
		{
			AudioResource ar = (AudioResource) o;
			if (ar.getTitle().equals(getTitle()) &&
					ar.getName().equals(getName()) &&
					ar.getVersion().equals(getVersion()) &&
					ar.getLanguage().equals(getLanguage()) &&
					ar.getRegion().equals(getRegion()) &&
					ar.isDownloaded() == isDownloaded() &&
					ar.getTags().equals(getTags()) &&
					ar.getResourceType() == getResourceType())
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(getTitle(), getName(), getVersion(), getLanguage(), getRegion(), isDownloaded(), getTags(),
				getResourceType());
	}
}
