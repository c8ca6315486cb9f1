/*
 * Collects text in one builder. Every added line ends with a newline, clear empties the builder
 * for reuse, and getText returns the current contents as a string.
 */
package app.page;

/**
 * Collects text line by line.
 */
public class XmlWriterBase
{
	private final StringBuilder text = new StringBuilder ();

	public void addLine (String line)
	{
		text.append (line).append ('\n');
	}

	/**
	 * Indents by one tab a level.
	 */
	public void addIndentedLine (int level, String line)
	{
		// A level of zero or less adds no tabs.
		for (int i = 0; i < level; i++)
		{
			text.append ('\t');
		}
		addLine (line);
	}

	public void clear ()
	{
		text.setLength (0);
	}

	public String getText ()
	{
		return text.toString ();
	}
}
