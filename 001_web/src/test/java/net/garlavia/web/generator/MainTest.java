package net.garlavia.web.generator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import junit.framework.TestCase;

public class MainTest extends TestCase {

	/**
	 * Runs the command line with no class names, so the "classes" property names the class, and
	 * compiles the Java it writes against the test classpath.
	 */
	public void testGenerateAndCompile() throws Exception {
		String out = "target/generated/";
		System.setProperty(Main.CLASS_LIST, "net.garlavia.web.generator.sample.Book");
		Main.main(new String[] { "-p", "net.garlavia.web.generator.sample", "-s", out + "src", "-t", out + "test", "-w", out + "web" });

		assertEquals(8, new File(out + "web/book-edit.jsp").getParentFile().list().length + new File(out + "web/WEB-INF").list().length);
		List arguments = new ArrayList();
		arguments.add("-d");
		arguments.add(out + "classes");
		arguments.add("-cp");
		arguments.add(System.getProperty("surefire.real.class.path", System.getProperty("java.class.path")));
		File[] directories = { new File(out + "src/net/garlavia/web/generator/sample"), new File(out + "test/net/garlavia/web/generator/sample") };
		for (int i = 0; i < directories.length; i++) {
			File[] files = directories[i].listFiles();
			for (int j = 0; j < files.length; j++)
				if (files[j].getName().endsWith(".java")) arguments.add(files[j].getPath());
		}
		assertEquals(10, arguments.size());
		new File(out + "classes").mkdirs();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, (String[]) arguments.toArray(new String[0])));
		assertTrue(new File(out + "src/net/garlavia/web/generator/sample/messages.properties").exists());
	}
}
