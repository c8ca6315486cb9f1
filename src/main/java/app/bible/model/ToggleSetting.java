/*
 * Adds an enabled flag, true by default, to App, with a getter and setter.
 */
package app.bible.model;

import app.bible.core.App;

public class ToggleSetting
	extends App
{
	private boolean enabled = true;

	public boolean getEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}
}
