/*
 * Describes one field of the sign-up form: the key naming the submitted input, an input type, a
 * localised title and description, length limits, a required flag and, for drop-down lists,
 * options. The defaults are TEXT, empty texts, lengths 0 to 100 and not required.
 */
package app.access;

import app.bible.model.Variants;
import app.bible.util.StringUtils;

public class UserDetail
{
	private String key;
	private InputType type;
	private Variants title;
	private Variants description;
	private int minLength;
	private int maxLength;
	private boolean required;

	// Only used with LIST type
	private OptionList options;

	public UserDetail ()
	{
		initFields ();
	}
	
	private void initFields ()
	{
		type = InputType.TEXT;
		title = new Variants ();
		description = new Variants ();
		minLength = 0;
		maxLength = 100;
	}
	
	/**
	 * Adds an option with an empty value, so the option submits its label.
	 */
	public ListOption addOption (String label)
	{
		return getOptions ().addOption (label, "");
	}
	
	public Variants getDescription ()
	{
		return description;
	}
	
	public String getKey ()
	{
		return key;
	}
	
	public InputType getType ()
	{
		return type;
	}
	
	/**
	 * Creates the list on first use, so callers never get null.
	 */
	public OptionList getOptions ()
	{
		if (options == null)
		{
			options = new OptionList ();
		}
		return options;
	}
	
	public Variants getTitle ()
	{
		return title;
	}
	
	public boolean hasDescription ()
	{
		return description != null && description.hasNonBlank ();
	}
	
	public boolean isRequired ()
	{
		return required;
	}
	
	public void setKey (String key)
	{
		this.key = key;
	}
	
	/**
	 * Blank or unrecognised values fall back to TEXT; e.g. "tel" gives TELEPHONE_NUMBER and "date"
	 * gives TEXT.
	 */
	public void setType (String value)
	{
		type = null;
		if (StringUtils.hasText (value))
		{
			type = InputType.fromValue (value);
		}
		if (type == null)
		{
			type = InputType.TEXT;
		}
	}
	
	public void setRequired (boolean required)
	{
		this.required = required;
	}
	
	public void setTitle (String text)
	{
		title.putVariant (Variants.DEFAULT_KEY, text);
	}
	
}
