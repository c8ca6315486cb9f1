/*
 * Holds one stored user: a name, an optional entry date, a note and an ordered list of detail
 * attributes keyed by code. putDetail replaces the value of an existing code rather than adding a
 * duplicate.
 */
package app.access;

import java.util.Date;

public class User
{
	private String name;
	private Date date;
	private String note;
	private AttributeList details;
	
	public User ()
	{
		initFields ();
	}
	
	private void initFields ()
	{
		details = new AttributeList ();
		note = "";
	}
	
	public void putDetail (String code, String value)
	{
		details.setAttribute (code, value);
	}
	
	public Date getDate ()
	{
		return date;
	}
	
	public AttributeList getDetails ()
	{
		return details;
	}
	
	public String getName ()
	{
		return name;
	}
	
	public boolean hasDate ()
	{
		return date != null;
	}

	/**
	 * Counts any detail, blank or not, and is also false when setDetails was given null.
	 */
	public boolean hasDetails ()
	{
		return details != null && ! details.isEmpty ();
	}

	public void setNote (String note)
	{
		this.note = note;
	}
	
	public void setDate (Date date)
	{
		this.date = date;
	}
	
	public void setDetails (AttributeList details)
	{
		this.details = details;
	}
	
	public void setName (String name)
	{
		this.name = name;
	}
	
}
