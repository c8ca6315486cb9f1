/*
 * List of ListOption entries; addOption creates one, appends it and returns it for further setup.
 */
package app.access;

import java.util.ArrayList;

public class OptionList extends ArrayList
{
	
	public ListOption addOption (String label, String value)
	{
		final ListOption optionDetail = new ListOption (label, value);
		add (optionDetail);
		return optionDetail;
	}
	
}
