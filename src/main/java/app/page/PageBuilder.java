/*
 * A page is built by calling the begin and end methods in nesting order (document, head, style,
 * body), each adding one line, and the result is then read with getHtml. The div helpers return
 * strings instead of adding lines, so a caller can place them inside a line. Texts for the
 * interface come from the shared translator.
 */
package app.page;

import java.util.ArrayList;
import java.util.List;

import utils.Translator;

/**
 * Writes an HTML document. Image sources are relative to the assets folder, from which the pages
 * are shown.
 */
public class PageBuilder extends XmlWriterBase
{
	protected void beginDocument ()
	{
		// Clearing first lets one builder produce several pages without keeping text from the page
		// before.
		clear ();
		addLine ("<!DOCTYPE html>");
		addLine ("<html>");
	}

	protected void endDocument ()
	{
		addLine ("</html>");
	}

	protected void beginHead ()
	{
		addLine ("<head>");
	}

	protected void endHead ()
	{
		addLine ("</head>");
	}

	protected void beginStyle ()
	{
		addLine ("<style>");
	}

	protected void endStyle ()
	{
		addLine ("</style>");
	}

	protected void beginBody (String cssClass)
	{
		addLine ("<body class=\"" + cssClass + "\">");
	}

	protected void endBody ()
	{
		addLine ("</body>");
	}

	protected void writeMetaTags ()
	{
		addLine ("<meta charset=\"utf-8\">");
		addLine ("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
	}

	/**
	 * The pages carry their styles inline, so no stylesheet is linked.
	 */
	protected void writeHeadLinks ()
	{
	}

	protected String openDiv (String cssClass)
	{
		return "<div class=\"" + cssClass + "\">";
	}

	protected String closeDiv ()
	{
		return "</div>";
	}

	protected String makeDiv (String cssClass, String text)
	{
		return openDiv (cssClass) + text + closeDiv ();
	}

	/**
	 * One entry per line of the text, each with the prefix in front.
	 */
	protected List<String> splitLines (String text, String prefix)
	{
		final List<String> lines = new ArrayList<String> ();
		// The -1 limit keeps trailing empty lines, and the pattern accepts both line-end styles.
		// For example, "a\r\nb\n" gives prefix+"a", prefix+"b" and the prefix on its own.
		for (final String line : text.split ("\r?\n", -1))
		{
			lines.add (prefix + line);
		}
		return lines;
	}

	/**
	 * The interface word for the key, in the interface language.
	 */
	protected String localize (String key)
	{
		return Translator.INSTANCE.translate (key);
	}

	protected String getImageSource (String name)
	{
		return name;
	}

	public String getHtml ()
	{
		// Everything added since the last beginDocument.
		return getText ();
	}
}
