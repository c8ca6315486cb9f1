package app.bible.model;

import app.bible.util.StringUtils;

import java.util.List;

/**
 * Holds a name and an alias, parsed from a "name|alias" string.
 */
public class NameAlias
{
	private String alias, name;

	/**
	 * "a|b" gives name "a" and alias "b". Without a pipe, or with a leading one, both are the
	 * whole string, untrimmed.
	 */
	public NameAlias(String str)
	{
		if (str.contains("|") && (str.startsWith("|") == false))
		{
			List<String> parts = StringUtils.split(str, '|');

			name = parts.get(0).trim();

			if (parts.size() > 1)
			{
				alias = parts.get(1).trim();
			}
		}
		else
		{	// No pipe character or leads with one:
			name = str;
			alias = str;
		}
	}
}
