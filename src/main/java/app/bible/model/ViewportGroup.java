/*
 * Collects viewports under a device name and finds one either by exact size or by the size rule in
 * largestViewport.
 */
package app.bible.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A named group of viewports.
 */
public class ViewportGroup
	extends ArrayList<Viewport>
{
	private String name;

	public ViewportGroup(String deviceName)
	{
		this.name = deviceName;
	}

	public Viewport addViewport()
	{
		Viewport element = new Viewport();

		add(element);
		return element;
	}

	public Viewport largestViewport()
	{
		int maxWidth = 0, maxHeight = 0;
		Viewport result = null;
		Iterator<Viewport> iter = iterator();

		while (iter.hasNext())
		{
			Viewport e = (Viewport)iter.next();

			// Replaces the pick when either dimension beats the current maximum, so it tracks the
			// last such jump rather than the largest area: 100x200, then 150x50, then 120x180 ends
			// on 120x180. An empty group, or one where every size is 0, gives null.
			if (e.getWidth() > maxWidth || e.getHeight() > maxHeight)
			{	// New largest size found.
				maxWidth = e.getWidth();
				maxHeight = e.getHeight();
				result = e;
			}
		}

		return result;
	}

	public Viewport findViewport(int width, int height)
	{
		Viewport match = null;

		for (Viewport v : this)
		{
			// A height of -1 matches any height; the first matching viewport in list order is
			// returned.
			if (v.getWidth() == width && (height == -1 || v.getHeight() == height))
			{
				match = v;
				break;
			}
		}

		return match;
	}

	public String getName()
	{
		return name;
	}
}
