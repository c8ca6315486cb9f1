/*
 * Three zoom behaviours with text codes; fromCode maps a code back to its constant through a map
 * built at class load.
 */
package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ZoomPolicy
{
	DEFAULT("default"),
	ALLOW_ZOOM("allow"),
	PREVENT_ZOOM("prevent");

	private final static Map lookup = new HashMap();

	static
	{
		for (ZoomPolicy p : EnumSet.allOf(ZoomPolicy.class))
		{
			lookup.put(p.getCode(), p);
		}
	}

	private final String code;

	private ZoomPolicy(String code)
	{
		this.code = code;
	}

	public static ZoomPolicy fromCode(String code)
	{
		// A null code gives DEFAULT, while an unrecognised non-null code gives null.
		ZoomPolicy result = DEFAULT;

		if (code != null)
		{
			result = (ZoomPolicy)lookup.get(code);
		}

		return result;
	}

	public String getCode()
	{
		return this.code;
	}
}
