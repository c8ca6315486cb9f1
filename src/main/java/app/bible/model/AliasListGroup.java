/*
 * An ordered list of AliasList objects; addAliasList appends a new empty list and returns it for
 * filling.
 */
package app.bible.model;

import java.util.ArrayList;

public class AliasListGroup
	extends ArrayList<AliasList>
{
	public AliasListGroup()
	{
	}

	public AliasList addAliasList()
	{
		AliasList l = new AliasList();
		add(l);
		return l;
	}
}
