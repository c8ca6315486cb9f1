package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Progress display styles, each identified by a lowercase string.
 */
public enum ProgressStyle
{
	NONE ("none"),
	DETERMINATE ("determinate"),
	INDETERMINATE ("indeterminate");

	/**
	 * Maps each identifier to its constant; filled when the class loads.
	 */
	private final static Map lookup = new HashMap<>();

	static
	{
		for (ProgressStyle ps : EnumSet.allOf(ProgressStyle.class))
		{
			lookup.put(ps.getValue(), ps);
		}
	}

	private final String value;

	/**
	 * Constructor sets enumeration value.
	 *
	 * @param value progress style
	 */
	private ProgressStyle(String value)
	{
		this.value = value;
	}

	/**
	 * Returns enumeration value
	 * @return progress style identifier
	 */
	public String getValue()
	{
		return value;
	}
}
