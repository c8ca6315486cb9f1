/*
 * Pairs a name with a Viewport of metadata and a PropertyList of links; both are made once, are
 * final and are returned live, so callers change them in place.
 */
package app.bible.model;

/**
 * Tracks a named content entry with metadata and links
 */
public class ContentEntry
{
    private String name;
    private final Viewport metadata;
    private final PropertyList links;

    public ContentEntry()
    {
        this.metadata = new Viewport();
        this.links = new PropertyList();
    }

    public PropertyList getLinks()
    {
        return links;
    }

    public Viewport getMetadata()
    {
        return metadata;
    }

    public void setName(String value)
    {
        this.name = value;
    }
}
