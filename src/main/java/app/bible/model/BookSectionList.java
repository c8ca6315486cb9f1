/*
 * List of BookSection objects; addSection appends a new empty section and returns it so the caller
 * can fill it.
 */
package app.bible.model;

import java.util.ArrayList;

/**
 * Class tracks book sections
 */
public class BookSectionList extends ArrayList
{
    public BookSection addSection()
    {
        BookSection section = new BookSection();
        add(section);

        return section;
    }
}
