package app.bible.model;

import app.bible.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * List of bible versions
 *
 */
public class BibleVersionList extends ArrayList
{
	/**
	 * Keyed by the decoded lookup text. Only hits are stored, so a miss scans the list on every
	 * call. Stored entries stay even if a version's code or URL changes later.
	 */
	private final Map<String, BibleVersion> cache;

	public BibleVersionList()
	{
		cache = new HashMap();
	}

	/**
	 * Null or blank input gives an empty string. Decoding turns '+' into a space and percent
	 * escapes into characters. On an encoding error the raw text is kept.
	 */
	private String decodeParam(String param)
	{
		String value = "";

		if (StringUtils.hasText(param))
		{
			try
			{
				value = URLDecoder.decode(param, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				value = param;
			}
		}

		return value;
	}

	/**
	 * Creates and adds a new BibleVersion entry
	 *
	 * @param bibleCode short name or bible key
	 * @return bible version entry
	 */
	public BibleVersion addVersion(String bibleCode)
	{
		BibleVersion bv = new BibleVersion();
		bv.setCode(bibleCode);

		add(bv);

		return bv;
	}

	/**
	 * Locate and return the bible version entry matching the given code or url
	 * @param bibleCode bible version code or url to find
	 * @return bible version entry
	 *
	 */
	public BibleVersion findVersion(String bibleCode)
	{
		String value = decodeParam(bibleCode);
		BibleVersion bibleVersion = cache.get(value);

		if (bibleVersion == null)
		{
			// Both sides are normalized and compared ignoring case, against either the code or the
			// audio URL. The first version in list order wins.
			String key = StringUtils.normalize( value );

			for (Object entry : this)
			{
				BibleVersion bv = (BibleVersion) entry;

				String shortCode = StringUtils.normalize( bv.getCode() );
				String audioUrl = StringUtils.normalize( bv.getAudioUrl() );

				if ( (StringUtils.hasText(shortCode) && shortCode.equalsIgnoreCase(key))
						|| (StringUtils.hasText(audioUrl) && audioUrl.equalsIgnoreCase(key)))
				{
					bibleVersion = bv;
					break;
				}
			}

			if (bibleVersion != null)
			{
				cache.put(value, bibleVersion);
			}
		}

		return bibleVersion;
	}

	/**
	 * Returns true if the given bible version exists
	 * @param bible bible version to find
	 * @return true if version is found
	 */
	public boolean hasVersion(String bible)
	{
		return findVersion(bible) != null;
	}
}
