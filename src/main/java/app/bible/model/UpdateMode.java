package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The different update modes available
 */
public enum UpdateMode
{
	/**
	 * Identifiers are lowercase, and fromValue matches them case-sensitively.
	 */
	MANUAL ("manual"),
	SERVICE ("service");

	private final static Map lookup = new HashMap<>();

	static
	{
		for (UpdateMode um : EnumSet.allOf(UpdateMode.class))
		{
			lookup.put(um.getValue(), um);
		}
	}

	private String value;

	/**
	 * Constructor sets enumeration value.
	 *
	 * @param value update mode
	 */
	private UpdateMode(String value)
	{
		this.value = value;
	}

	/**
	 * Returns enumeration value
	 * @return update mode identifier
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Exact match only; null or unknown values give null.
	 */
	public static UpdateMode fromValue(String value)
	{
		return value != null ? (UpdateMode) lookup.get(value) : null;
	}
}
