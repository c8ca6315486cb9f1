/*
 * A Property whose key names a language or an option. isFallback tests only for a null key.
 */
package app.bible.model;

/**
 * One value of a Variants list, keyed by language or option. A variant without a key is a
 * fallback that answers for the default key.
 */
public class Variant
	extends Property
{
	public Variant(String key, String value)
	{
		super(key, value);
	}

	public boolean isFallback()
	{
		return getKey() == null;
	}
}
