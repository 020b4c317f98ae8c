package net.garlavia.web.generator;

import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Date;

/**
 * One bean property of a Type, as the templates see it.
 */
public class Property
{
	private String name;
	private Class type;
	
	public Property(PropertyDescriptor descriptor)
	{
		this.name = descriptor.getName();
		// An indexed-only property has no plain type, so it is left null.
		this.type = descriptor.getPropertyType();
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public boolean isDate()
	{
		return this.type != null && Date.class.isAssignableFrom(this.type);
	}
	
	/**
	 * A collection has no text field: forms and edit pages leave it out.
	 */
	public boolean isCollection()
	{
		return this.type != null && Collection.class.isAssignableFrom(this.type);
	}
}
