/*
 * A mutable key/value pair whose text value can also be read as a flag or an integer.
 */
package app.bible.model;

import app.bible.util.StringUtils;

public class Property
{
	private String key;
	private String value;

	public Property(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public boolean isTrue()
	{
		// Accepts "true" in any case, but "1", "on" and "yes" only as exact lowercase text;
		// anything else is false.
		return value.equalsIgnoreCase("true") || value.equals("1") || value.equals("on") || value.equals("yes");
	}

	public int getIntValue()
	{
		// Reads the value through StringUtils.parseInt, passing 0 as its default.
		return StringUtils.parseInt(value, 0);
	}

	public String getKey()
	{
		return this.key;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setBoolean(boolean value)
	{
		this.value = value ? "true" : "false";
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
