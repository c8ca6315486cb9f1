/*
 * A string-to-string map with typed getters and setters that store booleans and ints as text and
 * read them back with a caller-given default.
 */
package app.bible.model;

import app.bible.util.StringUtils;

import java.util.HashMap;

public class Prefs
	extends HashMap<String, String>
{
	public boolean getBoolean(String key, boolean defaultValue)
	{
		String value = get(key);
		boolean result = defaultValue;

		if (StringUtils.isNotEmpty(value))
		{
			// Only the exact lowercase "true" counts as true; any other non-empty text, such as
			// "TRUE" or "1", gives false, while an empty or missing value gives defaultValue.
			result = value.equals("true");
		}

		return result;
	}

	public int getInt(String key, int defaultValue)
	{
		String value = get(key);
		int result = defaultValue;

		if (StringUtils.isNotEmpty(value))
		{
			// Non-numeric text makes Integer.parseInt throw NumberFormatException instead of
			// returning defaultValue.
			result = Integer.parseInt(value);
		}

		return result;
	}

	public String getString(String key, String defaultValue)
	{
		String result = get(key);

		// Only a missing or null value falls back; a stored empty string is returned as it is.
		if (result == null)
		{
			result = defaultValue;
		}

		return result;
	}

	public void putBoolean(String key, boolean value)
	{
		put(key, StringUtils.booleanToString(value));
	}

	public void putInt(String key, int value)
	{
		put(key, Integer.toString(value));
	}

	public void putString(String key, String value)
	{
		put(key, value);
	}
}
