/*
 * SAX handler base that reduces each start and end callback to an element name and passes it to
 * overridable no-op hooks, so subclasses override only the hooks they need and never deal with
 * namespace URIs.
 */
package app.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that hands each element to its subclass by element name.
 */
public class XmlHandlerBase extends DefaultHandler
{
	private static String nameOf (String localName, String qualifiedName)
	{
		// A parser that is not namespace aware leaves the local name empty, so the qualified name
		// is used instead.
		return (localName != null && ! localName.isEmpty ()) ? localName : qualifiedName;
	}

	@Override
	public void startElement (String uri, String localName, String qualifiedName, Attributes attributes)
	{
		startElement (nameOf (localName, qualifiedName), attributes);
	}

	@Override
	public void endElement (String uri, String localName, String qualifiedName)
	{
		endElement (nameOf (localName, qualifiedName), qualifiedName);
	}

	@Override
	public void endDocument ()
	{
	}

	protected void startElement (String name, Attributes attributes)
	{
	}

	protected void endElement (String name, String qualifiedName)
	{
	}
}
