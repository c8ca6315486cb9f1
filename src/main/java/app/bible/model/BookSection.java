/*
 * Collects ContentEntry sections in creation order; addSection makes one named
 * Variants.DEFAULT_KEY with no source path, while createSection names it by caption.
 */
package app.bible.model;

import app.bible.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Book section details
 */
public class BookSection
{
    private final List sections;

    public BookSection()
    {
        this.sections = new ArrayList();
    }

    public ContentEntry addSection()
    {
        return createSection(Variants.DEFAULT_KEY, null);
    }

    public ContentEntry createSection(String caption, String path)
    {
        ContentEntry entry = new ContentEntry();
        entry.setName(caption);

        // A path that StringUtils.hasText rejects leaves the entry's metadata source unset.
        if (StringUtils.hasText(path))
        {
            entry.getMetadata().setSrc(path);
        }

        sections.add(entry);

        return entry;
    }
}
