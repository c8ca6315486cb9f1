/*
 * Abstract log sink: subclasses write a plain or formatted message at one of four levels.
 */
package app.log;

public abstract class Logger
{
	public enum LogLevel
	{
		DEBUG,
		INFO,
		WARNING,
		ERROR
	}
	
	public abstract void log (LogLevel level, String message);
	
	public abstract void logFormatted (LogLevel level, String format, Object... args);
}
