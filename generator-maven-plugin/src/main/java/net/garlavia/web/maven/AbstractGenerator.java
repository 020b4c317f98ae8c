/*
 * Scans the compiled classes directory, loads each class file through a separate class loader, and
 * keeps the subclasses of BusinessObject whose package equals the configured package. execute
 * builds that loader, collects the classes through getClassElements, and hands them and the log to
 * a Main. It then sets the output directories and package as system properties and calls
 * executeFromMain, which each concrete goal implements to choose what Main generates. Any failure
 * along the way is rethrown as a MojoExecutionException.
 */
package net.garlavia.web.maven;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.garlavia.web.BusinessObject;
import net.garlavia.web.generator.Main;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.logging.Log;
import org.codehaus.plexus.compiler.util.scan.InclusionScanException;
import org.codehaus.plexus.compiler.util.scan.SimpleSourceInclusionScanner;
import org.codehaus.plexus.compiler.util.scan.SourceInclusionScanner;
import org.codehaus.plexus.compiler.util.scan.mapping.SuffixMapping;

/**
 * Base goal that loads the business objects of a package from the compiled
 * classes and hands them to the generator.
 */
public abstract class AbstractGenerator extends AbstractMojo{
    
	/**
	 * Taken at construction; setLog replaces it when Maven injects its own log, so later logging
	 * goes through that one.
	 */
	protected Log logger = super.getLog();
	/**
	 * Compiled classes directory
	 * 
	 * @parameter expression="${project.build.outputDirectory}"
	 * @required
	 * @readonly
	 */
	private File outputDirectory;

	/**
	 * ClasspathElement el
	 * 
	 * @parameter expression="${project.compileClasspathElements}"
	 * @required
	 * @readonly
	 */
	private java.util.List classpathElements;

	/**
	 * @parameter expression="${sourceDirectory}"
	 * @required
	 * @readonly
	 * @optional
	 */
	private File sourceDirectory;

	/**
	 * @parameter expression="${package}"
	 * @required
	 * @optional
	 */
	private String workPackage;

	/**
	 * @parameter expression="${bundle}"
	 * @optional
	 */
	private String bundle;

	/**
	 * @parameter expression="${test}"
	 * @optional
	 */
	
	private String test;
	
	
	/**
	 * @parameter
	 */
	protected Set includes = new HashSet();

	/**
	 * @parameter
	 */
	protected Set excludes = new HashSet();

	/**
	 * Replaced in execute by the result of getClassElements; its entries are Class objects from
	 * the separate loader.
	 */
	private Set classes = new HashSet();

	/**
	 * @parameter expression="${sourceOutputDirectory}"
	 */
	private File sourceOutputDirectory;

	/**
	 * @parameter expression="${testOutputDirectory}"
	 */
	private File testOutputDirectory;

	/**
	 * @parameter expression="${warSourceOutputDirectory}"
	 */
	private File warSourceOutputDirectory;

	/**
	 * @parameter expression="${classList}"
	 */
	private String classList;

	/**
	 * Counts of classes kept and of subclasses left out for being in another package, incremented
	 * by getClassElements and printed when execute finishes.
	 */
	private int skipped;
	private int processed;
	
	public void execute() throws MojoExecutionException, MojoFailureException {	
		logger.info("Starting generation files for package .. " + workPackage);
		if (logger.isDebugEnabled()) {
			logger.debug("Source directory : " + sourceDirectory.toString());
			logger.debug("ClasspathElement : " + classpathElements.toString().replace(",", "\n"));
			logger.debug("Classlist :" + classList);
			for (Iterator iter = classpathElements.iterator(); iter.hasNext();) {
				String element = (String) iter.next();
				logger.debug(" " + element);
			}
			logger.debug("OutuputDirectory : " + outputDirectory);
		}

		Booter booter = new Booter();
		try {
			// The scanned set holds .class files, not directories, so the loader's URLs come from
			// classpathElements; Maven's compile classpath includes the output directory, which
			// makes the scanned classes loadable.
			ClassLoader loader = booter.getClassLoader(getClasses(getSourceInclusionScanner("class")), classpathElements);

			classes = getClassElements(BusinessObject.class, outputDirectory, loader);
			Main main = new Main();
			// The exception thrown here is caught by the catch below and wrapped again, so this
			// message reaches the user as the cause.
			if (classes != null && classes.size() == 0) {
				StringBuffer out = new StringBuffer();
				out.append("\n");
				out.append("\t ------------------------------------------------------------------------\n");
				out.append("\t NO BUSINESS OBJECT FOUND FOR PACKAGE :" + workPackage + "\n");
				out.append("\t Extends your classes using net.garlavia.web.BusinessObject \n");
				out.append("\t ------------------------------------------------------------------------\n");
				throw new MojoExecutionException(out.toString());
			}
			logger.info("------------------------------------------------------------------------");
			logger.info("BusinessObject to process :");
			StringBuffer bo = new StringBuffer();
			bo.append("\n");
			for (Iterator iterator = classes.iterator(); iterator.hasNext();) {
				Class type = (Class) iterator.next();
				bo.append("       "+type.getName()+"\n");
			}
			logger.info(bo.toString());
			main.setClasses(classes);
			main.setLog(logger);
			logger.info("------------------------------------------------------------------------");
			logger.info("Processing start... ");
			// Main reads these settings from system properties. System.setProperty throws
			// NullPointerException on a null value, so an unset bundle or test is left to Main's
			// defaults.
			System.setProperty(Main.SOURCE_DIRECTORY, sourceOutputDirectory.getAbsolutePath());
			System.setProperty(Main.WAR_SOURCE_DIRECTORY, warSourceOutputDirectory.getAbsolutePath());
			System.setProperty(Main.TEST_SOURCE_DIRECTORY,testOutputDirectory.getAbsolutePath());
			System.setProperty(Main.PACKAGE, workPackage);
			if (bundle != null) System.setProperty(Main.BUNDLE, bundle);
			if (test != null) System.setProperty(Main.TEST, test);
			executeFromMain(main);			
			logger.info("FINISH - Processed " + processed + " Skipped " + skipped);
		} catch (Exception e) {
			throw new MojoExecutionException("Failed to load BusinessObjects from ClassLoader", e);
		}

	}

