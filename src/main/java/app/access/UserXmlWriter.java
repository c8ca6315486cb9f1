/*
 * Serialises users to the XML that UserXmlHandler reads back, with one file per day named by
 * fileNameFor.
 */
package app.access;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.bible.model.Property;
import app.page.XmlWriterBase;
import app.util.DateUtils;

public class UserXmlWriter extends XmlWriterBase
{
	public UserXmlWriter ()
	{
	}
	
	/**
	 * Gives "u-" plus the year, month and day, then ".xml", so there is one name per calendar day.
	 */
	public static String fileNameFor (Date date)
	{
		final SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd", Locale.US);
		return "u-" + dateFormat.format (date) + ".xml";
	}
	
	// Escapes text for use inside a double-quoted XML attribute.
	private static String escapeAttribute (String text)
	{
		// & is replaced first so the entities added afterwards are not escaped again; e.g. a"b&c
		// becomes a&quot;b&amp;c.
		return String.valueOf (text).replace ("&", "&amp;").replace ("\"", "&quot;").replace ("<", "&lt;").replace (">", "&gt;");
	}
	
	public String writeUsers (UserList users, Date date)
	{
		// Empties earlier output so repeated calls do not accumulate text.
		clear ();
		addLine ("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		addLine ("<users>");
		for (final Object element : users)
		{
			final User user = (User) element;

			// Write only in-scope users.
			if (DateUtils.isSameDay (user.getDate (), date))
			{
				// The pattern matches UserXmlHandler's parser, so written dates read back
				// unchanged to the second.
				final DateFormat parser = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.US);

				final String userTag = "<user" +
						(user.hasDate () ? " date=\"" + parser.format (user.getDate ()) + "\"" : "") +
						">";
				addIndentedLine (1, userTag);
				
				for (final Object detailElement : user.getDetails ())
				{
					final Property detailItem = (Property) detailElement;
					addIndentedLine (2, "<detail code=\"" + escapeAttribute (detailItem.getKey ()) + "\" value=\"" + escapeAttribute (detailItem.getValue ()) + "\"/>");
				}
				addLine ("</user>");
			}
		}
		addLine ("</users>");
		return getText ();
	}
	
}
