package app.bible.model;

import java.util.LinkedHashMap;

/**
 * Attribute map keeping insertion order
 */
public class AttributeMap extends LinkedHashMap
{
}
