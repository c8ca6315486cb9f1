/*
 * Ordered list of viewport groups, each created by addGroup under a name and found again by
 * findGroup.
 */
package app.bible.model;

import java.util.ArrayList;

/**
 * This list class contains viewport groups.
 */
public class ViewportGroupList
	extends ArrayList<ViewportGroup>
{
	public ViewportGroup addGroup(String name)
	{
		ViewportGroup g = new ViewportGroup(name);

		add(g);
		return g;
	}

	public ViewportGroup findGroup(String name)
	{
		ViewportGroup result = null;

		for (ViewportGroup g : this)
		{
			// The name match is exact and case-sensitive; the first matching group wins, and null
			// means none matched.
			if (g.getName().equals(name))
			{
				result = g;
				break;
			}
		}

		return result;
	}
}
