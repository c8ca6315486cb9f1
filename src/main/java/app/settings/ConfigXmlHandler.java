/*
 * Acts as a SAX-style handler. startElement handles each element by its name and writes straight
 * into the session's settings and config. endElement closes the items that take nested children.
 * The current detail, menu item and setting item are remembered so that title, option, value,
 * page-id, image and choice elements attach to them; outside any of them those children are
 * ignored. Missing attributes take fixed defaults, and numbers that do not parse take the same
 * defaults.
 */
package app.settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.xml.sax.Attributes;

import app.access.UserDetail;
import app.bible.model.AccessEntry;
import app.bible.model.AccessMode;
import app.bible.model.AppConfig;
import app.bible.model.Expiration;
import app.bible.model.ExpiryType;
import app.bible.model.TextDirection;
import app.bible.model.Variants;
import app.bible.model.Viewport;
import app.bible.util.StringUtils;
import app.style.StyleRule;
import app.xml.XmlHandlerBase;
import menu.MenuItemConfig;
import settings.SettingItem;

/**
 * Reads the app's configuration file into a session. A text, title, value or page id without a
 * lang attribute is stored under the default key.
 */
public class ConfigXmlHandler extends XmlHandlerBase
{
	private final AppSession session;
	private final AppSettings settings;
	private final AppConfig config;
	private UserDetail currentDetail;
	private MenuItemConfig currentMenuItem;
	private SettingItem currentSettingItem;

	public ConfigXmlHandler (AppSession session)
	{
		this.session = session;
		settings = session.getSettings ();
		config = settings.getConfig ();
	}

	private static String get (Attributes attributes, String name, String fallback)
	{
		// An attribute that is present but empty is kept as empty; only a missing attribute gives
		// the fallback.
		final String value = attributes.getValue (name);
		return value != null ? value : fallback;
	}

	private static String language (Attributes attributes)
	{
		return get (attributes, "lang", Variants.DEFAULT_KEY);
	}

