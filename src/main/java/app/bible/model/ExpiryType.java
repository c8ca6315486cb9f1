/*
 * Fixed set of expiry rule kinds, each with a text code; a static map built at class load lets
 * fromCode turn a code back into its constant.
 */
package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ExpiryType
{
	NONE("none"),
	TIME_LIMIT_DAYS("days"),
	EXPIRY_DATE("date"),
	;

	private final static Map lookup = new HashMap();

	static
	{
		for (final ExpiryType type : EnumSet.allOf(ExpiryType.class))
		{
			lookup.put(type.getCode(), type);
		}
	}

	private String code;

	ExpiryType(String code)
	{
		this.code = code;
	}

	public static ExpiryType fromCode(String code)
	{
		// A null or unrecognised code returns null rather than NONE.
		ExpiryType result = null;

		if (code != null)
		{
			result = (ExpiryType)lookup.get(code);
		}

		return result;
	}

	public String getCode()
	{
		return this.code;
	}
}
