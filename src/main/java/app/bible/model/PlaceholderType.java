package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Placeholder kinds, each identified by a lowercase string.
 */
public enum PlaceholderType
{
	DEFAULT ("default"),
    PICTURE ("picture"),
    PROGRESS ("progress"),
	CUSTOM ("custom");

	/**
	 * Maps each identifier to its constant; filled when the class loads.
	 */
	private final static Map lookup = new HashMap<>();

	static
	{
		for (PlaceholderType pt : EnumSet.allOf(PlaceholderType.class))
		{
			lookup.put(pt.getValue(), pt);
		}
	}

    private final String value;

	/**
	 * Constructor sets enumeration value.
	 *
	 * @param value placeholder type identifier
	 */
	private PlaceholderType(String value)
	{
		this.value = value;
	}

	/**
	 * Returns enumeration value
	 * @return placeholder type identifier
	 */
	public String getValue()
	{
		return value;
	}
}
