/*
 * Keeps string attributes as a list of Property pairs in insertion order, looked up by key with a
 * linear scan. setAttribute updates a value in place or appends a new pair, while addAttribute
 * always appends.
 */
package app.access;

import java.util.ArrayList;

import app.bible.model.Property;
import app.bible.util.StringUtils;

public class AttributeList extends ArrayList
{

	public AttributeList ()
	{
	}

	/**
	 * Returns the first Property whose key equals the given key, or null.
	 */
	private Property findAttribute (String key)
	{
		for (final Object element : this)
		{
			final Property attribute = (Property) element;
			if (attribute.getKey ().equals (key))
			{
				return attribute;
			}
		}
		return null;
	}
	
	public Property addAttribute (String key, String value)
	{
		final Property attribute = new Property (key, value);
		add (attribute);
		return attribute;
	}
	
	public void setAttribute (String key, String value)
	{
		final Property attribute = findAttribute (key);
		if (attribute != null)
		{
			attribute.setValue (value);
		}
		else
		{
			addAttribute (key, value);
		}
	}

	/**
	 * A missing key yields "" rather than null.
	 */
	public String getAttribute (String key)
	{
		String value = "";
		
		final Property attribute = findAttribute (key);
		if (attribute != null)
		{
			value = attribute.getValue ();
		}
		return value;
	}

	/**
	 * True only when the key exists and its value is non-blank.
	 */
	public boolean hasAttribute (String key)
	{
		final Property attribute = findAttribute (key);
		return attribute != null && StringUtils.hasText (attribute.getValue ());
	}

}
