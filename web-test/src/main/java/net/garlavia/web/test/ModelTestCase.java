/*
 * Base class for DBUnit tests that reads its database settings from a Hibernate configuration
 * file. setUp installs a TestConfiguration in BusinessObjectFactory and then runs the DBUnit
 * setup, so the factory's SessionFactory and the DBUnit connection come from the same file.
 * getConnection reads the driver, URL and credentials from that file and keeps the connection for
 * reuse. Subclasses name a flat XML dataset that is refreshed into the database before each test
 * and left there afterwards.
 */
package net.garlavia.web.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.sql.DriverManager;

import net.garlavia.web.BusinessObjectFactory;
import net.garlavia.web.config.ConfigurationStrategy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dbunit.DatabaseTestCase;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.DefaultDataSet;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSet;
import org.dbunit.operation.DatabaseOperation;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.dialect.Dialect;
import org.hibernate.dialect.DialectFactory;

/**
 * <b>ModelTestCase</b> extends the {@link DatabaseTestCase} from DBUnit with
 * Hibernate support for a SessionFactory.
 */
public abstract class ModelTestCase extends DatabaseTestCase {

	protected Log logger = LogFactory.getLog(getClass());
	/**
	 * Shared with TestConfiguration, which replaces it when it builds the session factory, so
	 * getConnection may return a connection opened there.
	 */
	private DatabaseConnection connection;

	public ModelTestCase() {
		super();
	}

	public ModelTestCase(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		logger.debug("setUp() - start"); //$NON-NLS-1$

		// A new strategy on every setUp means its cached SessionFactory lasts for one test only.
		BusinessObjectFactory.setConfigurationStrategy(new TestConfiguration());
		super.setUp();
	}

	protected void tearDown() throws Exception {
		logger.debug("tearDown() - start"); //$NON-NLS-1$

		// The business factory is closed before the DBUnit teardown runs.
		BusinessObjectFactory.close();
		super.tearDown();
	}

	protected URL getConfigurationFile() throws Exception {
		return new File("res/smartweb.jar.hcf").toURL(); //$NON-NLS-1$
	}

	protected IDatabaseConnection getConnection() throws Exception {
		logger.debug("getConnection() - start");

		// Opens a new connection when none exists yet or when the current JDBC connection has been
		// closed.
		if ((connection == null) || connection.getConnection().isClosed()) {
			Configuration configuration = new Configuration()
					.configure(getConfigurationFile());

			String driver = configuration.getProperty("hibernate.connection.driver_class");
			String url = configuration.getProperty("hibernate.connection.url");
			String username = configuration.getProperty("hibernate.connection.username");
			String password = configuration.getProperty("hibernate.connection.password");
			String dialectName = configuration.getProperty("dialect");

			Dialect dialect = DialectFactory.buildDialect(dialectName);
			Class.forName(driver);
			connection = new DatabaseConnection(DriverManager.getConnection(
					url, username, password));
			// Table names are qualified only when the dialect qualifies index names.
			connection
					.getConfig()
					.setFeature(
							"http://www.dbunit.org/features/qualifiedTableNames",
							dialect.qualifyIndexName());
			// DBUnit puts each name in place of the '?', so a dialect that quotes with backticks
			// gives the pattern `?`.
			connection.getConfig().setProperty(
					"http://www.dbunit.org/properties/escapePattern",
					new StringBuffer().append(dialect.openQuote())
							.append("?").append(dialect.closeQuote())
							.toString());
		}

		return connection;
	}

	protected IDataSet getDataSet() throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("getDataSet() - start");
			logger.trace("  res = " + getDataSetFile());
		}

		try {
			// A missing dataset file is not an error. The code logs a warning and returns an empty
			// dataset, so the REFRESH writes nothing.
			FileInputStream in = new FileInputStream(getDataSetFile());
			try {
				return new FlatXmlDataSet(in);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			logger.warn("getDataSet() - not found");
		}

		// Return an empty dataset by default
		return new DefaultDataSet();
	}

	protected DatabaseOperation getSetUpOperation() throws Exception {
		return DatabaseOperation.REFRESH;
	}

	protected DatabaseOperation getTearDownOperation() throws Exception {
		// NONE leaves the refreshed rows in the database after each test.
		return DatabaseOperation.NONE;
	}

	protected abstract String getDataSetFile();

	// Configure a SessionFactory
	protected class TestConfiguration implements ConfigurationStrategy {
		/**
		 * Built lazily on the first call and then reused by this strategy instance.
		 */
		private SessionFactory factory = null;

		/**
		 * @see net.garlavia.web.config.ConfigurationStrategy#getSessionFactory(BusinessObjectFactory)
		 */
		public SessionFactory getSessionFactory(BusinessObjectFactory bof) {

			if (factory == null) {
				try {
					Configuration configuration = new Configuration()
							.configure(getConfigurationFile());

					String driver = configuration
							.getProperty("hibernate.connection.driver_class");
					String url = configuration
							.getProperty("hibernate.connection.url");
					String username = configuration
							.getProperty("hibernate.connection.username");
					String password = configuration
							.getProperty("hibernate.connection.password");

					Class.forName(driver);
					// Loading the driver and opening a connection first makes a bad URL or bad
					// credentials fail before the factory is built.
					connection = new DatabaseConnection(DriverManager
							.getConnection(url, username, password));

					factory = configuration.buildSessionFactory();

				} catch (Exception e) {
					// On failure factory stays null, so the next call tries again.
					logger.error(e);
					throw new HibernateException(e);
				}
			}

			return factory;
		}
	}

}
