/*
 * Two screen orientations, each with a text code; a static map filled at class load lets fromCode
 * resolve a code back to its constant.
 */
package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Orientation
{
	PORTRAIT("portrait"),
	LANDSCAPE("landscape"),
	;

	private final static Map lookup = new HashMap();

	static
	{
		for (final Orientation orientation : EnumSet.allOf(Orientation.class))
		{
			lookup.put(orientation.getCode(), orientation);
		}
	}

	private final String code;

	Orientation(String code)
	{
		this.code = code;
	}

	public static Orientation fromCode(String code)
	{
		// A null or unknown code returns null, not a default orientation.
		Orientation result = null;

		if (code != null)
		{
			result = (Orientation)lookup.get(code);
		}

		return result;
	}

	public String getCode()
	{
		return code;
	}
}
