/*
 * Each mode pairs with the text the configuration uses for it. When the enum initializes, the
 * static block puts every constant's text into a map, so fromValue needs only one lookup:
 * "code-required" gives CODE_REQUIRED.
 */
package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * How the app decides whether a device may use it.
 */
public enum AccessMode
{
	CALCULATOR("calculator"),
	RESTRICTED_DEVICES("restricted-devices"),
	ANY_DEVICE("any-device"),
	CODE_REQUIRED("code-required"),
	REGISTER("register");

	private final static Map lookup = new HashMap<>();

	static
	{
		for (AccessMode mode : EnumSet.allOf(AccessMode.class))
		{
			lookup.put(mode.getValue(), mode);
		}
	}

	private final String value;

	private AccessMode(String value)
	{
		this.value = value;
	}

	/**
	 * Case-sensitive; null or unknown text gives null.
	 */
	public static AccessMode fromValue(String value)
	{
		return value != null ? (AccessMode) lookup.get(value) : null;
	}

	public String getValue()
	{
		return value;
	}
}
