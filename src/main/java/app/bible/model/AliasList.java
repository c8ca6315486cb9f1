/*
 * Keeps an ordered list of NameAlias entries; addAlias builds each one from a raw string, appends
 * it and returns it so the caller can use it.
 */
package app.bible.model;

import java.util.ArrayList;
import java.util.List;

public class AliasList
{
	private List<NameAlias> aliases;

	public AliasList()
	{
		this.aliases = new ArrayList<NameAlias>();
	}

	public NameAlias addAlias(String name)
	{
		NameAlias a = new NameAlias(name);
		aliases.add(a);
		return a;
	}
}
