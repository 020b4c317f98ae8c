/*
 * Command-line utility that dumps a PostgreSQL database to a DbUnit flat XML file, named by
 * getDataSetFile and written to the working directory.
 */
package net.garlavia.web.registry;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.DatabaseSequenceFilter;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.FilteredDataSet;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.filter.ITableFilter;
import org.dbunit.dataset.xml.FlatXmlDataSet;

public class Export {
	
	public Export() {
	}
    
    public void export(String schema) throws Exception {
        String user = "postgres";
        String password = "postgres";

        Class driverClass = Class.forName("org.postgresql.Driver");
        System.out.println(driverClass);
        Connection jdbcConnection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/net.garlavia.web", user, password);
        IDatabaseConnection connection = new DatabaseConnection(jdbcConnection);

        // Table names are schema-qualified and, through the escape pattern, wrapped in double
        // quotes, DbUnit putting each name where the question mark stands.
        connection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
        connection.getConfig().setProperty("http://www.dbunit.org/properties/escapePattern", "\"?\"");

        // DatabaseSequenceFilter orders tables by their foreign-key dependencies, so referenced
        // tables come first in the file and it can be loaded back in that order.
        ITableFilter filter = new DatabaseSequenceFilter(connection);
        IDataSet dataSet = new FilteredDataSet(filter, connection.createDataSet());

        FileOutputStream out = new FileOutputStream(getDataSetFile());
        FlatXmlDataSet.write(dataSet, out);
        out.close();
        connection.close();
    }

    public String getDataSetFile() {
        return "dataset.xml";
    }

    
    public static void main(String[] args) throws Exception {
    	Export ex = new Export();
    	ex.export("");
    }
}
