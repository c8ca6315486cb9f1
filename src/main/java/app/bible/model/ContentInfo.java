package app.bible.model;

/**
 * Holds title, description and enabled state of content information
 */
public class ContentInfo
{
	private String title;
	private String description;
	private boolean enabled;

	/**
	 * Default constructor sets defaults
	 */
	public ContentInfo()
	{
		// The title stays null until set, while the description starts empty; new entries start
		// enabled.
		this.description = "";
		setEnabled( true );
	}

	/**
	 * Returns the title
	 *
	 * @return title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * Returns the description, empty if not set
	 *
	 * @return description text
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns true if enabled
	 *
	 * @return true if enabled
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Sets the enabled property
	 *
	 * @param flag true to enable
	 */
	public void setEnabled(boolean flag)
	{
		this.enabled = flag;
	}

	/**
	 * Sets the title
	 *
	 * @param value new title name
	 */
	public void setTitle(String value)
	{
		title = value;
	}

	/**
	 * Sets or clears the description property
	 *
	 * @param value new description text
	 */
    public void setDescription(String value)
    {
	    // Null is stored as empty, so getDescription never returns null.
	    description = value != null ? value : "";
    }
}
