/*
 * Gives a name to one group of variants. addVariant passes straight through to the section's own
 * Variants list and returns whatever that list creates.
 */
package app.bible.model;

/**
 * A named section of a Config holding its variants.
 */
public class Section
{
	private final String name;
	private final Variants variants = new Variants();

	public Section(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public Variants getVariants()
	{
		return this.variants;
	}

	public Variant addVariant(String key, String value)
	{
		return variants.addVariant(key, value);
	}
}
