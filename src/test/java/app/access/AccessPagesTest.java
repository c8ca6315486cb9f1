/*
 * JUnit tests of the access pages built by AccessPageBuilder and of writing users to XML and
 * reading them back. Before each test a fresh session is read from the app's config.xml asset, so
 * the expected texts, colours and options come from that file. Some tests change the config in
 * place, such as its access mode or skip permission, and then build a page again. UserXmlWriter
 * and UserXmlHandlerFactory are checked together as a round trip.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import app.bible.model.AccessMode;
import app.bible.model.AppConfig;
import app.settings.AppSession;

public class AccessPagesTest
{
	/**
	 * Rebuilt before each test by readConfiguration, so changes one test makes to config do not
	 * reach another.
	 */
	private AppSession session;
	private AppConfig config;

	@Before
	public void readConfiguration () throws Exception
	{
		// The path is relative to the working directory, so the tests must run from the module
		// root.
		try (FileInputStream input = new FileInputStream ("src/main/assets/config.xml"))
		{
			session = AppSession.read (input);
		}
		config = session.getSettings ().getConfig ();
	}

	@Test
	public void addUserPageHasAFieldForEachTypeAndLabelledOptions ()
	{
		final String html = new AccessPageBuilder (session).buildAddUserPage ();
		assertTrue (html.contains ("<input type=\"text\" class=\"user-detail-input\" name=\"input-name\""));
		assertTrue (html.contains ("<input type=\"email\""));
		assertTrue (html.contains ("<input type=\"tel\""));
		assertTrue (html.contains ("<input type=\"number\""));
		assertTrue (html.contains ("<input type=\"url\""));
		assertTrue (html.contains ("<option value=\"GH\">Ghana</option>"));
		assertTrue (html.contains ("<option value=\"Other\">Other</option>"));
		assertTrue (html.contains ("Thank you&nbsp;!"));
		assertTrue (html.contains ("id=\"skip-button\" class=\"button2\">Skip<"));
		assertTrue (html.contains ("getElementById(\"skip-button\")"));
		assertTrue (html.contains (">Sign up</button>"));
		// In the default access mode there is no device id field.
		assertFalse (html.contains ("input-device-id"));
		assertTrue (html.contains ("button.button1 { background-color: #1E4E8C; color: #FFFFFF; }"));

		// With register-allow-skip turned off the skip button disappears and the sign-up button
		// stays.
		config.getProperties ().setBoolean ("register-allow-skip", false);
		final String noSkip = new AccessPageBuilder (session).buildAddUserPage ();
		assertFalse (noSkip.contains ("skip-button"));
		assertTrue (noSkip.contains ("id=\"submit-button\" class=\"button1\">Sign up</button>"));
	}

	@Test
	public void codeRequiredAddsTheDeviceIdFieldAndNeverOffersSkip ()
	{
		config.setAccessMode (AccessMode.CODE_REQUIRED);
		final String html = new AccessPageBuilder (session).buildAddUserPage ();
		assertTrue (html.contains ("id=\"input-device-id\""));
		assertTrue (html.contains (">Device id</div>"));
		// Skip is gone in this mode even though register-allow-skip keeps its configured value.
		assertFalse (html.contains ("skip-button"));
		assertTrue (html.contains ("class=\"button1\">Submit</button>"));
	}

	@Test
	public void accessInputPageShowsTheDeviceIdInGroupsWithItsShareIcon ()
	{
		final String html = new AccessPageBuilder (session).buildAccessInputPage ("a1b2c3d4");
		// The eight characters are shown in groups of two separated by spaces: a1b2c3d4 becomes a1
		// b2 c3 d4.
		assertTrue (html.contains ("<div class=\"text-line\"><div class=\"device-id-block\"><div class=\"share-icon-float-right\"><span onclick=\"onShareDeviceId()\"><img src=\"ic_share_24_black.png\" /></span></div><span class=\"device-id\">a1 b2 c3 d4</span></div></div>"));
		assertTrue (html.contains ("<div class=\"blank-line\">&nbsp;</div>"));
		assertTrue (html.contains ("function onShareDeviceId()"));
		assertTrue (html.contains ("<div class=\"app-version\">1.0</div>"));
	}

	@Test
	public void registeredPageFillsTokensWithEscapedDetails ()
	{
		final User user = new User ();
		// The name holds all four HTML special characters, so each escape is checked.
		user.putDetail ("name", "<Ann & \"Bo\">");
		final String html = new AccessPageBuilder (session).buildRegisteredPage (user);
		assertTrue (html.contains ("Thank you, &lt;Ann &amp; &quot;Bo&quot;&gt;&nbsp;!"));
		assertTrue (html.contains ("id=\"start-button\">Start</button>"));
	}

	@Test
	public void showCodePageSharesTheGroupedCode ()
	{
		final String html = new AccessPageBuilder (session).buildShowCodePage ("123456");
		// Six digits are grouped the same way: 123456 becomes 12 34 56.
		assertTrue (html.contains ("<span class=\"access-code\">12 34 56</span>"));
		assertTrue (html.contains ("function onShareAccessCode()"));
	}

	@Test
	public void userListPageEscapesDetailsAndShowsTheDate ()
	{
		final UserList users = new UserList ();
		final User user = users.addUser ();
		user.putDetail ("name", "<b>Eve</b>");
		// An empty detail is left out, so only the name produces a user-detail div.
		user.putDetail ("email", "");
		final Calendar calendar = Calendar.getInstance ();
		// Month names depend on the default locale, so only the day, the year and the time on
		// either side of the month are checked.
		calendar.set (2026, Calendar.MARCH, 4, 9, 5);
		user.setDate (calendar.getTime ());
		final String html = new AccessPageBuilder (session).buildUserListPage (users);
		assertTrue (html.contains ("<div class=\"user-detail\">&lt;b&gt;Eve&lt;/b&gt;</div>"));
		// Counting split parts minus one counts the occurrences; the -1 limit keeps a trailing
		// empty part, so a match at the very end still counts.
		assertEquals (1, html.split ("user-detail\"", -1).length - 1);
		assertTrue (html.contains ("<div class=\"user-date\">04 "));
		assertTrue (html.contains (" 2026 | 09:05</div>"));
	}

	@Test
	public void usersOfOneDayAreWrittenAndReadBack () throws Exception
	{
		final UserList users = new UserList ();
		final Calendar today = Calendar.getInstance ();
		final User kept = users.addUser ();
		kept.setDate (today.getTime ());
		kept.putDetail ("name", "A \"quoted\" <name> & co");
		final User otherDay = users.addUser ();
		final Calendar yesterday = (Calendar) today.clone ();
		yesterday.add (Calendar.DAY_OF_MONTH, -1);
		otherDay.setDate (yesterday.getTime ());
		users.addUser ().putDetail ("name", "no date");

		// Writing for the current date keeps only users of that day, so yesterday's user and the
		// undated user are dropped.
		final String xml = new UserXmlWriter ().writeUsers (users, new Date ());
		assertEquals (1, xml.split ("<user ", -1).length - 1);

		final UserList read = new UserList ();
		final UserXmlHandlerFactory factory = new UserXmlHandlerFactory ();
		factory.setUsers (read);
		factory.parse (new ByteArrayInputStream (xml.getBytes (StandardCharsets.UTF_8)));
		assertEquals (1, read.size ());
		final User user = (User) read.get (0);
		assertEquals ("A \"quoted\" <name> & co", user.getDetails ().getAttribute ("name"));
		// Dates are compared to the second, so milliseconds lost in the stored text do not fail
		// the check.
		assertEquals (kept.getDate ().getTime () / 1000, user.getDate ().getTime () / 1000);
	}

	@Test
	public void readingDropsUsersWithNeitherDateNorDetails () throws Exception
	{
		// Four entries: an empty user, a user with a bad date but a detail, a user with a date but
		// no details, and a detail outside any user.
		final String xml = "<users><user/><user date=\"bad\"><detail code=\"k\" value=\"v\"/></user><user date=\"2026-01-02 03:04:05\"/><detail code=\"x\" value=\"y\"/></users>";
		final UserList read = new UserList ();
		final UserXmlHandlerFactory factory = new UserXmlHandlerFactory ();
		factory.setUsers (read);
		factory.parse (new ByteArrayInputStream (xml.getBytes (StandardCharsets.UTF_8)));
		// Only the two users that have a date or a detail are kept, and the bad date is read as no
		// date.
		assertEquals (2, read.size ());
		assertFalse (((User) read.get (0)).hasDate ());
		assertFalse (((User) read.get (1)).hasDetails ());
	}
}
