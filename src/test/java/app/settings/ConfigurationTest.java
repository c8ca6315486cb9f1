/*
 * Checks that AppSession.read turns configuration XML into the session's settings, app config,
 * menu items, setting items and preferences, and that it also sets up the texts the Translator
 * answers with. The first test reads the shipped asset file from the source tree, so its expected
 * values follow that file. The second test parses a small inline document through the read helper.
 * Both end by asking the static Translator.INSTANCE for a text and expect the language of the
 * configuration just read.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;

import app.access.ListOption;
import app.access.UserDetail;
import app.bible.model.AccessMode;
import app.bible.model.AppConfig;
import menu.MenuItemConfig;
import utils.Translator;

public class ConfigurationTest
{
	/**
	 * Encodes the XML as UTF-8 so that non-ASCII values, such as the Arabic text in the second
	 * test, reach the parser intact.
	 */
	private static AppSession read(String xml) throws Exception
	{
		return AppSession.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void shippedConfigurationIsReadIntoTheSession() throws Exception
	{
		AppSession session;
		// The relative path resolves against the working directory, so the test must run from the
		// module root. Try-with-resources closes the stream once reading returns.
		try (FileInputStream input = new FileInputStream("src/main/assets/config.xml"))
		{
			session = AppSession.read(input);
		}
		AppSettings settings = session.getSettings();
		AppConfig config = settings.getConfig();
		assertEquals("Drawer App", session.getAppName());
		assertEquals(AccessMode.ANY_DEVICE, config.getAccessMode());
		assertEquals(6, config.getCodeLength());
		assertEquals("every-time", config.getSettings().getString("register-skip-action", ""));
		assertEquals(3, config.getSettings().getInt("register-skip-days", 0));
		assertTrue(config.getProperties().getBoolean("register-allow-skip"));
		// Resources and messages are separate tables under the same code. The de lookup is
		// expected to answer with the fallback value "Register".
		assertEquals("Inscription", config.getResources().getValues("Access_Add_User_Title").getValueOrFallback("fr"));
		assertEquals("Register", config.getMessages().getValues("Access_Add_User_Title").getValueOrFallback("de"));
		// Index 5 is the country detail in the shipped file, and option 1 is its second entry. The
		// casts show that the lists hold a more general type.
		UserDetail country = (UserDetail) config.getUserDetails().get(5);
		assertEquals("Ghana", ((ListOption) country.getOptions().get(1)).getLabel().getFirstNonBlank());
		assertTrue(((UserDetail) config.getUserDetails().get(0)).isRequired());
		assertEquals("#1E4E8C", settings.getStyle("ui.bar.action", "background-color"));
		// An unknown selector gives null rather than an empty string.
		assertNull(settings.getStyle("ui.none", "color"));
		MenuItemConfig about = settings.getMenuItems().get(0);
		assertEquals(MenuItemConfig.Type.DOCUMENT, about.getType());
		assertEquals("À propos", about.getTitle("fr"));
		assertEquals("icons/document.png", about.getImages().findViewport(24, 24).getSrc());
		// The sixth menu item carries the page id that the Facebook drawer link uses in
		// ScreensTest.
		assertEquals("100000000000000", settings.getMenuItems().get(5).getPageId("en"));
		assertTrue(settings.getExpiration().hasRule() && settings.getExpiration().isEnabled());
		assertEquals("en", settings.getBranding().getLanguage());
		assertEquals("interface-language", session.getSettingItems().get(0).getKey());
		assertEquals("Français", session.getSettingItems().get(0).getChoices().getString("fr"));
		assertEquals("false", settings.getPrefs().get("keep-screen-on"));
		assertEquals("Start", Translator.INSTANCE.translate("Button_Start"));
	}

	@Test
	public void accessEntriesExpirationAndBrandingAreRead() throws Exception
	{
		// One inline document covers access, a named access entry, expiration, branding and a text
		// override. The Arabic value is why the helper encodes as UTF-8.
		AppSession session = read("<app><access mode=\"code-required\" secret=\"s\" code-length=\"8\" permission-check=\"true\"/>"
			+ "<access-entry name=\"Tablet\" title=\"Front desk\" id=\"abc123\" mode=\"any-device\"/>"
			+ "<expiration type=\"date\" date=\"2020-01-31\" enabled=\"false\" message=\"Expired\"/>"
			+ "<branding language=\"ar\" font-scale=\"120\"/><text code=\"Button_Start\" lang=\"ar\" value=\"ابدأ\"/></app>");
		AppSettings settings = session.getSettings();
		AppConfig config = settings.getConfig();
		assertEquals(AccessMode.CODE_REQUIRED, config.getAccessMode());
		assertTrue(config.isInitialized());
		assertTrue(config.isPermissionCheckEnabled());
		assertEquals(8, config.getCodeLength());
		// Lookup ignores surrounding spaces and letter case and matches by id or by title: "
		// ABC123 " finds id abc123, and "front desk" finds the title Front desk.
		assertEquals(AccessMode.ANY_DEVICE, config.getAccessEntries().findProfile(" ABC123 ").getMode());
		assertEquals("Tablet", config.getAccessEntries().findProfile("front desk").getName());
		assertFalse(settings.getExpiration().isEnabled());
		// isExpired is expected to be true even with enabled false, so the two are checked
		// separately.
		assertTrue(settings.getExpiration().isExpired(Calendar.getInstance(), Calendar.getInstance()));
		assertEquals("Expired", settings.getExpiration().getMessage());
		assertEquals(120, settings.getBranding().getFontScale());
		assertTrue(settings.getBranding().getLanguageInfo().isRightToLeft());
		assertEquals("ابدأ", Translator.INSTANCE.translate("Button_Start"));
		// An unknown code gives an empty text from the message table, but the Translator gives
		// back the code itself.
		assertEquals("", config.getMessages().getText("Missing"));
		assertEquals("Not a code", Translator.INSTANCE.translate("Not a code"));
	}
}
