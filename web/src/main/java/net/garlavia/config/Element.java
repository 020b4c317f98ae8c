package net.garlavia.config;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Read-only view of an XML element of a configuration file.
 */
public class Element {
	protected org.w3c.dom.Element element;

	protected Element() {
	}

	public Element(org.w3c.dom.Element element) {
		this.element = element;
	}

	/**
	 * The child elements, in document order.
	 */
	public Collection getElements() {
		Collection elements = new ArrayList();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				elements.add(new Element((org.w3c.dom.Element) nodes.item(i)));
		return elements;
	}

	/**
	 * The first child element of that name, or null.
	 */
	public Element getElement(String name) {
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && name.equals(nodes.item(i).getNodeName()))
				return new Element((org.w3c.dom.Element) nodes.item(i));
		return null;
	}

	/**
	 * The attribute's value, or null when the element has no such attribute.
	 */
	public String getAttribute(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}
}
