package app.access;

import app.bible.model.Variants;
import app.util.StringUtils;

public class ListOption
{
	private String label;
	
	private Variants value;
	
	/**
	 * A blank value leaves the Variants empty instead of storing it under the default key.
	 */
	public ListOption (String label, String value)
	{
		this.label = label;
		this.value = new Variants ();
		if (StringUtils.hasText (value))
		{
			this.value.putVariant (Variants.DEFAULT_KEY, value);
		}
	}

	public Variants getLabel ()
	{
		return value;
	}

	public String getValue ()
	{
		return label;
	}

	public boolean hasValue ()
	{
		return StringUtils.hasText (label);
	}
}
