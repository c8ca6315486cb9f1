package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Supported types of download resources
 */
public enum ResourceType
{
	NONE ("none", "n"),
	ASSETS ("assets", "a"),
	FOLDER ("folder", "f"),
	DOWNLOAD ("download", "d"),
	FCBH ("fcbh", "h");

	private final static Map lookup = new HashMap<>();

	static
	{
		for (ResourceType dt : EnumSet.allOf(ResourceType.class))
		{
			// Names and codes share one map, so fromKey accepts either. Every name and code must
			// stay distinct, or one entry would replace another.
			lookup.put(dt.getName(), dt);
			lookup.put(dt.getCode(), dt);
		}
	}

	private final String name;
	private final String code;

	/**
	 * Constructor sets enumeration values.
	 *
	 * @param value resource type name
	 * @param code resource type code
	 */
	private ResourceType(String value, String code)
	{
		this.name = value;
		this.code = code;
	}

	/**
	 * Returns ResourceType from either a name or a code
	 *
	 * @param key name or code to select
	 * @return ResourceType or null
	 */
	public static ResourceType fromKey(String key)
	{
		// Exact, case-sensitive match on name or code; null or unknown keys give null.
		return key != null ? (ResourceType) lookup.get(key) : null;
	}

	/**
	 * Returns resource type code
	 *
	 * @return type code
	 */
	public String getCode()
	{
		return code;
	}

	/**
	 * Returns enumeration value
	 * @return resource type name
	 */
	public String getName()
	{
		return name;
	}
}
