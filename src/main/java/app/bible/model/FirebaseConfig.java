/*
 * Holds a property list of feature flags plus an app id; usesFirebase reports whether any of five
 * named Firebase flags is switched on.
 */
package app.bible.model;

public class FirebaseConfig
{
	private final PropertyList properties;
	private String appId;
	public final static Integer MIN_SDK_VERSION = Integer.valueOf(19);

	public FirebaseConfig()
	{
		this.properties = new PropertyList();
	}

	public PropertyList getProperties()
	{
		return this.properties;
	}

	public boolean hasProperty(String key)
	{
		// A key counts only when its value reads as true through PropertyList.isFlagSet; a missing
		// key is false.
		return properties.isFlagSet(key);
	}

	public boolean usesFirebase()
	{
		boolean result = hasProperty("firebase-analytics") ||
			hasProperty("firebase-crashlytics") ||
			hasProperty("firebase-database") ||
			hasProperty("firebase-messaging") ||
			hasProperty("firebase-in-app-messaging");

		return result;
	}

	public void setAppId(String id)
	{
		this.appId = id;
	}
}
