package app.bible.model;

/**
 * Application display settings
 */
public class DisplaySettings
{
	/**
	 * All font names stay null until their setters run. The constructor only sets the enabled flag
	 * and the direction, so callers must handle a null font.
	 */
	private String titleFont;

	private String bodyFont;

	private String headerFont;

	private String footerFont;

	private String captionFont;

	private String labelFont;

	private String linkFont;

	private String buttonFont;

	private String iconFont;

	private boolean enabled;

	private TextDirection direction;

	/**
	 * Sets up default values for display settings
	 *
	 */
	public DisplaySettings()
	{
		// New settings start enabled with left-to-right direction.
		this.enabled = true;
		this.direction = TextDirection.LEFT_TO_RIGHT;
	}

	/**
	 * Sets the font name used for icons
	 *
	 * @param font new icon font name
	 */
	public void setIconFont(String font)
	{
		iconFont = font;
	}

	/**
	 * Sets the font name used for tables and other caption items
	 *
	 * @param font new caption font name
	 */
    public void setCaptionFont(String font)
    {
        captionFont = font;
    }

	/**
	 * Sets the font for a label or input prompt
	 *
	 * @param font new label font name
	 */
    public void setLabelFont(String font)
    {
        labelFont = font;
    }

	/**
	 * Sets the font name used for headers
	 *
	 * @param font new header font name
	 */
    public void setHeaderFont(String font)
    {
        headerFont = font;
    }

	/**
	 * Sets the font for a button if text is used
	 *
	 * @param font new button font name
	 */
    public void setButtonFont(String font)
    {
        buttonFont = font;
    }

	/**
	 * Sets the font name used for paragraphs
	 *
	 * @param font new body font name
	 */
    public void setBodyFont(String font)
    {
        bodyFont = font;
    }

	/**
	 * Sets the font name used for titles
	 *
	 * @param font new title font name
	 */
    public void setTitleFont(String font)
    {
        titleFont = font;
    }

	/**
	 * Sets the font name used for footers
	 *
	 * @param font new footer font name
	 */
    public void setFooterFont(String font)
    {
        footerFont = font;
    }

	/**
	 * Sets the font name used for links
	 *
	 * @param font new link font name
	 */
    public void setLinkFont(String font)
    {
        linkFont = font;
    }

	/**
	 * Sets default text direction
	 *
	 * @param direction left, right or default setting
	 */
    public void setDirection(TextDirection direction)
    {
        // Any value is stored as given, including null, which replaces the left-to-right default.
        this.direction = direction;
    }

	/**
	 * Sets the enabled flag
	 *
	 * @param flag true to enable displaySettings
	 */
	public void setEnabled(boolean flag)
	{
		this.enabled = flag;
	}
}
