/*
 * Three resize behaviours with text codes; fromCode maps a code back to its constant through a map
 * built at class load.
 */
package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ResizePolicy
{
	DEFAULT("default"),
	CUSTOM_RESIZING("custom"),
	PREVENT_RESIZING("prevent");

	private final static Map lookup = new HashMap();

	static
	{
		for (ResizePolicy p : EnumSet.allOf(ResizePolicy.class))
		{
			lookup.put(p.getCode(), p);
		}
	}

	private final String code;

	private ResizePolicy(String code)
	{
		this.code = code;
	}

	public static ResizePolicy fromCode(String code)
	{
		// Only a null code gives DEFAULT; a non-null code that is not in the map gives null.
		ResizePolicy result = DEFAULT;

		if (code != null)
		{
			result = (ResizePolicy)lookup.get(code);
		}

		return result;
	}

	public String getCode()
	{
		return this.code;
	}
}
