package net.garlavia.web.maven;

import net.garlavia.web.generator.Main;

import org.apache.maven.plugin.MojoExecutionException;

/**
 * Generates the struts configuration for the business objects.
 * 
 * @goal generate-struts
 * 
 * @phase generate-sources
 * 
 * @requiresDependencyResolution compile
 */
public class StrutsGenerator extends AbstractGenerator {

	public void executeFromMain(Main main) throws MojoExecutionException {
		// Runs only the struts configuration step. Any failure becomes a MojoExecutionException
		// that fails the build.
		try {
			main.generateStruts();
		} catch (Exception e) {
			throw new MojoExecutionException("Failed to build struts-config.xml from Business Object", e);
		}
	}
}
