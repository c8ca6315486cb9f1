/*
 * Holds one analytics provider's name, key, type and string options, where putOption only adds
 * keys not yet present, so the first value stored for a key wins.
 */
package app.bible.model;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsProvider
{
	private String name;
	private String key;
	private AnalyticsType type;
	private Map options;

	public AnalyticsProvider(String name)
	{
		setName(name);
		initOptions();
	}

	private void initOptions()
	{
		this.options = new HashMap();
	}

	public Map getOptions()
	{
		return options;
	}

	public AnalyticsType getType()
	{
		return type;
	}

	public boolean hasOption(String key)
	{
		return options != null && options.containsKey(key);
	}

	public void addDefaults()
	{
		// Because putOption never overwrites, these defaults fill only options not already set;
		// the digest period is 24 * 60 = 1440 minutes, stored as the text "1440".
		putOption("identity-pool-id", "YOUR_IDENTITY_POOL_ID");
		putOption("bucket-id", "YOUR_BUCKET_ID");
		putOption("digest-period-minutes", Integer.toString(24 * 60));
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public void putOption(String key, String value)
	{
		if (!hasOption(key))
		{
			options.put(key, value);
		}
	}

	public void setType(AnalyticsType type)
	{
		this.type = type;
	}
}
