/*
 * Lists the input kinds of a user detail, each paired with its config string, which for all but
 * DROPDOWN_LIST is also the HTML input type.
 */
package app.access;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum InputType
{
	TEXT ("text"),
	NUMBER ("number"),
	EMAIL_ADDRESS ("email"),
	TELEPHONE_NUMBER ("tel"),
	URL ("url"),
	DROPDOWN_LIST ("list");
	
	/**
	 * Filled once after all constants exist; fromValue returns null for unknown strings and for
	 * null.
	 */
	private static final Map valueLookup = new HashMap();
	
	static
	{
		for (final InputType inputType : EnumSet.allOf (InputType.class))
		{
			valueLookup.put (inputType.getValue (), inputType);
		}
	}

	private String value;
	
	private InputType (String inputValue)
	{
		value = inputValue;
	}
	
	public static InputType fromValue (String value)
	{
		if (value != null)
		{
			return (InputType) valueLookup.get (value);
		}
		return null;
	}
	
	public String getValue ()
	{
		return value;
	}
}
