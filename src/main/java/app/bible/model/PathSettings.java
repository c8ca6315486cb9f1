package app.bible.model;

/**
 * Class contains settings used to configure the app paths
 */
public class PathSettings
{
	private String head;
	private String tail;
	private String body;
	private String footer;

	/**
	 * Default constructor sets path defaults
	 */
	public PathSettings()
	{
		// All paths start empty, and each setter turns null into empty, so no path field is ever
		// null.
		this.head = "";
		this.tail = "";
		this.body = "";
		this.footer = "";
	}

	/**
	 * Sets the trailing footer path
	 *
	 * @param path new footer path
	 */
	public void setFooter(String path)
	{
		footer = path != null ? path : "";
	}

	/**
	 * Sets the primary body path
	 *
	 * @param path new body path
	 */
	public void setBody(String path)
	{
		body = path != null ? path : "";
	}

	/**
	 * Sets the leading head path
	 *
	 * @param path new head path
	 */
	public void setHead(String path)
	{
		head = path != null ? path : "";
	}

	/**
	 * Sets the trailing tail path
	 *
	 * @param path new tail path
	 */
	public void setTail(String path)
	{
		tail = path != null ? path : "";
	}
}
