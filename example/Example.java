/*
 * Shows the library's two ways of filling a bean. PropertiesConfigurationReader reads the
 * annotations on ApplicationConfig, including the nested MailSection reached through its mail
 * field. DatabaseConfigReader instead copies values from the XML "database" section into plain
 * fields by hand. main lowers the log level first, then reads and prints both beans.
 */
import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.weldevio.configuration.annotation.Property;
import org.weldevio.configuration.annotation.SectionProperties;
import org.weldevio.configuration.annotation.SourceProperties;
import org.weldevio.configuration.reader.impl.PropertiesConfigurationReader;
import org.weldevio.configuration.reader.impl.XMLConfigurationReader;

/**
 * Fills one bean from example.properties and another from app-config.xml, and prints them.
 */
public class Example {

	/**
	 * Keys for this bean are looked up in the "mail" section; ApplicationConfig creates the
	 * instance eagerly, so the reader has an object to fill.
	 */
	@SectionProperties(section = "mail")
	public static class MailSection {
		@Property
		private String host;
		/**
		 * If the source has no port key, the text "25" is used and converted to int.
		 */
		@Property(defaultValue = "25")
		private int port;
	}

	@SourceProperties(resources = "example.properties")
	public static class ApplicationConfig {
		@Property(name = "app.name")
		private String name;
		/**
		 * A value such as "a;b" becomes a two-element array, split on ";".
		 */
		@Property(splitValue = ";")
		private String[] languages;
		private MailSection mail = new MailSection();
	}

	public static class DatabaseConfig {
		private String url;
		private Integer poolSize;
		private Boolean readOnly;
	}

	/**
	 * No annotations apply here; each field is assigned by name from the "database" section, and
	 * the instance passed in is the one returned.
	 */
	public static class DatabaseConfigReader extends XMLConfigurationReader<DatabaseConfig> {
		@Override
		public DatabaseConfig readConfiguration(DatabaseConfig instance) {
			instance.url = getStringValue("database", "url");
			instance.poolSize = getIntegerValue("database", "poolSize");
			instance.readOnly = getBooleanValue("database", "readOnly");
			return instance;
		}
	}

	public static void main(String[] args) {
		// At log4j's default level JFig echoes the whole XML file.
		Logger.getRootLogger().setLevel(Level.WARN);

		// The bean passed in is filled and handed back, so the result is the same object.
		ApplicationConfig application = new PropertiesConfigurationReader<ApplicationConfig>()
				.readConfiguration(new ApplicationConfig());
		System.out.println("app.name  = " + application.name);
		System.out.println("languages = " + Arrays.toString(application.languages));
		System.out.println("mail.host = " + application.mail.host);
		System.out.println("mail.port = " + application.mail.port);

		DatabaseConfig database = new DatabaseConfigReader().readConfiguration(new DatabaseConfig());
		System.out.println("database.url      = " + database.url);
		System.out.println("database.poolSize = " + database.poolSize);
		System.out.println("database.readOnly = " + database.readOnly);
	}
}
