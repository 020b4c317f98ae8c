package net.garlavia.web.maven;

import net.garlavia.web.generator.Main;

import org.apache.maven.plugin.MojoExecutionException;

/**
 * Generates the pages and the struts configuration for the business
 * objects.
 * 
 * @goal generate-web
 * 
 * @phase generate-sources
 * 
 * @requiresDependencyResolution compile
 */
public class WebGenerator extends AbstractGenerator {

	
	public void executeFromMain(Main main) throws MojoExecutionException {
		// Pages are generated before the struts configuration. If page generation throws, the
		// struts step does not run.
		try {
			main.generatePages();
			main.generateStruts();
		} catch (Exception e) {
			throw new MojoExecutionException("Failed to build web content from Business Object",e);
		}
	}
	
}
