/*
 * Fills a shared UserList from XML of user elements, each with an optional date attribute and
 * nested detail elements that carry a code and a value. startElement creates users and attaches
 * details to the current user, and endElement closes that user. endDocument then drops users that
 * have neither a date nor details. setUsers must be called before parsing.
 */
package app.access;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;

import app.bible.util.StringUtils;
import app.xml.XmlHandlerBase;

public class UserXmlHandler extends XmlHandlerBase
{
	private UserList users;
	private User currentUser;
	
	public UserXmlHandler ()
	{
	}
	
    @Override
    public void endDocument ()
    {
    	super.endDocument ();

    	// Remove invalid entries: no date and no details.
    	final UserList removeList = new UserList ();
    	// Removals are gathered first because removing inside the for-each would throw
    	// ConcurrentModificationException.
    	for (final Object element : users)
    	{
    		final User user = (User) element;
    		
    		// Must have details OR date of entry.
    		if (! user.hasDate () && ! user.hasDetails ())
    		{
    			removeList.add (user);
    		}
    	}
    	users.removeAll (removeList);
    }
	
    @Override
	protected void endElement (String namespace, String qualifiedName)
    {
        if (namespace.equals ("user"))
        {
        	currentUser = null;
        }
    }

	@Override
	protected void startElement (String namespace, Attributes attributes)
	{
        if (namespace.equals ("user"))
        {
        	// Creates a new user.
        	currentUser = users.addUser ();
        	
        	// Same pattern that UserXmlWriter writes, so saved dates parse back. An unparseable
        	// date is ignored and the user is kept without a date.
        	final DateFormat parser = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.US);
        	final String dateText = attributes.getValue ("date");
        	if (StringUtils.hasText (dateText))
        	{
        		Date dateValue;
				try
				{
					dateValue = parser.parse (dateText);
	        		if (dateValue != null)
	        		{
	        			currentUser.setDate (dateValue);
	        		}
				}
				catch (ParseException e)
				{
				}
        	}
        }
        else if (namespace.equals ("detail"))
        {
        	final String key = attributes.getValue ("code");
        	final String value = attributes.getValue ("value");
        	if ((key != null) && (value != null))
        	{
	        	// A detail outside any user element is ignored.
	        	if (currentUser != null)
	        	{
	        		currentUser.putDetail (key, value);
	        	}
        	}
        }
	}

	public void setUsers (UserList users)
	{
		this.users = users;
	}

}
