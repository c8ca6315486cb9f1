/*
 * Keeps properties in insertion order and mirrors them in a key-to-property map for quick lookup.
 * Every read goes through findProperty, which tries the map and then scans the list, so the typed
 * getters, containsKey and removeProperty share one matching rule. putProperty and setBoolean
 * update an existing entry in place or append a new one, while addProperty always appends. equals
 * and hashCode compare contents by key and value, ignoring order.
 */
package app.bible.model;

import app.bible.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PropertyList
	extends ArrayList<Property>
{
	/**
	 * Key to Property; written by addProperty, replaced by copyFrom and trimmed by removeProperty.
	 */
	private Map index;

	public PropertyList()
	{
		initIndex();
	}

	private void initIndex()
	{
		this.index = new HashMap();
	}

	public Property addProperty(String key, String value)
	{
		Property property = new Property(key, value);

		add(property);
		// A repeated key is appended to the list again and the map then points at the newest
		// entry, so findProperty returns that one.
		index.put(key, property);

		return property;
	}

	public Property putProperty(String key, String value)
	{
		Property prop = findProperty(key);
		Property result = null;

		if (prop == null)
		{
			result = addProperty(key, value);
		}
		else
		{	// Update existing property:
			prop.setValue(value);
			result = prop;
		}

		return result;
	}

	public Property putBoolean(String key, boolean value)
	{
		return putProperty(key, StringUtils.booleanToString(value));
	}

	public void copyFrom(PropertyList props)
	{
		// The map is replaced before the list is emptied so no entry from the old contents stays
		// reachable; a null source leaves this list empty.
		initIndex();
		clear();

		if (props != null)
		{
			for (Property p : props)
			{
				addProperty(p.getKey(), p.getValue());
			}
		}
	}

	public boolean equals(Object other)
	{
		boolean result = (other instanceof PropertyList);

		if (result)
		{
			PropertyList otherList = (PropertyList)other;
			// Sizes must match, then every key here must exist in the other list with an equal
			// value: [a=1, b=2] equals [b=2, a=1] but not [a=1, b=3]. The loop runs on after a
			// mismatch, but the result stays false.
			result = (otherList.size() == this.size());

			if (result)
			{
				for (Property o : this)
				{
					Property otherProp = otherList.findProperty(o.getKey());

					if (otherProp == null || !o.getValue().equals(otherProp.getValue()))
					{
						result = false;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Order-insensitive like equals: the sum of each property's key and value hashes.
	 */
	public int hashCode()
	{
		int result = 0;

		for (Property p : this)
		{
			result += Objects.hashCode(p.getKey()) ^ Objects.hashCode(p.getValue());
		}

		return result;
	}

	public boolean containsKey(String key)
	{
		return findProperty(key) != null;
	}

	public Property findProperty(String key)
	{
		Property result = (Property)index.get(key);

		// On a map miss the list is scanned by exact key, which also finds entries placed through
		// plain ArrayList methods that never reached the map.
		if (result == null)
		{	// Scan the linear list...
			for (Property p : this)
			{
				// Calls equals on key, so key must not be null once the map misses and the list
				// has entries.
				if (key.equals(p.getKey()))
				{	// Found.
					result = p;
					break;
				}
			}
		}

		return result;
	}

	public boolean getBoolean(String name)
	{
		Property property = findProperty(name);
		// A missing property gives false; otherwise Property.isTrue decides.
		boolean result = false;

		if (property != null)
		{
			result = property.isTrue();
		}

		return result;
	}

	public int getInt(String name)
	{
		Property property = findProperty(name);
		// A missing key gives 0, so it cannot be told apart from a stored 0; getIntOrDefault lets
		// the caller choose the missing value.
		int result = 0;

		if (property != null)
		{
			result = property.getIntValue();
		}

		return result;
	}

	public int getIntOrDefault(String name, int defaultValue)
	{
		Property property = findProperty(name);
		int result = defaultValue;

		if (property != null)
		{
			result = property.getIntValue();
		}

		return result;
	}

	public String getString(String name)
	{
		// Missing properties read as the empty string.
		return getStringOrDefault(name, "");
	}

	public String getStringOrDefault(String name, String defaultValue)
	{
		Property property = findProperty(name);
		String result = defaultValue;

		if (property != null)
		{
			result = property.getValue();
		}

		return result;
	}

	public boolean isFlagSet(String flag)
	{
		return getBoolean(flag);
	}

	public void removeProperty(String key)
	{
		Property prop = findProperty(key);

		if (prop != null)
		{
			// Removes the found object from the list, then drops the map entry for key.
			this.remove(prop);
			this.index.remove(key);
		}
	}

	public void setBoolean(String key, boolean value)
	{
		Property p = findProperty(key);

		// Updates in place when found, else appends a new property holding "true" or "false".
		if (p != null)
		{
			p.setBoolean(value);
		}
		else
		{
			addProperty(key, value ? "true" : "false");
		}
	}

	public void setString(String name, String value)
	{
		putProperty(name, value);
	}
}
