package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum StoragePreference
{
	AUTO ("auto"),
	/**
	 * Identifiers are camel case, and fromValue matches them case-sensitively.
	 */
	PREFER_EXTERNAL ("preferExternal"),
	INTERNAL_ONLY ("internalOnly");

	private final static Map lookup = new HashMap<>();

	static
	{
		for (StoragePreference sp : EnumSet.allOf(StoragePreference.class))
		{
			lookup.put(sp.getValue(), sp);
		}
	}

	private final String value;

	/**
	 * Constructor sets enumeration value.
	 *
	 * @param value storage preference code
	 */
	private StoragePreference(String value)
	{
		this.value = value;
	}

	/**
	 * Returns enumeration value
	 * @return storage preference identifier
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Exact match only; null or unknown text gives null.
	 */
	public static StoragePreference fromValue(String value)
	{
		return value != null ? (StoragePreference) lookup.get(value) : null;
	}
}
