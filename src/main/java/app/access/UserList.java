/*
 * List of User entries; addUser appends a new empty user and returns it.
 */
package app.access;

import java.util.ArrayList;

public class UserList extends ArrayList
{

	public UserList ()
	{
	}

	public User addUser ()
	{
		final User user = new User ();
		add (user);
		return user;
	}

}
