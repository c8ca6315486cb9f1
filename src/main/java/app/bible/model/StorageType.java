package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Types of storage locations
 */
public enum StorageType
{
	DEDICATED ("dedicated"),
	CONTAINER ("container"),
	ASSETS ("assets");

	/**
	 * Maps each identifier to its constant; filled once when the class loads.
	 */
	private final static Map lookup = new HashMap<>();

	static
	{
		for (StorageType st : EnumSet.allOf(StorageType.class))
		{
			lookup.put(st.getValue(), st);
		}
	}

	private final String value;

	/**
	 * Constructor sets enumeration value.
	 *
	 * @param value storage type identifier
	 */
	private StorageType(String value)
	{
		this.value = value;
	}

	/**
	 * Returns enumeration value
	 * @return storage type identifier
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Case-sensitive exact match; null or unknown values give null.
	 */
	public static StorageType fromValue(String value)
	{
		return value != null ? (StorageType) lookup.get(value) : null;
	}
}
