package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AnalyticsType
{
	S3_DIGEST("s3-digest-analytics", "s3"),
	FCBH_DIGEST("faith-comes-by-hearing", "fcbh"),
	FIREBASE("firebase-analytics", "fb"),
	AMPLITUDE("amplitude-analytics", "amp"),
	FACEBOOK("facebook-analytics", "face");

	private final static Map lookup = new HashMap<>();

	static
	{
		for (AnalyticsType at : EnumSet.allOf(AnalyticsType.class))
		{
			// Names and codes share one map, so fromKey accepts either. All names and codes must
			// stay distinct or one entry would replace another.
			lookup.put(at.getName(), at);
			lookup.put(at.getCode(), at);
		}
	}

	private final String name;
	private final String code;

	/**
	 * Constructor sets enumeration values.
	 *
	 * @param value          analytics configuration entry name
	 * @param code           analytics configuration entry code
	 */
	private AnalyticsType(String value, String code)
	{
		this.name = value;
		this.code = code;
	}

	/**
	 * Returns AnalyticsType from either a name or a code
	 *
	 * @param key name or code to select
	 * @return AnalyticsType or null
	 */
	public static AnalyticsType fromKey(String key)
	{
		// Exact, case-sensitive match on name or code; null or unknown keys give null.
		return key != null ? (AnalyticsType) lookup.get(key) : null;
	}

	public String getCode()
	{
		return code;
	}

	/**
	 * Returns enumeration value
	 *
	 * @return entry name
	 */
	public String getName()
	{
		return name;
	}
}
