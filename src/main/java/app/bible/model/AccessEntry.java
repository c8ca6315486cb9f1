/*
 * Holds one listed device. The configuration reader creates it through the access-entry list and
 * then sets its title, id and mode. Any of these stays null when its attribute is missing, and the
 * mode is also null when its text is unknown.
 */
package app.bible.model;

/**
 * A device listed for access: its name, title and id identify it, and its mode is stored when it
 * is let in.
 */
public class AccessEntry
{
	private String name;
	private String title;
	private String id;
	private AccessMode mode;

	public String getName()
	{
		return this.name;
	}

	public String getTitle()
	{
		return this.title;
	}

	public String getId()
	{
		return this.id;
	}

	public AccessMode getMode()
	{
		return this.mode;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setMode(AccessMode mode)
	{
		this.mode = mode;
	}
}
