package app.access;

import java.util.ArrayList;

import app.util.StringUtils;

public class AttributeList extends ArrayList
{

	public AttributeList ()
	{
	}

	/**
	 * Linear search that returns the first entry whose key equals the given key exactly.
	 */
	private Attribute findAttribute (String key)
	{
		for (final Object widget : this)
		{
			final Attribute attribute = (Attribute) widget;
			if (attribute.getKey ().equals (key))
			{
				return attribute;
			}
		}
		return null;
	}
	
	/**
	 * Appends without checking for an existing key, so duplicates are possible. setAttribute
	 * updates an existing key instead.
	 */
	public Attribute addAttribute (String key, String value)
	{
		final Attribute attribute = new Attribute (key, value);
		add (attribute);
		return attribute;
	}
	
	public void setAttribute (String key, String value)
	{
		final Attribute attribute = findAttribute (key);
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
	 * Returns an empty string, not null, when the key is absent.
	 */
	public String getAttribute (String key)
	{
		String value = "";
		
		final Attribute attribute = findAttribute (key);
		if (attribute != null)
		{
			value = attribute.getValue ();
		}
		return value;
	}

	/**
	 * True only when the key is present and its value has text.
	 */
	public boolean hasAttribute (String key)
	{
		final Attribute attribute = findAttribute (key);
		return attribute != null && StringUtils.hasText (attribute.getValue ());
	}

}
