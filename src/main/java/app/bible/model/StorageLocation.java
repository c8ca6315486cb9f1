/*
 * Two places a resource can come from, each with a text name; a static map from name to constant
 * is built when the enum loads.
 */
package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum StorageLocation
{
	ASSETS("assets"),
	STORAGE("storage"),
	;

	private final static Map lookup = new HashMap();

	static
	{
		for (final StorageLocation location : EnumSet.allOf(StorageLocation.class))
		{
			lookup.put(location.getName(), location);
		}
	}

	private String name;

	StorageLocation(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}
}
