/*
 * Turns the provider list into an AnalyticsSettings object. buildConfig walks the providers in
 * list order and registers each one with a builder under a numeric code and a label chosen by its
 * type. getProviders hands out the live list, so callers fill it before calling buildConfig. The
 * enabled flag starts false and is only stored.
 */
package app.bible.model;

import app.bible.util.AnalyticsBuilder;
import app.bible.util.AnalyticsSettings;

public class AnalyticsConfig
{
	private boolean enabled;
	private AnalyticsProviderList providers;

	public AnalyticsConfig()
	{
		this.enabled = false;
		this.providers = new AnalyticsProviderList();
	}

	public AnalyticsSettings buildConfig()
	{
		AnalyticsBuilder builder = new AnalyticsBuilder();

		// Registers each configured provider with its service code and display name
		for (Object item : providers)
		{
			// Every list element must be an AnalyticsProvider or this cast throws; a provider
			// whose type is null matches no branch and is skipped.
			AnalyticsProvider provider = (AnalyticsProvider) item;
			if (provider.getType() == AnalyticsType.FIREBASE)
			{
				builder.add(16, "Firebase");
			}
			else if (provider.getType() == AnalyticsType.FCBH_DIGEST)
			{
				builder.add(14, "FCBH Digest Analytics");
			}
			else if (provider.getType() == AnalyticsType.S3_DIGEST)
			{
				builder.add(14, "S3 Digest Analytics");
			}
			else if (provider.getType() == AnalyticsType.AMPLITUDE)
			{
				builder.add(14, "Amplitude Analytics");
			}
			else if (provider.getType() == AnalyticsType.FACEBOOK)
			{
				builder.add(15, "Facebook Analytics");
			}
		}

		return builder.build();
	}

	public AnalyticsProviderList getProviders()
	{
		return providers;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }
}
