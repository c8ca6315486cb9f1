/*
 * Pairs an integer status code with a message, both set only in the constructor and read through
 * getters.
 */
package app.bible.model;

public class StatusResult
{
	private int code;
	private String message;

	public StatusResult(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	public int getCode()
	{
		return this.code;
	}

	public String getMessage()
	{
		return this.message;
	}
}
