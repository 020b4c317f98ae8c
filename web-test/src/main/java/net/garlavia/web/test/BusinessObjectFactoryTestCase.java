package net.garlavia.web.test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.dbunit.database.QueryDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSet;

/**
 * Base of the tests of business object factories: the data set file is loaded into the database
 * before each test, and tables can be exported back to it.
 */
public abstract class BusinessObjectFactoryTestCase extends ModelTestCase {

	public BusinessObjectFactoryTestCase() {
		super();
	}

	public BusinessObjectFactoryTestCase(String name) {
		super(name);
	}

	/**
	 * Writes the given tables to the data set file. Each entry is {table, query}; a null query
	 * takes the whole table.
	 */
	public void export(String[][] tables) throws Exception {
		logger.debug("export() - start"); //$NON-NLS-1$

		QueryDataSet dataSet = new QueryDataSet(getConnection());
		for (int i = 0; i < tables.length; i++) {
			if (tables[i][1] == null) dataSet.addTable(tables[i][0]);
			else dataSet.addTable(tables[i][0], tables[i][1]);
		}
		File file = new File(getDataSetFile());
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			FlatXmlDataSet.write(dataSet, out);
		} finally {
			out.close();
		}
	}
}
