/*
 * Tracks reading progress with a pending and a history Viewport plus a speed and a tag; reset
 * returns all four to their empty state.
 */
package app.bible.model;

/**
 * Tracks reading progress and speed information
 */
public class ReadingProgress
{
	private final Viewport pending;
	private final Viewport history;
	private double speed;
	private String tag;

	public ReadingProgress()
	{
		this.pending = new Viewport();
		this.history = new Viewport();

		// Both viewports must exist before this call, because reset calls reset on each of them.
		reset();
	}

	/**
	 * Clears tracking information
	 */
	public void reset()
	{
		pending.reset();
		history.reset();

		speed = 0.0;
		tag = "";
	}

	public Viewport getHistory()
	{
		return history;
	}

	public Viewport getPending()
	{
		return pending;
	}

    public void setTag(String value)
    {
        this.tag = value;
    }

    public void setSpeed(double value)
    {
        this.speed = value;
    }
}
