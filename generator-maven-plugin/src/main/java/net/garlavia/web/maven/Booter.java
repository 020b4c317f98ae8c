/*
 * Builds a URLClassLoader from the directories in a file set plus every classpath entry, so
 * project classes load apart from the plugin's own.
 */
package net.garlavia.web.maven;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Booter {

	protected Log logger = LogFactory.getLog(Booter.class);

	public Booter() {
	}

	public synchronized ClassLoader getClassLoader(Set classesFile, List classpath) throws Exception {
		List urls = new ArrayList();

		for (Iterator it = classesFile.iterator(); it.hasNext();) {
			File f = (File) it.next();
			// Entries that are not directories are skipped.
			if (!f.isDirectory()) {
				continue;
			}
			urls.add(f.toURI().toURL());
		}

		for (Iterator it = classpath.iterator(); it.hasNext();) {
			File lib = new File((String) it.next());
			urls.add(lib.toURI().toURL());
		}

		// The parent is the system loader's parent, so the application class path is not searched.
		return new URLClassLoader((URL[]) urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent());
	}
}
