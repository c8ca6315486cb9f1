/*
 * Describes one displayed image area: source, size, offsets, rotation, zoom and resize policies,
 * alt text, and a lazily created list of extra properties. The zoom and resizing setters replace
 * null with DEFAULT so those fields never hold null after a set.
 */
package app.bible.model;

import app.bible.util.StringUtils;

public class Viewport
{
	private ZoomPolicy zoom = ZoomPolicy.DEFAULT;
	private ResizePolicy resizing = ResizePolicy.DEFAULT;
	private String src;
	private int width, height, offsetX = 0, offsetY = 0, rotation = 0;
	private PropertyList extras;
	private String alt;

	/**
	 * Offsets and rotation start at 0 and both policies at DEFAULT.
	 */
	public Viewport(String src, int width, int height)
	{
		setSrc(src);
		this.width = width;
		this.height = height;
	}

	public Viewport()
	{
	}

	/**
	 * Clears src and alt to empty strings rather than null, so hasSrc turns false; the extras list
	 * is left as it is.
	 */
	public void reset()
	{
		src = "";
		alt = "";
		this.width = this.height = 0;
		this.offsetX = this.offsetY = 0;
		this.zoom = ZoomPolicy.DEFAULT;
		this.resizing = ResizePolicy.DEFAULT;
		this.rotation = 0;
	}

	public String getSrc()
	{
		return this.src;
	}

	public int getHeight()
	{
		return this.height;
	}

	public PropertyList getExtras()
	{
		// Created on first request, so callers get a list they can add to even when none was set.
		if (this.extras == null)
		{
			this.extras = new PropertyList();
		}
		return this.extras;
	}

	public int getWidth()
	{
		return this.width;
	}

	public boolean hasSrc()
	{
		return StringUtils.isNotEmpty(this.src);
	}

	public void setSrc(String src)
	{
		this.src = src;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setResizing(ResizePolicy sizing)
	{
		this.resizing = sizing;

		if (sizing == null)
		{
			this.resizing = ResizePolicy.DEFAULT;
		}
	}

	public void setRotation(int rotation)
	{
		this.rotation = rotation;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setZoom(ZoomPolicy zoom)
	{
		this.zoom = zoom;

		if (this.zoom == null)
		{
			this.zoom = ZoomPolicy.DEFAULT;
		}
	}
}
