/*
 * Opens the URL, parses it with the JDK's DOM parser, and keeps the root element so that Element's
 * lookups work on it.
 */
package net.garlavia.config;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A whole configuration file: the view of its root element.
 */
public class Configuration extends Element {
	public Configuration(URL url) throws ConfigurationException {
		// A null URL is rejected before anything is opened.
		if (url == null) throw new ConfigurationException("configuration not found");
		try {
			InputStream in = url.openStream();
			try {
				element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			} finally {
				// The stream is closed even when parsing fails; any read or parse failure becomes
				// a ConfigurationException that names the URL.
				in.close();
			}
		} catch (Exception exception) {
			throw new ConfigurationException("cannot read " + url, exception);
		}
	}
}
