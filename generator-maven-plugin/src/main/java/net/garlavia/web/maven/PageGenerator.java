package net.garlavia.web.maven;

import net.garlavia.web.generator.Main;

import org.apache.maven.plugin.MojoExecutionException;

/**
 * Generates the pages for the business objects.
 * 
 * @goal generate-pages
 * 
 * @phase generate-sources
 * 
 * @requiresDependencyResolution compile
 */
public class PageGenerator extends AbstractGenerator {

	public void executeFromMain(Main main) throws MojoExecutionException {
		// Runs only the page generation step. Any failure becomes a MojoExecutionException that
		// fails the build.
		try {
			main.generatePages();
		} catch (Exception e) {
			throw new MojoExecutionException("Failed to build pages from Business Object ", e);
		}
	}

}
