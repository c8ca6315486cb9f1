/*
 * Holds key/value variants of one setting in insertion order, with a key-to-variant map for quick
 * lookup. findVariant is the single lookup path; getValue, containsKey, putVariant and equals
 * build on it, and getValueOrFallback adds a chain from the requested key to DEFAULT_KEY to the
 * first non-blank value. Variants flagged as fallbacks answer default lookups instead of their own
 * key.
 */
package app.bible.model;

import app.bible.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class Variants
	extends ArrayList<Variant>
{
	/**
	 * Key that getValueOrFallback and findVariant treat as the default variant.
	 */
	public static String DEFAULT_KEY = "default";
	private Map byKey;

	public Variants()
	{
		initValues();
	}

	private void initValues()
	{
		this.byKey = new HashMap();
	}

	public Variant addVariant(String key, String value)
	{
		Variant option = new Variant(key, value);
		add(option);

		// A variant with a null key stays in the list but gets no map entry; a repeated key
		// replaces the earlier map entry.
		if (key != null)
		{
			byKey.put(key, option);
		}

		return option;
	}

	public Variant putVariant(String key, String value)
	{
		// Updates whichever variant findVariant returns for key, else appends a new one.
		Variant option = findVariant(key);
		Variant result = null;

		if (option == null)
		{
			result = addVariant(key, value);
		}
		else
		{
			option.setValue(value);
			result = option;
		}

		return result;
	}

	public String getFirstValue()
	{
		String result = "";

		// An empty list gives "" rather than null.
		if (!isEmpty())
		{
			result = get(0).getValue();
		}

		return result;
	}

	@Override
	public void clear()
	{
		super.clear();

		if (this.byKey != null)
		{
			byKey.clear();
		}
	}

	public String getFirstNonBlank()
	{
		String result = "";

		// Returns the first value, in list order, that StringUtils.isNotEmpty accepts, or "" if
		// there is none.
		for (Variant v : this)
		{
			if (StringUtils.isNotEmpty(v.getValue()))
			{
				result = v.getValue();
				break;
			}
		}

		return result;
	}

	public boolean equals(Object other)
	{
		boolean result = (other instanceof Variants);

		if (result)
		{
			Variants otherList = (Variants)other;
			// Same rule as PropertyList.equals: equal sizes and every key matched with an equal
			// value, regardless of order.
			result = (otherList.size() == this.size());

			if (result)
			{
				for (Variant o : this)
				{
					Variant otherVar = otherList.findVariant(o.getKey());

					if (otherVar == null || (o.getValue().equals(otherVar.getValue()) == false))
					{
						result = false;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Order-insensitive like equals: the sum of each variant's key and value hashes.
	 */
	public int hashCode()
	{
		int result = 0;

		for (Variant v : this)
		{
			result += Objects.hashCode(v.getKey()) ^ Objects.hashCode(v.getValue());
		}

		return result;
	}

	public String getValue(String key)
	{
		Variant variant = findVariant(key);
		String result = null;

		if (variant != null)
		{
			result = variant.getValue();
		}

		return result;
	}

	public String getValueOrFallback(String key)
	{
		String result = null;
		// Example with key "fr": a fr variant wins; without one the default variant's value is
		// used; without that, the first non-blank value, or "" when all are blank.
		Variant variant = findVariant(key);

		if (variant != null)
		{
			result = variant.getValue();
		}
		else
		{
			variant = findVariant(Variants.DEFAULT_KEY);

			if (variant != null)
			{
				result = variant.getValue();
			}
			else
			{	// Try to grab the first non-blank value in the object.
				result = getFirstNonBlank();
			}
		}

		return result;
	}

	/**
	 * Index first, if that variant is still in the list. On a miss, a scan in which a fallback
	 * variant answers a null key or DEFAULT_KEY, and any other variant answers only its exact key.
	 */
	public Variant findVariant(String key)
	{
		Variant b = null;

		if (key != null)
		{
			b = (Variant)byKey.get(key);
		}

		// contains scans the list, so a map entry for a variant that was removed through list
		// methods is discarded here and the scan below runs instead.
		if (b != null && !contains(b))
		{
			b = null;
		}

		if (b == null)
		{
			for (Variant v : this)
			{
				boolean fallback = v.isFallback();
				boolean keyIsDefault = (key == null || key.equals(Variants.DEFAULT_KEY));

				if (fallback && keyIsDefault)
				{
					b = v;
					break;
				}
				else if (fallback == false && v.getKey().equals(key))
				{
					b = v;
					break;
				}
			}
		}

		return b;
	}

	public boolean hasNonBlank()
	{
		// Same test as getFirstNonBlank, but only reports whether such a value exists.
		Iterator<Variant> iter = this.iterator();
		boolean result = false;

		while (iter.hasNext())
		{
			Variant v = (Variant)iter.next();

			if (StringUtils.isNotEmpty(v.getValue()))
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public boolean containsKey(String key)
	{
		// Goes through findVariant, so for DEFAULT_KEY or null a fallback variant counts as
		// present.
		Variant variant = findVariant(key);
		return (variant != null);
	}
}
