/*
 * Checks that the generate goal can be looked up from a sample POM, and that running it on the
 * compiled sample business objects writes a page.
 */
package net.garlavia.web.maven;

import java.io.File;
import java.util.Arrays;

import org.apache.maven.plugin.testing.AbstractMojoTestCase;

public class GeneratorTestCase extends AbstractMojoTestCase {

	private static File pomFile = new File(getBasedir(), "res/test/resources/sample-generate/pom.xml");
	
	protected void setUp() throws Exception {
		super.setUp();
	}

	public void testMojoGoal() throws Exception {
		Generator mojo = (Generator) lookupMojo("generate", pomFile);
		assertNotNull(mojo);
	}

	/**
	 * Runs the goal on the sample business object with neither bundle nor test given, so Main
	 * takes its defaults for them.
	 */
	public void testGenerateWithDefaults() throws Exception {
		Generator mojo = (Generator) lookupMojo("generate", pomFile);
		File out = new File(getBasedir(), "target/generated-goal");
		// The sample package's compiled classes sit under test-classes, which becomes the scan
		// root.
		setVariableValueToObject(mojo, "outputDirectory", new File(getBasedir(), "target/test-classes"));
		// The test JVM's class path becomes the loader's, so it reaches test-classes and
		// BusinessObject.
		setVariableValueToObject(mojo, "classpathElements", Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
		setVariableValueToObject(mojo, "workPackage", "net.garlavia.web.generator.sample");
		setVariableValueToObject(mojo, "sourceOutputDirectory", new File(out, "src"));
		setVariableValueToObject(mojo, "testOutputDirectory", new File(out, "test"));
		setVariableValueToObject(mojo, "warSourceOutputDirectory", new File(out, "web"));
		mojo.execute();
		// One generated page is taken as proof that the generation ran through.
		assertTrue(new File(out, "web/book-edit.jsp").exists());
	}

}