	protected abstract void executeFromMain(Main main) throws MojoExecutionException;

	/**
	 * Maven hands its log in after construction, so the logger field follows it.
	 */
	public void setLog(Log log) {
		super.setLog(log);
		logger = log;
	}

	/**
	 * On a scan failure this logs a warning and returns null instead of a set.
	 */
	private Set getClasses(SourceInclusionScanner scanner) {
		try {
			return scanner.getIncludedSources(outputDirectory, null);
		} catch (InclusionScanException e) {
			logger.warn("Failed to add classes from " + outputDirectory);
			return null;
		}
	}

	protected SourceInclusionScanner getSourceInclusionScanner(String inputFileEnding) {
		SourceInclusionScanner scanner = null;
		if (includes.isEmpty() && excludes.isEmpty()) {
			includes = Collections.singleton("**/*." + inputFileEnding);
			scanner = new SimpleSourceInclusionScanner(includes, Collections.EMPTY_SET);
		} else {
			// Only excludes given: the default pattern is added to the configured includes set,
			// which therefore has to be mutable.
			if (includes.isEmpty()) {
				includes.add("**/*." + inputFileEnding);
			}
			scanner = new SimpleSourceInclusionScanner(includes, excludes);
		}
		scanner.addSourceMapping(new SuffixMapping("", ""));
		return scanner;
	}

	/*
	 * return a list of class by parsing directory
	 */
	protected Set getClassElements(Class bo, File outputDir, ClassLoader loader) {
		// The scan root is the outputDirectory field; outputDir only serves to turn file paths
		// into class names.
		Set lista = getClasses(getSourceInclusionScanner("class"));
		Iterator iter = lista.iterator();
		Set classes = new LinkedHashSet();
		while (iter.hasNext()) {
			String clazz = getQualifiedName((File) iter.next(), outputDir);
			Class to = null;
			try {
				to = loader.loadClass(clazz);
				// bo is replaced by BusinessObject as seen by loader, because the plugin's own
				// copy is a different Class object and isAssignableFrom would be false for classes
				// from the separate loader.
				bo = loader.loadClass("net.garlavia.web.BusinessObject");
				// BusinessObject itself is left out by the name check.
				if (bo != null && bo.isAssignableFrom(to) && !to.getName().equals(bo.getName())) {
					// Exact package match, so classes in subpackages of workPackage are skipped
					// and counted.
					if (to.getPackage().getName().equals(workPackage)) {
						classes.add(to);
						processed++;
					} else {
						logger.warn("Skipping " + to.getName() + " as " + bo.getName() + " not in the right package");
						skipped++;
					}
				} else {
					logger.debug("Ignoring " + clazz + " as non inheriting from net.garlavia.web.BusinessObject");
				}
			} catch (Throwable e) {
				logger.error("Failed to load resource " + clazz + " resource will be skipped", e);
			}
		}
		return classes;
	}

	private String getQualifiedName(File file, File rootOutputDir) {
		int length = file.getAbsolutePath().length();
		int rootLength = rootOutputDir.getAbsolutePath().length();
		// start equals rootLength + 1, dropping the root and its separator: root /p/classes (10
		// chars) and file /p/classes/a/b/C.class give a/b/C.class, then a/b/C, then a.b.C.
		int start = length - (length - rootLength) + 1;
		String name = file.getAbsolutePath().substring(start);
		name = name.substring(0, name.indexOf(".class"));
		return name.replace(File.separatorChar, '.');
	}

}
