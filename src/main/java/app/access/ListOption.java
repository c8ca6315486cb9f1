package app.access;

import app.bible.model.Variants;
import app.bible.util.StringUtils;

public class ListOption
{
	private Variants label;
	
	private String value;
	
	/**
	 * The label is the localised text and the value the submitted string. A blank label leaves the
	 * Variants empty instead of storing it under the default key.
	 */
	public ListOption (String label, String value)
	{
		this.value = value;
		this.label = new Variants ();
		if (StringUtils.hasText (label))
		{
			this.label.putVariant (Variants.DEFAULT_KEY, label);
		}
	}

	public Variants getLabel ()
	{
		return label;
	}

	public String getValue ()
	{
		return value;
	}

	public boolean hasValue ()
	{
		return StringUtils.hasText (value);
	}
}
