/*
 * A session is filled during read: the configuration handler calls setApp and fills the settings
 * and setting items as it meets their elements. The messages are handed to the translator only
 * after parsing ends, so the interface texts exist only once read returns. Values arriving later
 * go through putSetting, which keeps the preferences and the text language in step.
 */
package app.settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

import app.xml.XmlHandlerBase;
import app.xml.XmlHandlerFactoryBase;
import settings.SettingItem;
import utils.Translator;

/**
 * The running app's name, id, version, settings and user setting items.
 */
public class AppSession
{
	private final AppSettings settings = new AppSettings ();
	private final List<SettingItem> settingItems = new ArrayList<SettingItem> ();
	private String appName = "";
	private String appId = "";
	private String appVersion = "";

	/**
	 * Reads the configuration file, and makes its texts the ones the interface is translated with.
	 */
	public static AppSession read (InputStream input) throws IOException, SAXException
	{
		final AppSession session = new AppSession ();
		// The anonymous factory gives the parser a handler tied to this new session, so every
		// element read lands in it.
		new XmlHandlerFactoryBase ()
		{
			@Override
			protected XmlHandlerBase createHandler ()
			{
				return new ConfigXmlHandler (session);
			}
		}.parse (input);
		Translator.INSTANCE.setTexts (session.getSettings ().getConfig ().getMessages ());
		return session;
	}

	public AppSettings getSettings ()
	{
		return settings;
	}

	/**
	 * Stores the value of a setting item; a new interface language also becomes the language of
	 * the texts.
	 */
	public void putSetting (String key, String value)
	{
		settings.getPrefs ().putString (key, value);
		// Keys other than interface-language are only stored.
		if (key.equals ("interface-language"))
		{
			settings.getBranding ().setLanguage (value);
			settings.getConfig ().getMessages ().setLanguage (value);
		}
	}

	public List<SettingItem> getSettingItems ()
	{
		return settingItems;
	}

	public String getAppName ()
	{
		return appName;
	}

	public String getAppId ()
	{
		return appId;
	}

	public String getAppVersion ()
	{
		return appVersion;
	}

	void setApp (String name, String id, String version)
	{
		appName = name;
		appId = id;
		appVersion = version;
	}
}
