/*
 * Enumerates the file types the code recognises and maps file names onto them by extension.
 * fromFileName is the entry point; isAudio and isImage classify a constant, and isImageFile chains
 * fromFileName and isImage for a raw file name.
 */
package app.bible.model;

import app.bible.util.StringUtils;

public enum MimeType
{
	NONE,
	HTML,
	JAVASCRIPT,
	CSS,
	IMAGE_GIF,
	IMAGE_PNG,
	IMAGE_JPEG,
	IMAGE_TIFF,
	IMAGE_SVG,
	FONT_TTF,
	MEDIA_MP3,
	MEDIA_MP4,
	MEDIA_M4A,
	MEDIA_3GP,
	MEDIA_WEBM,
	MEDIA_WAV,
	;

	public static MimeType fromFileName(String filename)
	{
		// Null or empty names, and any extension not listed below, yield NONE.
		MimeType result = MimeType.NONE;

		if (StringUtils.isNotEmpty(filename))
		{
			String ext = StringUtils.getFileExtension(filename);

			// Extensions are compared case-insensitively, so "photo.PNG" gives IMAGE_PNG.
			if (ext.equalsIgnoreCase("png"))
			{
				result = MimeType.IMAGE_PNG;
			}
			else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg"))
			{
				// Both jpg and jpeg spellings map to the same constant, as do html, htm and xhtml
				// further down.
				result = MimeType.IMAGE_JPEG;
			}
			else if (ext.equalsIgnoreCase("svg"))
			{
				result = MimeType.IMAGE_SVG;
			}
			else if (ext.equalsIgnoreCase("gif"))
			{
				result = MimeType.IMAGE_GIF;
			}
			else if (ext.equalsIgnoreCase("css"))
			{
				result = MimeType.CSS;
			}
			else if (ext.equalsIgnoreCase("js"))
			{
				result = MimeType.JAVASCRIPT;
			}
			else if (ext.equalsIgnoreCase("html") || ext.equalsIgnoreCase("htm") || ext.equalsIgnoreCase("xhtml"))
			{
				result = MimeType.HTML;
			}
			else if (ext.equalsIgnoreCase("tif"))
			{
				// Only the three-letter tif spelling is matched; a name ending in .tiff falls
				// through to NONE.
				result = MimeType.IMAGE_TIFF;
			}
			else if (ext.equalsIgnoreCase("ttf"))
			{
				result = MimeType.FONT_TTF;
			}
			else if (ext.equalsIgnoreCase("mp3"))
			{
				result = MimeType.MEDIA_MP3;
			}
			else if (ext.equalsIgnoreCase("mp4"))
			{
				result = MimeType.MEDIA_MP4;
			}
			else if (ext.equalsIgnoreCase("m4a"))
			{
				result = MimeType.MEDIA_M4A;
			}
			else if (ext.equalsIgnoreCase("3gp"))
			{
				result = MimeType.MEDIA_3GP;
			}
			else if (ext.equalsIgnoreCase("webm"))
			{
				result = MimeType.MEDIA_WEBM;
			}
			else if (ext.equalsIgnoreCase("wav"))
			{
				result = MimeType.MEDIA_WAV;
			}
		}

		return result;
	}

	public static boolean isAudio(MimeType mt)
	{
		// MEDIA_MP4 is the one media constant left out, so it is not treated as audio; a null
		// argument gives false.
		boolean result = (mt == MEDIA_MP3 || mt == MEDIA_M4A || mt == MEDIA_WAV || mt == MEDIA_3GP || mt == MEDIA_WEBM);
		return result;
	}

	public static boolean isImage(MimeType mt)
	{
		// Covers each IMAGE_ constant; NONE, fonts, media and null give false.
		boolean result = (mt == IMAGE_PNG || mt == IMAGE_JPEG || mt == IMAGE_TIFF || mt == IMAGE_SVG || mt == IMAGE_GIF);
		return result;
	}

	public static boolean isImageFile(String filename)
	{
		// fromFileName returns NONE for unknown or empty names, which isImage rejects.
		MimeType mt = fromFileName(filename);
		return isImage(mt);
	}
}
