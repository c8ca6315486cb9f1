/*
 * Fixed set of alignment values, each carrying the lowercase text code it is written as; the
 * static block fills a map from code to constant when the enum loads.
 */
package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Alignment
{
	NONE("none"),
	CENTER("center"),
	BOTTOM("bottom"),
	TOP("top"),
	;

	private final static Map lookup = new HashMap();

	static
	{
		for (final Alignment align : EnumSet.allOf(Alignment.class))
		{
			lookup.put(align.getCode(), align);
		}
	}

	private String code;

	Alignment(String code)
	{
		this.code = code;
	}

	public String getCode()
	{
		return code;
	}
}
