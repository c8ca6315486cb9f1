/*
 * Simple name/value pair, filled in through its two setters.
 */
package app.bible.model;

public class Link
{
	private String name;
	private String value;

	public void setValue(String value)
	{
		this.value = value;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
