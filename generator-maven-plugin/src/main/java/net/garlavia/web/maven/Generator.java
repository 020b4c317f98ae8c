package net.garlavia.web.maven;

import net.garlavia.web.generator.Main;

import org.apache.maven.plugin.MojoExecutionException;

/**
 * Generates all the files for the business objects.
 * 
 * @goal generate
 * 
 * @phase generate-sources
 * 
 * @requiresDependencyResolution compile
 */
public class Generator extends AbstractGenerator {

	public void executeFromMain(Main main) throws MojoExecutionException {
		// Runs every generation step through Main. Any failure becomes a MojoExecutionException
		// that fails the build.
		try {
			main.generateAll();
		} catch (Exception e) {
			throw new MojoExecutionException("Failed to generate all aspected files from Business Object", e);
		}
	}
}
