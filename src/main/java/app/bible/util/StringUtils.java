/*
 * Static, stateless helpers. Each one builds a new string or list and leaves its input unchanged.
 * The emptiness checks, normalize and parseInt accept null, while most of the others expect
 * non-null input.
 */
package app.bible.util;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers shared by the model, the access pages and the screens.
 */
public class StringUtils
{
	public static boolean isNotEmpty(String text)
	{
		return text != null && !text.isEmpty();
	}

	public static boolean isBlank(String text)
	{
		// Text of only spaces is blank here, even though isNotEmpty calls it non-empty.
		return text == null || text.trim().isEmpty();
	}

	public static boolean hasText(String text)
	{
		return !isBlank(text);
	}

	/**
	 * Trims every line and drops the blank lines at the start and at the end; blank lines in
	 * between stay.
	 */
	public static List<String> normalizeLines(List<String> lines)
	{
		List<String> result = new ArrayList<String>();

		for (String line : lines)
		{
			// A null line becomes "", so at the ends it is dropped like any blank line. For
			// example, [" ", "a ", "", "b", null] gives ["a", "", "b"].
			result.add(line == null ? "" : line.trim());
		}
		while (!result.isEmpty() && result.get(0).isEmpty())
		{
			result.remove(0);
		}
		while (!result.isEmpty() && result.get(result.size() - 1).isEmpty())
		{
			result.remove(result.size() - 1);
		}

		return result;
	}

	/**
	 * Groups of size characters separated by single spaces: "abcdef" in twos is "ab cd ef". Spaces
	 * already in the text are removed first.
	 */
	public static String splitIntoGroups(String text, int size)
	{
		// Removing the spaces first means regrouping gives the same result again: "ab cd e" in
		// twos is "ab cd e" again.
		String plain = text.replace(" ", "");
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < plain.length(); i += size)
		{
			if (sb.length() > 0)
			{
				sb.append(' ');
			}
			// The last group may be shorter than the others: "abcde" in twos ends with "e".
			sb.append(plain, i, Math.min(i + size, plain.length()));
		}

		return sb.toString();
	}

	/**
	 * The text after the last dot of the name, or "" when there is none.
	 */
	public static String getFileExtension(String filename)
	{
		int dot = filename.lastIndexOf('.');
		int slash = filename.lastIndexOf('/');

		// Comparing against the last slash stops a dot in a folder name from counting. "a.b/c"
		// gives "", "a/b.txt" gives "txt", and a name ending in a dot gives "".
		return (dot > slash) ? filename.substring(dot + 1) : "";
	}

	/**
	 * Splits at every separator; empty parts are kept.
	 */
	public static List<String> split(String text, char separator)
	{
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int index;

		// For "a,,b" on ',' this gives "a", "" and "b". Text with no separator comes back as one
		// part, and "" gives [""].
		while ((index = text.indexOf(separator, start)) >= 0)
		{
			parts.add(text.substring(start, index));
			start = index + 1;
		}
		parts.add(text.substring(start));

		return parts;
	}

	/**
	 * Trimmed and in Unicode composed form; null gives "".
	 */
	public static String normalize(String text)
	{
		return (text == null) ? "" : Normalizer.normalize(text.trim(), Normalizer.Form.NFC);
	}

	public static String booleanToString(boolean value)
	{
		return value ? "true" : "false";
	}

	public static int parseInt(String text, int fallback)
	{
		try
		{
			// Spaces around the number are allowed. Null text, non-digits and values outside the
			// int range all throw a runtime exception, which returns the fallback. So " 42 " gives
			// 42 and "4x" gives the fallback.
			return Integer.parseInt(text.trim());
		}
		catch (RuntimeException e)
		{
			return fallback;
		}
	}

	public static int toInt(String text)
	{
		// Any text that does not parse counts as 0.
		return parseInt(text, 0);
	}

	/**
	 * Zeros are added in front until the text has at least the given length.
	 */
	public static String padTo(String text, int length)
	{
		StringBuilder sb = new StringBuilder(text);

		while (sb.length() < length)
		{
			// Text that already reaches the length comes back unchanged: "7" to 3 gives "007", and
			// "1234" to 3 stays "1234".
			sb.insert(0, '0');
		}

		return sb.toString();
	}

	/**
	 * The value's decimal digits, padded with zeros in front to the given length.
	 */
	public static String toBase(int value, int length)
	{
		return padTo(Integer.toString(value), length);
	}

	/**
	 * Every character but the last visible ones becomes '*'.
	 */
	public static String maskDeviceId(String id, int visible)
	{
		StringBuilder sb = new StringBuilder();
		// With "abcdef" and 2 visible, four stars followed by "ef" give "****ef". When visible
		// covers the whole id, nothing is masked.
		int masked = Math.max(0, id.length() - visible);

		for (int i = 0; i < masked; i++)
		{
			sb.append('*');
		}
		sb.append(id.substring(masked));

		return sb.toString();
	}
}
