/*
 * JUnit tests of the model classes' lookup and fallback rules, run without Android. They cover
 * Config sections and language variants, typed reads from PropertyList and Prefs, Bible version
 * search, MIME types by extension, analytics providers, page index searches, viewport choice,
 * metadata updates, audio resource equality, expiration rules and the keyed digest. Each test
 * builds its own objects, so no state is shared between tests.
 */
package app.bible.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import app.bible.util.AnalyticsSettings;
import tools.KeyedDigester;

public class ModelTest
{
	@Test
	public void configSectionsAndVariantFallback()
	{
		Config config = new Config();
		config.setValue("fr", "Greeting", "Bonjour");
		config.setValue(Variants.DEFAULT_KEY, "Greeting", "Hello");
		// Section names match in any case: Greeting is found as greeting and as GREETING.
		assertEquals("Bonjour", config.getValue("greeting", "fr"));
		// German has no variant, so the default-key value is used.
		assertEquals("Hello", config.getValues("Greeting").getValueOrFallback("de"));
		assertNull(config.getFirstValue("Missing"));
		assertSame(config.findSection("Greeting"), config.getOrAddSection("GREETING"));
		assertTrue(config.containsKey("fr"));
		config.removeSection("greeting");
		// Removing the only section leaves the config empty.
		assertTrue(config.isEmpty());
		assertNull(config.findSection("Greeting"));

		Variants onlyFrench = new Variants();
		onlyFrench.addVariant("fr", "");
		onlyFrench.addVariant("es", "Hola");
		// The empty French text is skipped by the fallback, and with no default the Spanish text
		// is used.
		assertEquals("Hola", onlyFrench.getValueOrFallback("de"));
		Variants fallback = new Variants();
		// A null language is stored under DEFAULT_KEY, and getValue does not fall back to it for
		// other languages.
		fallback.addVariant(null, "Any");
		assertEquals("Any", fallback.getValue(Variants.DEFAULT_KEY));
		assertNull(fallback.getValue("fr"));
	}

	@Test
	public void propertyListAndPrefsTypedReads()
	{
		PropertyList list = new PropertyList();
		list.addProperty("flag", "on");
		list.addProperty("count", "12");
		list.addProperty("bad", "x");
		list.putBoolean("other", false);
		assertTrue(list.getBoolean("flag"));
		assertFalse(list.getBoolean("other"));
		assertEquals(12, list.getInt("count"));
		// A value that is present but not a number gives 0, not the default; the default applies
		// only to a missing key.
		assertEquals(0, list.getIntOrDefault("bad", 5));
		assertEquals(5, list.getIntOrDefault("missing", 5));
		// A missing string reads as empty.
		assertEquals("", list.getString("missing"));
		PropertyList copy = new PropertyList();
		copy.copyFrom(list);
		assertEquals(list, copy);

		Prefs prefs = new Prefs();
		prefs.putString("on", "TRUE");
		prefs.putInt("n", 7);
		prefs.putString("empty", "");
		// The upper-case text TRUE reads as false despite the default true, while an empty value
		// gives the default.
		assertFalse(prefs.getBoolean("on", true));
		assertTrue(prefs.getBoolean("empty", true));
		assertEquals(7, prefs.getInt("n", 0));
		// A stored empty string is returned as it is, not replaced by the default.
		assertEquals("", prefs.getString("empty", "x"));
	}

	@Test
	public void bibleVersionsAreFoundByDecodedCodeOrAudioUrl()
	{
		BibleVersionList list = new BibleVersionList();
		list.addVersion("King James");
		BibleVersion audio = list.addVersion("ENGESV");
		audio.setUrl("http://audio/esv", true);
		// Codes are matched after URL-decoding and without regard to case: king+james finds King
		// James.
		assertEquals("King James", list.findVersion("king+james").getCode());
		// An encoded audio URL that differs only in case finds the version whose URL was set.
		assertSame(audio, list.findVersion("http%3A%2F%2Faudio%2FESV"));
		assertFalse(list.hasVersion(""));
		assertFalse(list.hasVersion("NIV"));
	}

	@Test
	public void mimeTypesComeFromTheExtension()
	{
		// The extension after the last dot is matched in any case; an unknown extension, or a dot
		// only in a directory name, gives NONE.
		assertEquals(MimeType.IMAGE_JPEG, MimeType.fromFileName("a/b/photo.JPEG"));
		assertEquals(MimeType.NONE, MimeType.fromFileName("photo.tiff"));
		assertEquals(MimeType.NONE, MimeType.fromFileName("dir.v2/readme"));
		assertTrue(MimeType.isAudio(MimeType.fromFileName("x.webm")));
		assertFalse(MimeType.isImageFile("x.mp4"));
	}

