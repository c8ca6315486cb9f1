package app.bible.model;

import app.bible.util.StringUtils;

import java.util.regex.Pattern;

/**
 * Tracks bible information
 */
public class BibleVersion
{
	/**
	 * Matches six letters or digits, then one of C, O, N, P or S, then 1 or 2, then DA, optionally
	 * followed by 16 or -opus16. Case is ignored, so "abcdefn1da-opus16" matches.
	 */
	private static final Pattern idPattern = Pattern.compile("[A-Z0-9]{6}[CONPS][12]DA(16|-opus16)?", Pattern.CASE_INSENSITIVE);

	private String code;
	private String audioUrl;
	private String textUrl;
	private String language;
	private String description;
	private String displayName;
	private int priority;
	private long lastUpdated;
	private boolean selected;

	private String sourceId;

	/**
	 * Constructor initializes default values
	 *
	 */
	public BibleVersion()
	{
		// Defaults: priority 100, never updated (0) and not selected. Description starts empty,
		// while display name and source id stay null.
		this.displayName = null;
		this.description = "";
		this.priority = 100;
		this.lastUpdated = 0;
		this.selected = false;
		this.sourceId = null;
	}

	/**
	 * Returns bible version description if there is one
	 *
	 * @return short description of version
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns the text URL
	 *
	 * @return text url
	 */
	public String getTextUrl()
	{
		return textUrl;
	}

	/**
	 * Returns language identifier
	 *
	 * @return language identifier
	 */
	public String getLanguage()
	{
		return language;
	}

	/**
	 * Returns bible version code IDs
	 *
	 * @return bible version code identifier
	 */
	public String getCode()
	{
		return code;
	}

	/**
	 * Returns the audio URL
	 *
	 * @return audio url
	 */
	public String getAudioUrl()
	{
		return audioUrl;
	}

	/**
	 * Returns the list display priority
	 *
	 * @return priority
	 */
	public int getPriority()
	{
		return priority;
	}

	/**
	 * Returns true if a text URL is set
	 *
	 * @return true if text exists
	 */
	public boolean hasTextUrl()
	{
		// hasTextUrl and hasAudioUrl test the URL for text, so an empty or blank URL counts as
		// absent.
		return StringUtils.hasText(textUrl);
	}

	/**
	 * Returns true if an audio URL is set
	 *
	 * @return true if an audio URL exists
	 */
	public boolean hasAudioUrl()
	{
		return StringUtils.hasText(audioUrl);
	}

	/**
	 * Returns true if matching version is selected
	 * @return  true if matches last stored selection
	 */
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Sets description
	 * @param desc bible description
	 */
	public void setDescription(String desc)
	{
		description = desc;
	}

	/**
	 * Sets corresponding text URL
	 * @param url text URL
	 */
	public void setTextUrl(String url)
	{
		this.textUrl = url;
	}

	/**
	 * Sets bible language code
	 * @param language bible language
	 */
	public void setLanguage(String language)
	{
		this.language = language;
	}

	/**
	 * Sets entry bible code
	 *
	 * @param code bible code identifier
	 */
	public void setCode(String code)
	{
		this.code = code;
	}

	/**
	 * Sets the audio URL, or the code if not audio
	 * @param url bible URL path
	 * @param isAudio true if it is an audio version
	 */
	public void setUrl(String url, boolean isAudio)
	{
		// A non-audio URL replaces the code, which version lookup matches on. An audio URL leaves
		// the code unchanged.
		if (isAudio)
		{
			this.audioUrl = url;
		}
		else
		{
			this.code = url;
		}
	}

	/**
	 * Sets whether the bible version is currently selected
	 * @param flag selected is true
	 */
	public void setSelected(boolean flag)
	{
		selected = flag;
	}
}
