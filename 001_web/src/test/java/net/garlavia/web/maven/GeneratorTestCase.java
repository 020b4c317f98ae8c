package net.garlavia.web.maven;

import java.io.File;

import org.apache.maven.plugin.testing.AbstractMojoTestCase;

public class GeneratorTestCase extends AbstractMojoTestCase {

	private static File pomFile = new File(getBasedir(), "res/test/resources/sample-generate/pom.xml");
	
	protected void setUp() throws Exception {
		super.setUp();
	}

	/**
	 * Only checks that the goal resolves from the sample POM. It does not run generation.
	 */
	public void testMojoGoal() throws Exception {
		Generator mojo = (Generator) lookupMojo("generate", pomFile);
		assertNotNull(mojo);
	}

}
