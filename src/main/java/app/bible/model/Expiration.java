/*
 * Describes an optional expiry rule: none, a day limit counted from a start date, or a fixed end
 * date. isExpired picks the test from type, so setType must be paired with setLimitDays or
 * setExpiryDate for the chosen rule to have its data; label, message and enabled are carried
 * alongside.
 */
package app.bible.model;

import java.util.Calendar;

public class Expiration
{
	private ExpiryType type = ExpiryType.NONE;
	private String label;
	private int limitDays = 30;
	private Calendar expiryDate;
	private boolean enabled = true;
	private String message = "";

	public Expiration()
	{
	}

	/**
	 * Counts the whole-day steps needed to move calFirst to or past calSecond, so partial days
	 * round up: a gap of 47 hours gives 2. Returns 0 when calFirst is not before calSecond; the
	 * clone leaves the caller's calendar unchanged.
	 */
	public static long daysBetween(Calendar calFirst, Calendar calSecond)
	{
		long result = 0;
		Calendar c = (Calendar)calFirst.clone();

		if (c.before(calSecond))
		{
			while (c.before(calSecond))
			{
				c.add(Calendar.DAY_OF_MONTH, 1);
				result++;
			}
		}

		return result;
	}

	public boolean hasRule()
	{
		return this.type != ExpiryType.NONE;
	}

	public String getLabel()
	{
		return this.label;
	}

	public String getMessage()
	{
		return this.message;
	}

	public boolean isExpired(Calendar startDate, Calendar currentDate)
	{
		boolean result = false;

		switch (type)
		{
			default:
			case NONE:
				result = false;
				break;

			case TIME_LIMIT_DAYS:
				long days = daysBetween(startDate, currentDate);
				// Strictly greater: with the default limit of 30, a 30-day count is still valid
				// and 31 expires.
				result = (days > this.limitDays);
				break;

			case EXPIRY_DATE:
				// Strictly after, so a current date equal to the expiry date is not yet expired.
				result = (currentDate.after(expiryDate));
				break;
		}

		return result;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setExpiryDate(Calendar expiryDate)
	{
		this.expiryDate = expiryDate;
	}

	public void setType(ExpiryType type)
	{
		this.type = type;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setMessage(String message)
	{
		// A null message is stored as an empty string, so getMessage never returns null.
		if (message == null)
		{
			message = "";
		}

		this.message = message;
	}

	public void setLimitDays(int limitDays)
	{
		this.limitDays = limitDays;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
