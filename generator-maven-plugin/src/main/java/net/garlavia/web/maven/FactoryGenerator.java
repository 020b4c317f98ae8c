package net.garlavia.web.maven;

import net.garlavia.web.generator.Main;

import org.apache.maven.plugin.MojoExecutionException;

/**
 * Generates the factories for the business objects.
 * 
 * @goal generate-bean-factory
 * 
 * @phase generate-sources
 * 
 * @requiresDependencyResolution compile
 */
public class FactoryGenerator extends AbstractGenerator {

	public void executeFromMain(Main main) throws MojoExecutionException {
		// Runs only the factory generation step. Any failure becomes a MojoExecutionException that
		// fails the build.
		try {
			main.generateFactories();
		} catch (Exception e) {
			throw new MojoExecutionException("Failed to load Factories from Business Object ", e);
		}
	}
}
