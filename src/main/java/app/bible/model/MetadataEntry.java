/*
 * Holds a value under a fixed name and locale. Only the value can change after construction, so an
 * entry keeps its identity while its text is replaced.
 */
package app.bible.model;

/**
 * A metadata value stored under a name and an optional locale.
 */
public class MetadataEntry
{
	private final String name;
	private final String locale;
	private String value;

	public MetadataEntry(String name, String locale, String value)
	{
		this.name = name;
		this.locale = locale;
		this.value = value;
	}

	public String getName()
	{
		return this.name;
	}

	public String getLocale()
	{
		return this.locale;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
