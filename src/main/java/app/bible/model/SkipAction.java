/*
 * Each action pairs with its configuration text, and a map built from all constants answers
 * fromValue in one lookup: "after-days" gives AFTER_DAYS, while "After-Days" gives null.
 */
package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * When the registration screen shows again after the user skipped it.
 */
public enum SkipAction
{
	EVERY_TIME("every-time"),
	NEVER_AGAIN("never-again"),
	AFTER_DAYS("after-days");

	private final static Map lookup = new HashMap<>();

	static
	{
		for (SkipAction action : EnumSet.allOf(SkipAction.class))
		{
			lookup.put(action.getValue(), action);
		}
	}

	private final String value;

	private SkipAction(String value)
	{
		this.value = value;
	}

	/**
	 * Case-sensitive; null or unknown text gives null.
	 */
	public static SkipAction fromValue(String value)
	{
		return value != null ? (SkipAction) lookup.get(value) : null;
	}

	public String getValue()
	{
		return value;
	}
}