	@Test
	public void analyticsConfigListsEachProvider()
	{
		AnalyticsConfig config = new AnalyticsConfig();
		config.getProviders().addProvider(AnalyticsType.FIREBASE);
		config.getProviders().addProvider(AnalyticsType.S3_DIGEST);
		AnalyticsProvider second = config.getProviders().addProvider(AnalyticsType.S3_DIGEST);
		// Four providers are added, one of them null, yet buildConfig yields three settings, and
		// countOf still counts both S3_DIGEST entries.
		config.getProviders().addProvider(null);
		AnalyticsSettings settings = config.buildConfig();
		assertEquals(3, settings.size());
		assertEquals(16, settings.get(0).getCode());
		assertEquals("S3 Digest Analytics", settings.get(2).getMessage());
		assertEquals(2, config.getProviders().countOf(AnalyticsType.S3_DIGEST));
		second.putOption("bucket-id", "mine");
		// addDefaults keeps an option that is already set.
		second.addDefaults();
		assertEquals("mine", second.getOptions().get("bucket-id"));
	}

	@Test
	public void pageIndexLookups()
	{
		PageIndex index = new PageIndex();
		// An empty index gives page id 0.
		assertEquals(0, index.getPageId(3));
		index.addPage(2, "two");
		index.addPage(5, "five");
		index.addPage(9, "nine");
		// Asking for 10, beyond every stored page, gives the last page id, 9.
		assertEquals(9, index.getPageId(10));
		assertEquals(5, index.findPageId("five"));
		// An unknown name gives -1.
		assertEquals(-1, index.findPageId("six"));
		// For 7 the result is 1, the index of page 5, the last page below 7; for 1, below every
		// page, it is 0.
		assertEquals(1, index.indexBefore(7));
		assertEquals(0, index.indexBefore(1));
		assertEquals("nine", index.getNames()[2]);
	}

	@Test
	public void viewportGroupLargestAndFind()
	{
		ViewportGroup group = new ViewportGroup("icons");
		assertNull(group.largestViewport());
		group.add(new Viewport("a", 100, 50));
		Viewport second = new Viewport("b", 80, 60);
		group.add(second);
		// b, 80 by 60, is chosen over a, 100 by 50, although a covers more area (5000 against
		// 4800).
		assertSame(second, group.largestViewport());
		// With -1 as the second value only the width 100 must match; 100 by 60 matches neither
		// viewport.
		assertEquals("a", group.findViewport(100, -1).getSrc());
		assertNull(group.findViewport(100, 60));
	}

	@Test
	public void metadataIsUpdatedByNameAndLocale()
	{
		MetadataList list = new MetadataList();
		list.addOrUpdate("title", null, "One");
		list.addOrUpdate("title", "fr", "Un");
		list.addOrUpdate("title", null, "Uno");
		// Entries are keyed by name and locale: the second null-locale write replaces One, which
		// leaves two entries.
		assertEquals(2, list.size());
		assertEquals("Uno", list.find("title", null).getValue());
		assertNull(list.find("title", "de"));
	}

	@Test
	public void audioResourceEqualityAndDownloads()
	{
		AudioResource first = new AudioResource("1");
		AudioResource second = new AudioResource("2");
		first.getTags().add("nt");
		assertNotEquals(first, second);
		second.getTags().add("nt");
		// Equality ignores the ids given to the constructors but compares tags, and after the
		// resource type is set on one of them the two differ again.
		assertEquals(first, second);
		// A resource is not downloadable with its default type but is once its type is FCBH.
		assertFalse(first.isDownloadable());
		first.setResourceType(ResourceType.FCBH);
		assertTrue(first.isDownloadable());
		assertNotEquals(first, second);
	}

	@Test
	public void expirationRules()
	{
		Expiration expiration = new Expiration();
		Calendar start = Calendar.getInstance();
		start.set(2026, Calendar.JANUARY, 1, 10, 0);
		Calendar day30 = (Calendar) start.clone();
		day30.add(Calendar.DAY_OF_MONTH, 30);
		Calendar day31 = (Calendar) start.clone();
		day31.add(Calendar.DAY_OF_MONTH, 31);
		// An expiration with the default type never expires.
		assertFalse(expiration.isExpired(start, day31));
		expiration.setType(ExpiryType.TIME_LIMIT_DAYS);
		// TIME_LIMIT_DAYS allows 30 days here: day 30 is still valid and day 31 has expired.
		assertFalse(expiration.isExpired(start, day30));
		assertTrue(expiration.isExpired(start, day31));
		expiration.setType(ExpiryType.EXPIRY_DATE);
		// EXPIRY_DATE without a date never expires; with day 30 as the date, day 31 has expired.
		assertFalse(expiration.isExpired(start, day31));
		expiration.setExpiryDate(day30);
		assertTrue(expiration.isExpired(start, day31));
		Calendar later = (Calendar) start.clone();
		later.add(Calendar.HOUR_OF_DAY, 47);
		// 47 hours give 2, so a part day is counted, not cut off.
		assertEquals(2, Expiration.daysBetween(start, later));
	}

	@Test
	public void keyedDigestDependsOnKeyAndText()
	{
		String digest = new KeyedDigester("secret").digest("device");
		// 40 hex characters are the 20 bytes of SHA-1 at two digits each.
		assertTrue(digest.matches("[0-9a-f]{40}"));
		// The same key and text always give the same digest, and changing either one changes it.
		assertEquals(digest, new KeyedDigester("secret").digest("device"));
		assertNotEquals(digest, new KeyedDigester("other").digest("device"));
		assertNotEquals(digest, new KeyedDigester("secret").digest("device2"));
	}
}
