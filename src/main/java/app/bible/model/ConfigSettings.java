package app.bible.model;

/**
 * Holds overall configuration settings
 */
public class ConfigSettings
{
	private String title;
	private String bibleVersion;
	private AttributeMap attributes;
	private UpdateMode updateMode;

	private DownloadScope downloadScope;
	private DownloadScope streamScope;

	private String imagePath;
	private String audioPath;
	private DisplaySettings settings;
	private Boolean flag;

	private boolean debug;

	/**
	 * Default constructor
	 */
	public ConfigSettings()
	{
		this.title = null;
		this.bibleVersion = null;
		this.attributes = new AttributeMap();
		// Defaults: manual updates, empty paths and a fresh reader settings object. Title and
		// bible version stay null.
		this.updateMode = UpdateMode.MANUAL;
		// Both scopes start as ASSET but are separate fields, so setting one later leaves the
		// other unchanged.
		this.downloadScope = this.streamScope = DownloadScope.ASSET;
		this.imagePath = "";
		this.audioPath = "";
		// flag is a Boolean object defaulting to true; setFlag can store null.
		this.flag = true;
		this.settings = new DisplaySettings();
		this.debug = false;
	}

	/**
	 * Sets preferred download type
	 *
	 * @param scope download scope
	 */
	public void setDownloadScope(DownloadScope scope)
	{
		downloadScope = scope;
	}

	/**
	 * Sets how to update data
	 *
	 * @param mode update mode
	 */
	public void setUpdateMode(UpdateMode mode)
	{
		updateMode = mode;
	}

	/**
	 * Sets the debug property
	 *
	 * @param flag true for debug
	 */
	public void setDebug(boolean flag)
	{
		debug = flag;
	}

	/**
	 * Sets the audio path
	 *
	 * @param path full or sub path
	 */
	public void setAudioPath(String path)
	{
		audioPath = path;
	}

	/**
	 * Sets the image path
	 *
	 * @param path full or sub path
	 */
	public void setImagePath(String path)
	{
		imagePath = path;
	}

	/**
	 * Sets the flag value
	 *
	 * @param flag new flag value
	 */
	public void setFlag(Boolean flag)
	{
		this.flag = flag;
	}

	/**
	 * Sets the streaming scope
	 *
	 * @param scope stream scope
	 */
	public void setStreamScope(DownloadScope scope)
	{
		streamScope = scope;
	}
}
