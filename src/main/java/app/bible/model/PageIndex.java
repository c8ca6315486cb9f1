/*
 * Keeps pages as StatusResult entries whose code is the page id and whose message is the page
 * name, looked up by position, by name or by page number.
 */
package app.bible.model;

import java.util.ArrayList;

/**
 * List of page ids and names
 */
public class PageIndex extends ArrayList
{
	public void addPage(int code, String name)
	{
		StatusResult status = new StatusResult(code, name);
		add( status );
	}

	public int getPageId(int index)
	{
		int value = 0;
		if (!isEmpty())
		{
			// An index past the end is clamped to the last entry; an empty list yields 0.
			if (index >= size()) index = size() - 1;
			StatusResult status = (StatusResult) get(index);
			value = status.getCode();
		}
		return value;
	}

	public int findPageId(String name)
	{
		// Stays -1 when no entry's name matches; the first match wins.
		int pageId = -1;

		for (Object entry : this)
		{
			StatusResult status = (StatusResult) entry;
			if (status.getMessage().equals(name))
			{
				pageId = status.getCode();
				break;
			}
		}

		return pageId;
	}

	/**
	 * Returns the position of the last entry in the leading run whose code is below pageNumber,
	 * stopping at the first code that is not; with codes 2, 5, 9 and pageNumber 7 the answer is 1,
	 * and 0 when none is below.
	 */
	public int indexBefore(int pageNumber)
	{
		int index = 0;

		if (!isEmpty())
		{
			int counter = 0;
			for (Object entry : this)
			{
				StatusResult status = (StatusResult) entry;
				if (status.getCode() < pageNumber)
				{
					index = counter;
					counter++;
				}
				else
				{
					break;
				}
			}
		}

		return index;
	}

	public Object[] getNames()
	{
		Object [] values = new Object[size()];
		int counter = 0;

		for (Object entry : this)
		{
			StatusResult status = (StatusResult) entry;
			values[counter] = status.getMessage();
			counter++;
		}

		return values;
	}
}
