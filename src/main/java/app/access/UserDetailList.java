/*
 * List of UserDetail entries; addDetail creates one with the given default-language title and key,
 * appends it and returns it.
 */
package app.access;

import java.util.ArrayList;

public class UserDetailList extends ArrayList
{

	public UserDetailList ()
	{
	}

	public UserDetail addDetail (String title, String key)
	{
		final UserDetail userDetail = new UserDetail ();
		userDetail.setTitle (title);
		userDetail.setKey (key);
		add (userDetail);
		return userDetail;
	}
	
}