	@Override
	protected void startElement (String name, Attributes attributes)
	{
		// Read once here because many elements carry their content in a value attribute. It is
		// null when the attribute is missing.
		final String value = attributes.getValue ("value");
		if (name.equals ("app"))
		{
			session.setApp (get (attributes, "name", ""), get (attributes, "id", ""), get (attributes, "version", ""));
			// Without a text-direction attribute, "ltr" is looked up.
			settings.setTextDirection (TextDirection.fromValue (get (attributes, "text-direction", "ltr")));
			// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing ads
			// attribute means false. The other flags read this way behave the same.
			settings.setAdEnabled (Boolean.parseBoolean (attributes.getValue ("ads")));
		}
		else if (name.equals ("access"))
		{
			// An unknown mode text becomes null through fromValue, and that null replaces the
			// any-device default.
			config.setAccessMode (AccessMode.fromValue (get (attributes, "mode", "any-device")));
			// A missing secret stores null, which leaves the config uninitialized.
			config.setSecret (attributes.getValue ("secret"));
			// A missing or non-numeric code-length gives 6: "8" gives 8, while "eight" gives 6.
			config.setCodeLength (StringUtils.parseInt (attributes.getValue ("code-length"), 6));
			config.setUnlockCode (get (attributes, "unlock-code", ""));
			config.setPermissionCheckEnabled (Boolean.parseBoolean (attributes.getValue ("permission-check")));
		}
		else if (name.equals ("setting"))
		{
			config.getSettings ().putString (attributes.getValue ("name"), value);
		}
		else if (name.equals ("property"))
		{
			config.getProperties ().putProperty (attributes.getValue ("name"), value);
		}
		else if (name.equals ("text"))
		{
			config.getMessages ().setValue (language (attributes), attributes.getValue ("code"), value);
		}
		else if (name.equals ("detail"))
		{
			// The new detail stays current until its end tag, so the title and option elements
			// inside it attach to it.
			currentDetail = config.getUserDetails ().addDetail (get (attributes, "title", ""), attributes.getValue ("key"));
			currentDetail.setType (attributes.getValue ("type"));
			currentDetail.setRequired (Boolean.parseBoolean (attributes.getValue ("required")));
			if (attributes.getValue ("description") != null)
			{
				// A description attribute always goes under the default key; no language is taken
				// for it.
				currentDetail.getDescription ().putVariant (Variants.DEFAULT_KEY, attributes.getValue ("description"));
			}
		}
		else if (name.equals ("option") && currentDetail != null)
		{
			currentDetail.getOptions ().addOption (attributes.getValue ("label"), value);
		}
		else if (name.equals ("access-entry"))
		{
			final AccessEntry entry = config.getAccessEntries ().addProfile (attributes.getValue ("name"));
			entry.setTitle (attributes.getValue ("title"));
			entry.setId (attributes.getValue ("id"));
			// A missing or unknown mode leaves the entry's mode null.
			entry.setMode (AccessMode.fromValue (attributes.getValue ("mode")));
		}
		else if (name.equals ("style"))
		{
			// Every attribute but the selector is a style property.
			final StyleRule rule = new StyleRule (attributes.getValue ("selector"));
			// Attributes are taken by qualified name in document order. For example, a style
			// element with selector "body" and color "red" gives a body rule with one property,
			// color: red.
			for (int i = 0; i < attributes.getLength (); i++)
			{
				if (! attributes.getQName (i).equals ("selector"))
				{
					rule.getProperties ().putProperty (attributes.getQName (i), attributes.getValue (i));
				}
			}
			config.getStyleRules ().add (rule);
		}
		else if (name.equals ("style-parameter"))
		{
			settings.getStyleParameters ().putProperty (attributes.getValue ("name"), value);
		}
		else if (name.equals ("menu-item"))
		{
			currentMenuItem = new MenuItemConfig (MenuItemConfig.Type.fromValue (attributes.getValue ("type")));
			// The item is added to the list before its children are read, and the children then
			// fill this same object.
			settings.getMenuItems ().add (currentMenuItem);
		}
		else if (name.equals ("title"))
		{
			// A menu item takes precedence over a setting item, which takes precedence over a
			// detail. When none is open, the title is dropped.
			final Variants titles = currentMenuItem != null ? currentMenuItem.getTitles () : currentSettingItem != null ? currentSettingItem.getTitle () : currentDetail != null ? currentDetail.getTitle () : null;
			if (titles != null)
			{
				titles.putVariant (language (attributes), value);
			}
		}
		else if (name.equals ("value") && currentMenuItem != null)
		{
			currentMenuItem.getValues ().putVariant (language (attributes), value);
		}
		else if (name.equals ("page-id") && currentMenuItem != null)
		{
			currentMenuItem.getPageIds ().putVariant (language (attributes), value);
		}
		else if (name.equals ("image") && currentMenuItem != null)
		{
			// Each image element adds another viewport. Width and height default to 0 when missing
			// or not numeric.
			final Viewport image = currentMenuItem.getImages ().addViewport ();
			image.setSrc (attributes.getValue ("src"));
			image.setWidth (StringUtils.parseInt (attributes.getValue ("width"), 0));
			image.setHeight (StringUtils.parseInt (attributes.getValue ("height"), 0));
		}
		else if (name.equals ("expiration"))
		{
			readExpiration (attributes);
		}
		else if (name.equals ("branding"))
		{
			// The language defaults to "en" and the font scale to 100.
			settings.getBranding ().setLanguage (get (attributes, "language", "en"));
			settings.getBranding ().setFontScale (StringUtils.parseInt (attributes.getValue ("font-scale"), 100));
			// The texts follow the branding language. A saved interface-language applied later
			// through putSetting changes both of them again.
			config.getMessages ().setLanguage (settings.getBranding ().getLanguage ());
		}
		else if (name.equals ("setting-item"))
		{
			currentSettingItem = new SettingItem (attributes.getValue ("key"), attributes.getValue ("type"));
			session.getSettingItems ().add (currentSettingItem);
			if (value != null)
			{
				// The configured value becomes the preference's starting value. App.onCreate
				// replaces it afterwards with a value saved on the device, if one exists.
				settings.getPrefs ().putString (currentSettingItem.getKey (), value);
			}
		}
		else if (name.equals ("choice") && currentSettingItem != null)
		{
			// The choice's value becomes the property key, and its label becomes the property
			// value.
			currentSettingItem.getChoices ().addProperty (value, attributes.getValue ("label"));
		}
	}

	/**
	 * An expiry date is read as yyyy-MM-dd.
	 */
	private void readExpiration (Attributes attributes)
	{
		final Expiration expiration = settings.getExpiration ();
		// A missing or unknown type gives NONE.
		final ExpiryType type = ExpiryType.fromCode (attributes.getValue ("type"));
		expiration.setType (type != null ? type : ExpiryType.NONE);
		// Missing or non-numeric days give 30.
		expiration.setLimitDays (StringUtils.parseInt (attributes.getValue ("days"), 30));
		// Enabled unless the attribute is exactly "false", so a missing attribute and "FALSE" both
		// count as enabled.
		expiration.setEnabled (! "false".equals (attributes.getValue ("enabled")));
		expiration.setMessage (attributes.getValue ("message"));
		final String date = attributes.getValue ("date");
		if (StringUtils.hasText (date))
		{
			try
			{
				final Calendar expiryDate = Calendar.getInstance ();
				// The date is read as midnight in the default time zone, and the US locale keeps
				// the pattern independent of the device language. Only a date that parses reaches
				// setExpiryDate.
				expiryDate.setTime (new SimpleDateFormat ("yyyy-MM-dd", Locale.US).parse (date));
				expiration.setExpiryDate (expiryDate);
			}
			catch (ParseException e)
			{
			}
		}
	}

	@Override
	protected void endElement (String name, String qualifiedName)
	{
		// Clearing on the end tag stops a later title, option or choice from attaching to an item
		// that is already finished.
		if (name.equals ("detail"))
		{
			currentDetail = null;
		}
		else if (name.equals ("menu-item"))
		{
			currentMenuItem = null;
		}
		else if (name.equals ("setting-item"))
		{
			currentSettingItem = null;
		}
	}
}
