/*
 * The configuration reader builds a rule from its selector and then adds one property at a time.
 * getProperties returns the live list, and toCss writes the properties in the order the list gives
 * them.
 */
package app.style;

import app.bible.model.Prefs;
import app.bible.model.Property;
import app.bible.model.PropertyList;

/**
 * A selector and its style properties. The app's screens read single properties; the access pages
 * get each rule as CSS.
 */
public class StyleRule
{
	private final String selector;
	private final PropertyList properties = new PropertyList ();

	public StyleRule (String selector)
	{
		this.selector = selector;
	}

	public String getSelector ()
	{
		return selector;
	}

	public PropertyList getProperties ()
	{
		return properties;
	}

	/**
	 * A value "@name" stands for a style parameter: the user's stored setting of that name, else the
	 * configured parameter. The builder is emptied first and holds the rule afterwards.
	 */
	public String toCss (PropertyList parameters, Prefs settings, RenderMode mode, StringBuilder sb)
	{
		// Resetting the builder lets one builder serve many rules, and the returned string does
		// not change when the builder is reused later.
		sb.setLength (0);
		sb.append (selector).append (" {");
		for (final Property property : properties)
		{
			String value = property.getValue ();
			if (value.startsWith ("@"))
			{
				final String name = value.substring (1);
				// With color set to "@ink", a stored user setting ink of "#222" gives "body {
				// color: #222; }"; without that setting, the ink parameter is used.
				value = settings.getString (name, parameters.getString (name));
			}
			sb.append (' ').append (property.getKey ()).append (": ").append (value).append (';');
		}
		return sb.append (" }").toString ();
	}
}
