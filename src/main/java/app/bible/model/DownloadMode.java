package app.bible.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The mode used for downloading
 */
public enum DownloadMode
{
	NONE ("none"),
	DOWNLOAD ("download"),
	STREAM ("stream");

	/**
	 * Built once when the class loads; it maps each identifier string to its constant.
	 */
	private final static Map lookup = new HashMap<>();

	static
	{
		for (DownloadMode dc : EnumSet.allOf(DownloadMode.class))
		{
			lookup.put(dc.getValue(), dc);
		}
	}

	private final String value;

	/**
	 * Constructor sets enumeration value.
	 *
	 * @param value download mode
	 */
	private DownloadMode(String value)
	{
		this.value = value;
	}

	/**
	 * Returns enumeration value
	 *
	 * @return download mode identifier
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Case-sensitive exact match; null or unknown text gives null.
	 */
	public static DownloadMode fromValue(String value)
	{
		return value != null ? (DownloadMode) lookup.get(value) : null;
	}
}
