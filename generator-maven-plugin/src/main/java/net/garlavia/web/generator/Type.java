/*
 * Wraps a domain Class for the templates, exposing its simple name, a lower-first-letter instance
 * name, and its bean properties minus id, version and class, each wrapped in a Property.
 * getProperties(block, blocks) splits the properties round-robin into columns for layout. Equality
 * and hashing use only the wrapped Class, which lets Main's HashSet drop duplicate classes.
 */
package net.garlavia.web.generator;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class aggregates together class properties and provide also several accessory 
 * methods for dealing with templates.
 */
public class Type
{
	private Class type;
	private String name;
	private String instance;
	
	private Collection properties = new ArrayList();
	
	public Type(Class type) throws IntrospectionException
	{
		this.type = type;
		this.name = type.getSimpleName();
		// Example: "OrderLine" gives instance "orderLine".
		this.instance = new StringBuffer()
			.append(Character.toLowerCase(this.name.charAt(0)))
			.append(this.name.substring(1))
			.toString();
		PropertyDescriptor [] descriptors = Introspector.getBeanInfo(type).getPropertyDescriptors();
		for(int i = 0;i < descriptors.length;i++)
		{
			// id, version and class are skipped so templates do not generate fields or inputs for
			// them.
			if(
				descriptors[i].getName().equals("id") || 
				descriptors[i].getName().equals("version") || 
				descriptors[i].getName().equals("class"))
			{
			}
			else
				this.properties.add(new Property(descriptors[i]));
		}		
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public String getInstance()
	{
		return this.instance;
	}
	
	public Collection getProperties()
	{
		return this.properties;
	}
	
	/**
	 * block is 1-based; with five properties and blocks 2, block 1 gets indices 0, 2, 4 and block
	 * 2 gets 1, 3. A block outside 1 to blocks yields an empty list, and the original list is left
	 * untouched.
	 */
	public Collection getProperties(int block, int blocks)
	{
		Collection list = new ArrayList(this.properties);
		int i = 0;
		for(Iterator iterator = list.iterator(); iterator.hasNext();i++)
		{
			iterator.next();
			if(i % blocks != (block - 1))
				iterator.remove();
		}
		return list;
	}
	
	/**
	 * This method check if any of the property of this Type is a Date.
	 */
	public boolean hasDateProperty()
	{
		for(Iterator iterator = this.properties.iterator();iterator.hasNext(); )
		{
			Property property = (Property)iterator.next();
			if(property.isDate())
				return true;
		}
		return false;
	}
	
	/**
	 * Compares only the wrapped Class, consistent with hashCode below.
	 */
	public boolean equals(Object object)
	{
		return this.type.equals(((Type)object).type);
	}
	
	public int hashCode()
	{
		return this.type.hashCode();
	}
}
