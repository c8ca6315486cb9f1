/*
 * Holds AnalyticsProvider objects and creates new ones named from the type's code plus a per-type
 * running count.
 */
package app.bible.model;

import java.util.ArrayList;

public class AnalyticsProviderList extends ArrayList
{
	private String buildName(AnalyticsType type)
	{
		String prefix = type != null ? type.getCode() : "a";
		// The count is taken before the new provider is added, so with two FIREBASE entries
		// present the next is named "fb3"; a null type gives "a" plus that count.
		prefix += 1 + countOf(type);
		return prefix;
	}

	public AnalyticsProvider addProvider(AnalyticsType type)
	{
		String name = buildName(type);

		AnalyticsProvider provider = new AnalyticsProvider(name);
		provider.setType(type);

		add(provider);

		return provider;
	}

	public int countOf(AnalyticsType type)
	{
		int count = 0;

		for (Object item : this)
		{
			AnalyticsProvider ap = (AnalyticsProvider) item;
			if (ap.getType() == type) count++;
		}

		return count;
	}
}
