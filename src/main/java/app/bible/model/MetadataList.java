package app.bible.model;

import java.util.ArrayList;

/**
 * Class tracks metadata information by string name
 */
public class MetadataList extends ArrayList
{
	/**
	 * Adds metadata with the given name if it does not exist or replaces it with the given value
	 *
	 * @param name metadata name
	 * @param locale metadata locale, may be null
	 * @param value metadata value
	 */
	public void addOrUpdate(String name, String locale, String value)
	{
		// An entry is identified by name and locale together, so one name under different locales
		// gives separate entries.
		MetadataEntry entry = find(name, locale);
		if (entry == null)
		{
			entry = new MetadataEntry(name, locale, value);
			add(entry);
		}
		else
		{
			entry.setValue(value);
		}
	}

	/**
	 * Finds the metadata entry with the given name or null if not found
	 *
	 * @param name the metadata name to find
	 * @param locale the metadata locale to match, may be null
	 * @return metadata information
	 */
	public MetadataEntry find(String name, String locale)
	{
		MetadataEntry match = null;

		for (Object obj : this)
		{
			MetadataEntry entry = (MetadataEntry) obj;
			// A null locale matches only entries with a null locale. Name and locale compare
			// case-sensitively, and the first match wins.
			if (name.equals(entry.getName())
					&& ((locale == null && entry.getLocale() == null)
					|| (locale != null && entry.getLocale() != null && locale.equals(entry.getLocale()))))
			{
				match = entry;
				break;
			}
		}

		return match;
	}
}
