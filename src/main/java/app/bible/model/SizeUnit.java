package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Measurement units
 */
public enum SizeUnit
{
	PIXELS ("pixels"),
	PERCENT ("percent");

	/**
	 * Maps each identifier string to its constant. It is filled once, when the enum class loads.
	 */
	private static final Map lookup = new HashMap<>();

	static
	{
		for (SizeUnit s : EnumSet.allOf(SizeUnit.class))
		{
			lookup.put(s.getValue(), s);
		}
	}

	private String value;

	/**
	 * Constructor sets enumeration value.
	 *
	 * @param value measurement unit identifier
	 *
	 */
	private SizeUnit(String value)
	{
		this.value = value;
	}

	/**
	 * Returns enumeration value
	 * @return measurement unit identifier
	 */
	public String getValue()
	{
		return value;
	}
}
