/*
 * Generates Java sources, JUnit tests, Struts XML, a messages file and JSP pages for a set of
 * domain classes by merging Velocity templates loaded from the classpath. Output directories,
 * package and bundle come from system properties, falling back to a bundled defaults.properties.
 * main copies command-line options into system properties, then generateAll runs factories,
 * domain, actions, struts and pages in that order. Each generate method calls init first, which
 * configures Velocity and fills the shared set of Type objects from the "classes" property if it
 * is still empty. generatePages ends by copying static resources out of the plugin jar into the
 * web directory.
 */
package net.garlavia.web.generator;

import com.martiansoftware.jsap.FlaggedOption;
import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.Parameter;
import com.martiansoftware.jsap.QualifiedSwitch;
import com.martiansoftware.jsap.SimpleJSAP;
import com.martiansoftware.jsap.UnflaggedOption;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.apache.maven.plugin.logging.Log;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

public class Main
{
	/**
	 * These keys name both system properties and defaults.properties entries; keys ending in
	 * "Directory" get a trailing slash from getProperty, so output paths are built by plain string
	 * concatenation.
	 */
	public static final String SOURCE_DIRECTORY = "sourceOutputDirectory";
	
	public static final String TEST_SOURCE_DIRECTORY = "testOutputDirectory";
	
	public static final String WAR_SOURCE_DIRECTORY = "warSourceOutputDirectory";
	
	public static final String BUNDLE = "bundle";
	public static final String TEST = "test";

	/**
	 * Both the id of the unflagged command-line option and the property key holding a
	 * comma-separated class list read by init.
	 */
	public static final String CLASS_LIST = "classes";

	public static final String PACKAGE = "package";
	
	/**
	 * Set through setLog; when it stays null, as under main, info prints to standard output
	 * instead.
	 */
	protected Log logger;
	
	/**
	 * Loaded once in the constructor and consulted only when no system property with the same key
	 * exists.
	 */
	private Properties defaults;
	
	/**
	 * Holds Type objects; Type equality is by wrapped Class, so adding the same class twice keeps
	 * one entry. It is only ever added to.
	 */
	private Collection classes = new HashSet();	
	
	public static void main(String[] args) throws Exception
	{
		//
		// This is the main class called from the cli.
		//
		
		SimpleJSAP parser = new SimpleJSAP("SmartWeb Maven Generator","Generates basic implementations of many java classes used by the SmartWeb framework starting from business domain description",
				new Parameter[]
	            {
					new FlaggedOption(PACKAGE, JSAP.STRING_PARSER, JSAP.NO_DEFAULT, true,'p', "package","The package containing the business domain objects for which the generation process will be performed."),
					new FlaggedOption("srcDir", JSAP.STRING_PARSER, "etc/src", false,'s', "source-dir","The package containing the business domain objects for which the generation process will be performed."),
					new FlaggedOption("testDir", JSAP.STRING_PARSER, "etc/test", false,'t', "test-dir","The package containing the business domain objects for which the generation process will be performed."),
					new FlaggedOption("warDir", JSAP.STRING_PARSER, "etc/web", false,'w', "web-dir","The package containing the business domain objects for which the generation process will be performed."),
					new FlaggedOption(BUNDLE, JSAP.STRING_PARSER, BUNDLE, false,'b', "bundle","The package containing the business domain objects for which the generation process will be performed."),
					new QualifiedSwitch("verbose", JSAP.STRING_PARSER, JSAP.NO_DEFAULT,false,'v',"verbose","Requests verbose output.").setList(true).setListSeparator(','),
					new UnflaggedOption(CLASS_LIST, JSAP.STRING_PARSER, "<any>", false, true, "One or more names of classes to be processed.")
	            }
         );
		
		JSAPResult config = parser.parse(args);
        // messagePrinted is true after a parse error or a help request, so nothing is generated in
        // those cases.
        if (parser.messagePrinted()) System.exit( 1 );
		
		//
		// Setup environment
		//
        System.setProperty(PACKAGE,config.getString(PACKAGE));
        // Storing the options as system properties makes getProperty prefer them over
        // defaults.properties; "etc/src" is later read back as "etc/src/".
        System.setProperty(BUNDLE,config.getString(BUNDLE));
	    System.setProperty(WAR_SOURCE_DIRECTORY,config.getString("warDir"));
	    System.setProperty(TEST_SOURCE_DIRECTORY, config.getString("testDir"));
	    System.setProperty(SOURCE_DIRECTORY, config.getString("srcDir"));
	    
		Main main = new Main();
		//
		// Run the analyzer on provided classes
		//
		String [] classes = config.getStringArray(CLASS_LIST);
		// "<any>" is the option's default, so a lone "<any>" means no names were given; classes
		// then stay empty and init may take them from the "classes" property.
		if(classes.length > 0 && !classes[0].equals("<any>"))
		{
			main.setClasses(classes);
		}
		main.generateAll();
	}
	
