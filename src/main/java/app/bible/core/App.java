package app.bible.core;

/**
 * Base class of the model's app-level settings.
 */
public class App
{
}
