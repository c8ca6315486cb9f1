package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TextDirection
{
	LEFT_TO_RIGHT("ltr"),
	RIGHT_TO_LEFT("rtl"),
	FROM_INTERFACE_LANGUAGE("interface-language"),
	FROM_TEXT("text");

	/**
	 * Maps each identifier to its constant; filled once when the class loads.
	 */
	private final static Map lookup = new HashMap<>();

	static
	{
		for (TextDirection td : EnumSet.allOf(TextDirection.class))
		{
			lookup.put(td.getValue(), td);
		}
	}

	private final String value;

	/**
	 * Constructor sets enumeration value.
	 *
	 * @param value text direction value
	 */
	private TextDirection(String value)
	{
		this.value = value;
	}

	/**
	 * Case-sensitive exact match on the identifier; null or unknown text gives null.
	 */
	public static TextDirection fromValue(String value)
	{
		return value != null ? (TextDirection) lookup.get(value) : null;
	}

	/**
	 * Returns enumeration value
	 * @return text direction identifier
	 */
	public String getValue()
	{
		return value;
	}
}
