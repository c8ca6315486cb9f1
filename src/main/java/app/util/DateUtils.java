/*
 * Static date helpers that compare calendar days, measure the span between two instants and read
 * the current time.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils
{
	/**
	 * Same calendar day in the default time zone. A null date is never the same day.
	 */
	public static boolean isSameDay (Date first, Date second)
	{
		if (first == null || second == null)
		{
			return false;
		}
		final Calendar a = Calendar.getInstance ();
		final Calendar b = Calendar.getInstance ();
		a.setTime (first);
		b.setTime (second);
		// Year and day of year together identify the day; day of year alone would match the same
		// date in different years.
		return a.get (Calendar.YEAR) == b.get (Calendar.YEAR) && a.get (Calendar.DAY_OF_YEAR) == b.get (Calendar.DAY_OF_YEAR);
	}

	/**
	 * Whole units from the first date to the second, rounded down.
	 */
	public static long difference (Date from, Date to, TimeUnit unit)
	{
		// Both dates must be non-null; 90 minutes converted to hours gives 1.
		return unit.convert (to.getTime () - from.getTime (), TimeUnit.MILLISECONDS);
	}

	public static Date now ()
	{
		return new Date ();
	}
}
