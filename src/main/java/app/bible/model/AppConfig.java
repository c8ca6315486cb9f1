/*
 * Holds the values read from the access element and the elements near it. The collections are
 * created once and returned directly, so callers fill them in place rather than replace them.
 * Until the configuration sets them, these defaults hold: any device may enter, the code length is
 * 6, the unlock code is empty and there is no secret.
 */
package app.bible.model;

import app.access.UserDetailList;
import app.bible.util.StringUtils;
import app.style.StyleRule;

import java.util.ArrayList;
import java.util.List;

/**
 * The access part of the app's configuration: mode, code settings, texts, registration details,
 * listed devices and the page styles.
 */
public class AppConfig
{
	private final Config texts = new Config();
	private final PropertyList properties = new PropertyList();
	private final UserDetailList userDetails = new UserDetailList();
	private final List<StyleRule> styleRules = new ArrayList<StyleRule>();
	private final ProfileList accessEntries = new ProfileList();
	private final Prefs settings = new Prefs();
	private AccessMode accessMode = AccessMode.ANY_DEVICE;
	/**
	 * Null until set. isInitialized counts a null, empty or whitespace-only secret as not set.
	 */
	private String secret;
	private int codeLength = 6;
	private boolean permissionCheckEnabled;
	private String unlockCode = "";

	/**
	 * Texts by code (a section each) and language (a variant each).
	 */
	public Config getResources()
	{
		return texts;
	}

	/**
	 * The same store as getResources.
	 */
	public Config getMessages()
	{
		return texts;
	}

	public PropertyList getProperties()
	{
		return properties;
	}

	public UserDetailList getUserDetails()
	{
		return userDetails;
	}

	public List<StyleRule> getStyleRules()
	{
		return styleRules;
	}

	public ProfileList getAccessEntries()
	{
		return accessEntries;
	}

	public Prefs getSettings()
	{
		return settings;
	}

	public AccessMode getAccessMode()
	{
		return accessMode;
	}

	public String getSecret()
	{
		return secret;
	}

	public int getCodeLength()
	{
		return codeLength;
	}

	public String getUnlockCode()
	{
		return unlockCode;
	}

	public boolean isPermissionCheckEnabled()
	{
		return permissionCheckEnabled;
	}

	/**
	 * True once a secret is set, from the configuration or by initialize.
	 */
	public boolean isInitialized()
	{
		return StringUtils.hasText(secret);
	}

	public void initialize(String key)
	{
		// initialize and setSecret write the same field, so whichever runs last decides the
		// secret. A blank key leaves the config uninitialized.
		this.secret = key;
	}

	public void setAccessMode(AccessMode mode)
	{
		this.accessMode = mode;
	}

	public void setSecret(String secret)
	{
		this.secret = secret;
	}

	public void setCodeLength(int length)
	{
		this.codeLength = length;
	}

	public void setUnlockCode(String code)
	{
		this.unlockCode = code;
	}

	public void setPermissionCheckEnabled(boolean enabled)
	{
		this.permissionCheckEnabled = enabled;
	}
}
