package net.garlavia.web.maven;

import net.garlavia.web.generator.Main;

import org.apache.maven.plugin.MojoExecutionException;

/**
 * Generates the domain for the business objects.
 * 
 * @goal generate-domain
 * 
 * @phase generate-sources
 * 
 * @requiresDependencyResolution compile
 */
public class DomainGenerator extends AbstractGenerator {

	public void executeFromMain(Main main) throws MojoExecutionException {
		// Runs only the domain generation step. Any failure becomes a MojoExecutionException that
		// fails the build.
		try {
			main.generateDomain();
		} catch (Exception e) {
			throw new MojoExecutionException("Failed to load Domain from Business Object", e);
		}
	}
}
