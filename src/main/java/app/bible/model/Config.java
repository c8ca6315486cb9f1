/*
 * Stores named sections, each holding key/value variants, in insertion order and also indexes them
 * by exact name in a map. Every lookup goes through findSection, which tries the map first and
 * then a case-insensitive scan, so getValue, getText, removeSection and the setters all share that
 * matching rule. setValue creates a missing section on demand through getOrAddSection. The
 * language field, "en" unless changed, chooses which variant getText returns.
 */
package app.bible.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Config
	extends ArrayList<Section>
{
	private Map sectionsByName;
	private final Section defaultSection = new Section("");
	private String language = "en";

	public Config()
	{
		initSections();
	}

	private void initSections()
	{
		this.sectionsByName = new HashMap();
	}

	/**
	 * The name is not checked: a second section with the same name is appended to the list and
	 * replaces the first one in the map.
	 */
	public Section addSection(String name)
	{
		Section section = new Section(name);
		add(section);
		sectionsByName.put(name, section);
		return section;
	}

	public void setValue(String key, String sectionName, String value)
	{
		Section section = getOrAddSection(sectionName);

		section.addVariant(key, value);
	}

	public String getFirstValue(String sectionName)
	{
		String value = null;
		Variants variants = getValues(sectionName);

		if (variants != null)
		{
			value = variants.getFirstValue();
		}

		return value;
	}

	@Override
	public void clear()
	{
		// The list and the name map are emptied together so the map cannot hand back sections that
		// are no longer in the list.
		super.clear();
		sectionsByName.clear();
	}

	public String getLanguage()
	{
		return this.language;
	}

	public Section findSection(String name)
	{
		Section section = (Section)sectionsByName.get(name);

		// On a map miss, a case-insensitive scan runs, so "Title" finds a section added as
		// "title"; the first match in list order wins.
		if (section == null)
		{
			for (Section s : this)
			{
				if (s.getName().equalsIgnoreCase(name))
				{
					section = s;
					break;
				}
			}
		}

		return section;
	}

	public Section getOrAddSection(String name)
	{
		Section section = findSection(name);

		if (section == null)
		{
			section = addSection(name);
		}

		return section;
	}

	public String getValue(String sectionName, String key)
	{
		Variants variants = getValues(sectionName);
		String value = null;

		if (variants != null)
		{
			value = variants.getValue(key);
		}

		return value;
	}

	/**
	 * The section's value in this store's language, else its default or first non-blank one; ""
	 * when the section is missing.
	 */
	public String getText(String sectionName)
	{
		Variants variants = getValues(sectionName);

		return (variants != null) ? variants.getValueOrFallback(language) : "";
	}

	public Variants getValues(String sectionName)
	{
		Section section = findSection(sectionName);

		Variants v = null;

		if (section != null)
		{
			v = section.getVariants();
		}

		return v;
	}

	/**
	 * True if any section holds a variant under key, tested section by section through
	 * Variants.containsKey, which also counts fallback variants for the default key.
	 */
	public boolean containsKey(String key)
	{
		boolean found = false;
		Iterator<Section> iter = this.iterator();

		while (iter.hasNext())
		{
			Section s = (Section)iter.next();
			Variants values = s.getVariants();

			if (values.containsKey(key))
			{
				found = true;
				break;
			}
		}

		return found;
	}

	public void removeSection(String sectionName)
	{
		Section section = findSection(sectionName);

		if (section != null)
		{
			remove(section);
			// The map entry is removed by the section's stored name, which can differ in case from
			// the name passed in.
			sectionsByName.remove(section.getName());
		}
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}
}
