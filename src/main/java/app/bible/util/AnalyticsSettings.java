package app.bible.util;

import app.bible.model.StatusResult;

import java.util.ArrayList;

/**
 * The analytics services to start, each as its service code and display name.
 */
public class AnalyticsSettings
	extends ArrayList<StatusResult>
{
}
