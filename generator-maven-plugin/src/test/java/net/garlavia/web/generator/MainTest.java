package net.garlavia.web.generator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

import junit.framework.TestCase;
import net.garlavia.web.bean.Valorizer;
import net.garlavia.web.generator.sample.Book;

import org.apache.struts.action.DynaActionForm;
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.FormPropertyConfig;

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

		// The book's form of forms.xml, filled and copied back as the generated select and update
		// do: the authors collection has neither a form property nor an edit field.
		FormBeanConfig config = new FormBeanConfig();
		config.setName("bookForm");
		config.setType(DynaActionForm.class.getName());
		Matcher matcher = Pattern.compile("form-property name=\"(\\w+)\"").matcher(new String(Files.readAllBytes(new File(out + "web/WEB-INF/forms.xml").toPath())));
		while (matcher.find())
			config.addFormPropertyConfig(new FormPropertyConfig(matcher.group(1), "java.lang.String", null));
		DynaActionForm form = (DynaActionForm) DynaActionFormClass.createDynaActionFormClass(config).newInstance();
		Book book = new Book();
		book.setTitle("Title");
		book.getAuthors().add("Rossi");
		Valorizer.copy(book, form, Locale.ITALY);
		Valorizer.copy(form, book, Locale.ITALY);
		assertEquals("Title", form.get("title"));
		assertEquals(-1, new String(Files.readAllBytes(new File(out + "web/book-edit.jsp").toPath())).indexOf("authors"));
	}

	/**
	 * Runs the command line from a jar in a folder whose name has a space: static resources are
	 * extracted only when it runs from a jar.
	 */
	public void testGenerateFromJar() throws Exception {
		File jar = new File("target/with space/generator.jar");
		jar.getParentFile().mkdirs();
		assertEquals(0, java.util.spi.ToolProvider.findFirst("jar").get().run(System.out, System.err, new String[] { "cf", jar.getPath(), "-C", "target/classes", "." }));
		String out = "target/generated-jar/";
		String[] command = { System.getProperty("java.home") + "/bin/java", "-cp", jar.getPath() + File.pathSeparator + System.getProperty("java.class.path"), Main.class.getName(),
			"-p", "net.garlavia.web.generator.sample", "-s", out + "src", "-t", out + "test", "-w", out + "web", Book.class.getName() };
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
		assertTrue(new File(out + "web/book-edit.jsp").exists());
	}
}
