/*
 * Fixed set of download behaviours, each with a text code; fromCode turns a code back into its
 * constant through a map built at class load.
 */
package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DownloadPolicy
{
	ALWAYS_PROMPT("prompt"),
	AUTOMATIC("auto"),
	AUTOMATIC_IF_WIFI("auto-wifi");

	private final static Map lookup = new HashMap();

	static
	{
		for (final DownloadPolicy policy : EnumSet.allOf(DownloadPolicy.class))
		{
			lookup.put(policy.getCode(), policy);
		}

		// The strings "true" and "false" are also accepted, mapping to AUTOMATIC and
		// ALWAYS_PROMPT.
		lookup.put("true", AUTOMATIC);
		lookup.put("false", ALWAYS_PROMPT);
	}

	private String code;

	DownloadPolicy(String code)
	{
		this.code = code;
	}

	public static DownloadPolicy fromCode(String code)
	{
		// A null or unknown code yields null.
		DownloadPolicy result = null;

		if (code != null)
		{
			result = (DownloadPolicy)lookup.get(code);
		}

		return result;
	}

	public String getCode()
	{
		return code;
	}
}
