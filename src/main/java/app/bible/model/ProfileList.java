/*
 * Ordered list of access entries that can be added by name and looked up by any of their name,
 * title or id.
 */
package app.bible.model;

import app.bible.util.StringUtils;

import java.util.ArrayList;

public class ProfileList
	extends ArrayList<AccessEntry>
{
	public AccessEntry addProfile(String id)
	{
		AccessEntry profile = new AccessEntry();
		profile.setName(id);

		add(profile);

		return profile;
	}

	public AccessEntry findProfile(String id)
	{
		AccessEntry result = null;

		if (StringUtils.isNotEmpty(id))
		{
			// The id is trimmed and checked again, so a blank string like "  " finds nothing;
			// matching is case-insensitive against name, title and id, and the first entry in list
			// order wins.
			id = id.trim();

			if (StringUtils.isNotEmpty(id))
			{
				for (AccessEntry a : this)
				{
					if (id.equalsIgnoreCase(a.getName()) || id.equalsIgnoreCase(a.getTitle()) || id.equalsIgnoreCase(a.getId()))
					{
						result = a;
						break;
					}
				}
			}
		}

		return result;
	}
}
