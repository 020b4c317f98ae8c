package net.garlavia.web.maven;

import net.garlavia.web.generator.Main;

import org.apache.maven.plugin.MojoExecutionException;

/**
 * Generates the actions for the business objects.
 * 
 * @goal generate-actions
 * 
 * @phase generate-sources
 * 
 * @requiresDependencyResolution compile
 */
public class ActionGenerator extends AbstractGenerator {

	public void executeFromMain(Main main) throws MojoExecutionException {
		// Runs only the action generation step. Any failure becomes a MojoExecutionException that
		// fails the build.
		try {
			main.generateActions();
		} catch (Exception e) {
			throw new MojoExecutionException("Failed to generate Actions : ", e);
		}
	}
}
