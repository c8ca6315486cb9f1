/*
 * Runs a SAX parse of a stream with a handler that the subclass creates for that call, so no
 * handler state carries from one parse to the next.
 */
package app.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Parses XML with a new handler from the subclass each time.
 */
public abstract class XmlHandlerFactoryBase
{
	protected abstract XmlHandlerBase createHandler ();

	public void parse (InputStream input) throws IOException, SAXException
	{
		try
		{
			SAXParserFactory.newInstance ().newSAXParser ().parse (input, createHandler ());
		}
		catch (ParserConfigurationException e)
		{
			// Wrapping the setup failure lets callers catch only IOException and SAXException.
			throw new SAXException (e);
		}
	}
}
