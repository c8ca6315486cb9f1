/*
 * Creates a new UserXmlHandler on each call and hands every handler the same UserList. setUsers
 * must therefore come first, and all handlers add to that one list.
 */
package app.access;

import app.xml.XmlHandlerBase;
import app.xml.XmlHandlerFactoryBase;

public class UserXmlHandlerFactory extends XmlHandlerFactoryBase
{
	private UserList users;

	public UserXmlHandlerFactory ()
	{
	}

	@Override
	protected XmlHandlerBase createHandler ()
	{
		final UserXmlHandler handler = new UserXmlHandler ();
		handler.setUsers (users);

		return handler;
	}

	public void setUsers (UserList users)
	{
		this.users = users;
	}
}
