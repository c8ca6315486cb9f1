/*
 * The only mode, SINGLE_LINE, is passed to StyleRule.toCss, which writes each rule on one line.
 */
package app.style;

/**
 * How a style rule is written as CSS.
 */
public enum RenderMode
{
	SINGLE_LINE
}
