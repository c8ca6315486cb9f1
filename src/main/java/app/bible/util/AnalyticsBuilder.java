/*
 * Wraps each code and name in a StatusResult and appends it. build returns the same list object
 * each time it is called.
 */
package app.bible.util;

import app.bible.model.StatusResult;

/**
 * Collects analytics services in the order they are added.
 */
public class AnalyticsBuilder
{
	private final AnalyticsSettings settings = new AnalyticsSettings();

	public void add(int code, String name)
	{
		settings.add(new StatusResult(code, name));
	}

	public AnalyticsSettings build()
	{
		return settings;
	}
}
