package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * List of available download scopes
 */
public enum DownloadScope
{
	/**
	 * Identifiers are lowercase, and fromValue matches them case-sensitively.
	 */
	ALL ("all"),
	ASSET ("asset"),
	NONE ("none");

	private static final Map lookup = new HashMap<>();

	static {
		for (DownloadScope s : EnumSet.allOf(DownloadScope.class))
		{
			lookup.put(s.getValue(), s);
		}
	}

	private String value;

	/**
	 * Constructor sets enumeration value.
	 *
	 * @param value download scope identifier
	 */
	private DownloadScope(String value)
	{
		this.value = value;
	}

	/**
	 * Returns enumeration value
	 * @return download scope identifier
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Null or unknown values give null.
	 */
	public static DownloadScope fromValue(String value)
	{
		return value != null ? (DownloadScope) lookup.get( value ) : null;
	}
}
