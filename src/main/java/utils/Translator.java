/*
 * Singleton lookup of text codes in the Config set through setTexts; it starts with an empty
 * Config, so before setTexts every input, null included, comes back unchanged.
 */
package utils;

import app.bible.model.Config;
import app.bible.model.Variants;

/**
 * Turns a text code into its text in the language of the texts store. Text that is not a known
 * code is returned as it is.
 */
public enum Translator {
    INSTANCE;

    private Config texts = new Config();

    public void setTexts(Config texts) {
        this.texts = texts;
    }

    public String translate(String input) {
        Variants variants = (input != null) ? texts.getValues(input) : null;
        return (variants != null) ? variants.getValueOrFallback(texts.getLanguage()) : input;
    }
}
