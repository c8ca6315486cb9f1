/*
 * Holds the parsed configuration together with the values kept beside it. ConfigXmlHandler fills
 * these while reading, and AppSession.putSetting later writes preferences and languages into them.
 * Until the configuration sets them, these defaults hold: text runs left to right, ads are off and
 * the expiration is not shown.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;

import app.bible.model.AppConfig;
import app.bible.model.Expiration;
import app.bible.model.Prefs;
import app.bible.model.PropertyList;
import app.bible.model.TextDirection;
import app.style.StyleRule;
import branding.Branding;
import menu.MenuItemConfig;

/**
 * The app's settings as read from its configuration, with the user's preferences beside them.
 */
public class AppSettings
{
	private final AppConfig config = new AppConfig ();
	private final Prefs prefs = new Prefs ();
	private final PropertyList styleParameters = new PropertyList ();
	private final List<MenuItemConfig> menuItems = new ArrayList<MenuItemConfig> ();
	private final Expiration expiration = new Expiration ();
	private final Branding branding = new Branding ();
	private TextDirection textDirection = TextDirection.LEFT_TO_RIGHT;
	private boolean adEnabled;
	private boolean expirationShown;

	public AppConfig getConfig ()
	{
		return config;
	}

	public Prefs getPrefs ()
	{
		return prefs;
	}

	public PropertyList getStyleParameters ()
	{
		return styleParameters;
	}

	/**
	 * The user's preferences, which may set a style parameter.
	 */
	public Prefs getStyleSettings ()
	{
		// The same object that getPrefs returns.
		return prefs;
	}

	/**
	 * The property of the first style rule with the selector, or null when there is none.
	 */
	public String getStyle (String selector, String property)
	{
		// Only the first rule with a matching selector is checked. If that rule lacks the
		// property, the result is null, even when a later rule with the same selector has it.
		for (final StyleRule rule : config.getStyleRules ())
		{
			if (rule.getSelector ().equals (selector))
			{
				return rule.getProperties ().getStringOrDefault (property, null);
			}
		}
		return null;
	}

	public List<MenuItemConfig> getMenuItems ()
	{
		return menuItems;
	}

	public Expiration getExpiration ()
	{
		return expiration;
	}

	public boolean isExpirationShown ()
	{
		return expirationShown;
	}

	public void setExpirationShown (boolean shown)
	{
		expirationShown = shown;
	}

	public boolean isAdEnabled ()
	{
		return adEnabled;
	}

	public void setAdEnabled (boolean enabled)
	{
		adEnabled = enabled;
	}

	public Branding getBranding ()
	{
		return branding;
	}

	public TextDirection getTextDirection ()
	{
		return textDirection;
	}

	public void setTextDirection (TextDirection direction)
	{
		textDirection = direction;
	}
}
