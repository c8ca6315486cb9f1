/*
 * Ordered list of links; addLink appends a new link with only its name set and returns it.
 */
package app.bible.model;

import java.util.ArrayList;

public class LinkList
	extends ArrayList<Link>
{
	public Link addLink(String name)
	{
		Link link = new Link();
		link.setName(name);

		add(link);

		return link;
	}
}