	/**
	 * Loads defaults.properties from Main's own package on the classpath; an IOException is
	 * printed and leaves the defaults empty.
	 */
	public Main() throws IOException
	{
		defaults = new Properties();
		try
		{
			defaults.load(Main.class.getResourceAsStream("defaults.properties"));
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Templates are resolved through the classpath loader, so names like "/META-INF/domain.vm" are
	 * found inside the plugin jar. Classes are filled from the property only while the set is
	 * empty, so classes given earlier win and repeated calls add nothing.
	 */
	protected void init() throws Exception
	{
		Velocity.setProperty("resource.loader", "classpath");
		Velocity.setProperty("classpath.resource.loader.class", 
				"org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
		Velocity.init();
		
		if(this.classes.isEmpty() && this.getProperty(CLASS_LIST) != null)
			this.setClasses(this.getProperty(CLASS_LIST));
	}
	
	/**
	 * Each step runs init itself, so any one can also be called alone; pages come last and also
	 * extract static resources.
	 */
	public void generateAll() throws Exception
	{
		this.generateFactories();
		this.generateDomain();
		this.generateActions();
		this.generateStruts();
		this.generatePages();
	}

	public void generateDomain() throws Exception
	{
		this.init();
		// Example: source directory "etc/src/" and package "a.b.c" give "etc/src/a/b/c/".
		String path = this.getProperty(SOURCE_DIRECTORY) + this.getProperty(PACKAGE).replace('.','/') + '/';
		(new File(path)).mkdirs();
		
		String testPath = this.getProperty(TEST_SOURCE_DIRECTORY) + this.getProperty(PACKAGE).replace('.','/') + '/';
		(new File(testPath)).mkdirs();
		
		// The shared context exposes every class and the package to templates that cover the whole
		// domain.
		VelocityContext global = new VelocityContext();
		global.put("classes",this.getClasses());
		global.put(PACKAGE,this.getProperty(PACKAGE));
		
		this.info("\tgenerating Domain.java");
		// merge overwrites any existing file at the target path.
		this.merge(Velocity.getTemplate("/META-INF/domain.vm"),global,
				path + "Domain.java");
		
		//
		// Generate also JUnit Test
		//
		if(this.isTestEnabled())
		{
			this.info("\tgenerating DomainTest.java");
			this.merge(Velocity.getTemplate("/META-INF/domain-test.vm"),global,
					testPath + "DomainTest.java");
		}
	}
	
	public void generateFactories() throws Exception
	{
		this.init();
		String path = this.getProperty(SOURCE_DIRECTORY) + this.getProperty(PACKAGE).replace('.','/') + '/';
		(new File(path)).mkdirs();
		
		String testPath = this.getProperty(TEST_SOURCE_DIRECTORY) + this.getProperty(PACKAGE).replace('.','/') + '/';
		(new File(testPath)).mkdirs();
		
		VelocityContext global = new VelocityContext();
		global.put("classes",this.getClasses());
		global.put(PACKAGE,this.getProperty(PACKAGE));
		
		// Templates are fetched once and reused for every class in the loop.
		Template factory = Velocity.getTemplate("/META-INF/factory.vm");
		Template test = Velocity.getTemplate("/META-INF/factory-test.vm");
		
		for(Iterator iterator = this.getClasses().iterator();iterator.hasNext();)
		{
			Type type = (Type)iterator.next();
			
			// The child context sees "classes" and "package" from global, and its own "class"
			// entry does not leak back into global.
			VelocityContext context = new VelocityContext(global);
			context.put("class",type);
			
			// A class named Order yields OrderFactory.java in the package directory.
			this.info("\tgenerating " + type.getName() + "Factory.java");
			this.merge(factory,
					context,
					path + type.getName() + "Factory.java");
			
			//
			// Generate also JUnit Test
			//
			if(this.isTestEnabled())
			{
				this.info("\tgenerating " + type.getName() + "FactoryTest.java");
				this.merge(test,
					context,
					testPath + type.getName() + "FactoryTest.java");
			}
		}
	}
	
	public void generateActions() throws Exception
	{
		this.init();
		String path = this.getProperty(SOURCE_DIRECTORY) + this.getProperty(PACKAGE).replace('.','/') + '/';
		(new File(path)).mkdirs();
		
		String testPath = this.getProperty(TEST_SOURCE_DIRECTORY) + this.getProperty(PACKAGE).replace('.','/') + '/';
		(new File(testPath)).mkdirs();
		
		VelocityContext global = new VelocityContext();
		global.put("classes",this.getClasses());
		global.put(PACKAGE,this.getProperty(PACKAGE));
		
		Template action = Velocity.getTemplate("/META-INF/action.vm");
		Template test = Velocity.getTemplate("/META-INF/action-test.vm");
		
		for(Iterator iterator = this.getClasses().iterator();iterator.hasNext();)
		{
			Type type = (Type)iterator.next();
			
			VelocityContext context = new VelocityContext(global);
			context.put("class",type);
			
			this.info("\tgenerating " + type.getName() + "Action.java");
			this.merge(action,
					context,
					path + type.getName() + "Action.java");
			
			//
			// Generate also JUnit Test
			//
			if(this.isTestEnabled())
			{
				this.info("\tgenerating " + type.getName() + "ActionTest.java");
				this.merge(test,
					context,
					testPath + type.getName() + "ActionTest.java");
			}
		}
	}
	
	public void generateStruts() throws Exception
	{
		// Ensures WEB-INF exists before struts.xml and forms.xml are written into it.
		this.init();
		(new File(this.getProperty(WAR_SOURCE_DIRECTORY) + "WEB-INF/")).mkdirs();
		
		VelocityContext global = new VelocityContext();
		global.put("classes",this.getClasses());
		global.put(PACKAGE,this.getProperty(PACKAGE));
		// Only the struts and pages contexts receive the bundle name.
		global.put(BUNDLE,this.getProperty(BUNDLE));
		
		this.info("\tgenerating struts.xml");
		this.merge(Velocity.getTemplate("/META-INF/struts.vm"),
				global,
				this.getProperty(WAR_SOURCE_DIRECTORY) + "WEB-INF/struts.xml");
		
		this.info("\tgenerating form.xml");
		this.merge(Velocity.getTemplate("/META-INF/forms.vm"),
				global,
				this.getProperty(WAR_SOURCE_DIRECTORY) + "WEB-INF/forms.xml");
	}
	
	public void generatePages() throws Exception
	{
		this.init();
		String path = this.getProperty(SOURCE_DIRECTORY) + this.getProperty(PACKAGE).replace('.','/') + '/';
		(new File(path)).mkdirs();
		(new File(this.getProperty(WAR_SOURCE_DIRECTORY) + "WEB-INF/")).mkdirs();
		
		VelocityContext global = new VelocityContext();
		global.put("classes",this.getClasses());
		global.put(PACKAGE,this.getProperty(PACKAGE));
		global.put(BUNDLE,this.getProperty(BUNDLE));
		
		// messages.properties goes into the source package directory, not the web directory.
		this.merge(Velocity.getTemplate("/META-INF/messages.vm"),
				global,
				path + "messages.properties");
		
		Template editJSP = Velocity.getTemplate("/META-INF/edit.jsp.vm");
		Template listJSP = Velocity.getTemplate("/META-INF/list.jsp.vm");
		Template viewJSP = Velocity.getTemplate("/META-INF/view.jsp.vm");
		Template dialogJSP = Velocity.getTemplate("/META-INF/list-dialog.jsp.vm");
		Template dialogeditJSP = Velocity.getTemplate("/META-INF/edit-dialog.jsp.vm");
		
		for(Iterator iterator = this.getClasses().iterator();iterator.hasNext();)
		{
			Type type = (Type)iterator.next();
			
			VelocityContext context = new VelocityContext(global);
			context.put("class",type);
			
			// JSP names use the lower-first-letter instance name: Order gives order-edit.jsp at
			// the root of the web directory.
			this.info("\tgenerating " + type.getInstance() + "-edit.jsp");
			this.merge(editJSP,
					context,
					this.getProperty(WAR_SOURCE_DIRECTORY) + type.getInstance() + "-edit.jsp");
			
			this.info("\tgenerating " + type.getInstance() + "-list.jsp");
			this.merge(listJSP,
					context,
					this.getProperty(WAR_SOURCE_DIRECTORY) + type.getInstance() + "-list.jsp");
			
			this.info("\tgenerating " + type.getInstance() + "-view.jsp");
			this.merge(viewJSP,
					context,
					this.getProperty(WAR_SOURCE_DIRECTORY) + type.getInstance() + "-view.jsp");
			
			this.info("\tgenerating " + type.getInstance() + "-list-dialog.jsp");
			this.merge(dialogJSP,
					context,
					this.getProperty(WAR_SOURCE_DIRECTORY) + type.getInstance() + "-list-dialog.jsp");
			
			this.info("\tgenerating " + type.getInstance() + "-edit-dialog.jsp");
			this.merge(dialogeditJSP,
					context,
					this.getProperty(WAR_SOURCE_DIRECTORY) + type.getInstance() + "-edit-dialog.jsp");
		}
		
		//
		// Extracts static from jar
		//
		this.extract();
	}
	
	/**
	 * Returns the live set rather than a copy.
	 */
	private Collection getClasses() throws IntrospectionException, ClassNotFoundException
	{
		return this.classes;
	}
	
	/**
	 * Every element must be a Class, or the cast fails; new entries join any already present.
	 */
	public void setClasses(Set classes) throws IntrospectionException
	{
		for(Iterator iterator = classes.iterator();iterator.hasNext();)
		{
			this.classes.add(new Type((Class)iterator.next()));
		}
	}
	
	public void setClasses(String [] classes) throws IntrospectionException, ClassNotFoundException
	{
		for(int i = 0; i < classes.length;i++)
		{
			// Each name must be fully qualified and loadable by Class.forName from this class.
			this.classes.add(new Type(Class.forName(classes[i])));
		}
	}
	
	/**
	 * Splits on commas and trims: " a.B , a.C" becomes "a.B" and "a.C"; consecutive commas produce
	 * no empty token.
	 */
	public void setClasses(String classes) throws IntrospectionException, ClassNotFoundException
	{
		ArrayList list = new ArrayList();
		StringTokenizer tokenizer = new StringTokenizer(classes,",");
		while(tokenizer.hasMoreTokens())
		{
			list.add(tokenizer.nextToken().trim());
		}
		this.setClasses((String [])list.toArray(new String[list.size()]));
	}
	
	/**
	 * FileWriter uses the platform default encoding and replaces any existing file.
	 */
	private void merge(Template template, VelocityContext context,String file) throws IOException
	{
		Writer writer = new FileWriter(file);
		template.merge(context,writer);
		writer.close();
	}
	
	//
	// Getters and setters
	//
	
	//
	// Get property checking for system properties
	//
	public String getProperty(String key)
	{
		// Lookup order is system property, then defaults. A directory value such as "etc/web"
		// becomes "etc/web/" and is written back, so later lookups return the normalised value
		// directly.
		String value = System.getProperty(key, this.defaults.getProperty(key));
		if(key.endsWith("Directory") && !value.endsWith("/"))
		{
			value += "/";
			System.setProperty(key, value);
		}
		return value;
	}
	
	public void setLog(Log logger)
	{
		this.logger = logger;
	}
	
	private void info(String info)
	{
		if(this.logger != null)
	
			this.logger.info(info);
		else
			System.out.println(info);
	}
	
	private void extract() throws FileNotFoundException, IOException
	{
		final String RES = "META-INF/resources/";
		this.info("\textracting static resources");
		// Points at the plugin jar when packaged, or at a classes directory when run unpacked.
		URL url = this.getClass().getProtectionDomain().getCodeSource().getLocation();
		// The URL's path is percent-encoded; the file system takes it decoded.
		String file = URI.create(url.toString()).getPath();
		// Static resources are only extracted when running from a jar
		if(!(new File(file)).isDirectory())
		{
			// The jar is read sequentially; each read returns bytes of the current entry only and
			// gives -1 at its end.
			JarInputStream in = new JarInputStream(new FileInputStream(file));
			byte buffer[] = new byte[1024];
			for(
				JarEntry entry = in.getNextJarEntry();
			    entry != null;
			    entry = in.getNextJarEntry())
			{
				if(entry.getName().startsWith(RES))
				{
					if(!entry.isDirectory())
					{
						// "META-INF/resources/css/site.css" is written as "css/site.css" under the
						// web directory. Parent directories are not created here, so they exist
						// only if their directory entry appeared earlier in the jar.
						String filename = entry.getName().substring(RES.length());
						OutputStream out = new FileOutputStream(new File(this.getProperty(WAR_SOURCE_DIRECTORY),filename));
						for(int read = in.read(buffer, 0, buffer.length);read > -1;read = in.read(buffer, 0, buffer.length))
							out.write(buffer, 0, read);
						out.close();
					}
					else
					{
						// Concatenation is correct here because getProperty guarantees the
						// trailing slash.
						File path = new File(this.getProperty(WAR_SOURCE_DIRECTORY) + entry.getName().substring(RES.length()));
						path.mkdirs();
					}
				}
			}
			in.close();
		}
	}
	
	/**
	 * Boolean parsing accepts "true" in any case; any other value, including an absent one, gives
	 * false.
	 */
	public boolean isTestEnabled()
	{
		try
		{
			return new Boolean(this.getProperty(TEST));
		}
		catch(Exception e)
		{
			return true; 
		}
	}
}
