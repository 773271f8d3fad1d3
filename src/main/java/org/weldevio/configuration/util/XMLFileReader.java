package org.weldevio.configuration.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.igfay.jfig.JFig;
import org.igfay.jfig.JFigException;
import org.igfay.jfig.JFigIF;
import org.igfay.jfig.JFigLocator;
import org.weldevio.configuration.exception.ConfigurationException;

public class XMLFileReader {
	
	public static final String DEFAULT_FILE_NAME = "app-config.xml";
	public static final String CONFIG_LOCATION_CLASSPATH = "classpath";
	public static final String CONFIG_LOCATION_FILE = "file";
	
	private JFigIF jFig;
	private String configFile;
	private JFigLocator locator;
	
	/**
	 * Uses the default configuration file app-config.xml.
	 */
	public XMLFileReader(){
		this(XMLFileReader.DEFAULT_FILE_NAME);
	}
	
	/**
	 * Uses the file name passed to initialize configuration file. The search is performed on the classpath.
	 * @param configFile the file name of the configuration file
	 */
	public XMLFileReader(String configFile){
		this(configFile,XMLFileReader.CONFIG_LOCATION_CLASSPATH);
	}
	
	/**
	 * Initializes the configuration from a JFig configuration file.
	 * @param configFile the configuration file name
	 * @param location the location, one of {@link XMLFileReader#CONFIG_LOCATION_CLASSPATH} or {@link XMLFileReader#CONFIG_LOCATION_FILE}
	 */
	public XMLFileReader(String configFile, String location){
		try {
			// Stored before initializing so the failure message below can name the file.
			this.configFile = configFile;
			JFigLocator jFigLocator = new JFigLocator(configFile);
			// The match ignores case. Any other value, including null, falls back to the
			// classpath.
			if (XMLFileReader.CONFIG_LOCATION_CLASSPATH.equalsIgnoreCase(location) || XMLFileReader.CONFIG_LOCATION_FILE.equalsIgnoreCase(location)){
				jFigLocator.setConfigLocation(location);
			} else {
				//default
				jFigLocator.setConfigLocation(XMLFileReader.CONFIG_LOCATION_CLASSPATH);
			}
			jFig = JFig.initialize(jFigLocator);
			this.locator = jFigLocator;
		} catch (JFigException e) {
			throw new ConfigurationException("Could not initialize configuration. Check for location of file ["+this.configFile+"]: "+e.getMessage(),e);
		}
	}
	
	/**
	 * Allows dynamically refreshing the configuration if any value is updated inside the actual configuration file.
	 * 
	 *
	 */
	public void reprocessConfiguration(){
		try {
			// Reads the same file and location again into a new JFig, which replaces the one held.
			jFig = JFig.initialize(locator);
		} catch (JFigException e) {
			throw new ConfigurationException("Could not refresh configuration. Check for location of config file "+e.getMessage(),e);
		}
	}
	
	public Map<String,Map<String,String>> getEntries(){
		return jFig.getConfigDictionary().getDictionaryOfSectionDictionaries();
	}
	
	public Iterator<String> getSectionsIterator(){
		return jFig.getConfigDictionary().getSectionIterator();
	}
	
	public boolean getBoolean(String sectionName,String key){
		// A missing key reads as false through the "false" default.
		return jFig.getBooleanValue(sectionName, key,"false");
	}
	
	public Properties getSectionAsProperties(String sectionName){
		return jFig.getSectionAsProperties(sectionName);
	}
	
	public float getFloat(String sectionName,String key){
		try {
			// The "0.0" default makes a missing key yield 0.0 instead of reaching handleException.
			return jFig.getFloatValue(sectionName, key,"0.0");
		} catch (JFigException e) {
			handleException(e,sectionName,key);
		}//try
		// Never reached, since handleException always throws; this return exists only because the
		// compiler cannot see that.
		return 0.F;
	}//getFloat
	
	public int getInt(String sectionName,String key){
		try {
			// Unlike getFloat, no default is passed here.
			return jFig.getIntegerValue(sectionName, key);
		} catch (JFigException e) {
			handleException(e,sectionName,key);
		}//try
		// Unreachable for the same reason as in getFloat.
		return 0;
	}//getInt
	
	public String[]  getArrayString(String sectionName){
		// Only the values are kept, in the section's iteration order, and the keys are dropped. An
		// empty section gives an empty array, not null.
		Collection entries = jFig.getSection(sectionName).values();
		if (entries==null || entries.size()==0)
			return new String[0];
		else{
			String[] vals = new String[entries.size()];
			int cnt=0;
			for (Iterator val = entries.iterator(); val.hasNext(); cnt++) {
				vals[cnt] = val.next().toString();
			}
			return vals;
		}
		
	}
	
	public String getString(String sectionName,String key){
		try {
			return jFig.getValue(sectionName, key);
		} catch (JFigException e) {
			handleException(e,sectionName,key);
		}//try
		// Unreachable, because handleException always throws.
		return null;
	}//getString
	
	public String getString(String sectionName,String key, String defaultValue){
		return jFig.getValue(sectionName, key,defaultValue);
	}//getString
		
	public Map<String,String> getStartingWith(String sectionName,String key){
		return jFig.getEntriesStartingWith(sectionName, key);
		
	}
	
	public String[] getArray(String sectionName,String key){
		try {
			return jFig.getArrayValue(sectionName, key);
		} catch (JFigException e) {
			handleException(e,sectionName, key);
		}//try
		// Unreachable, because handleException always throws.
		return null;
	}//getArray
	
	
	
	/**
	 * Always throws a ConfigurationException naming the section and key and wrapping the cause, so
	 * it never returns normally.
	 */
	private void handleException(JFigException e, String sectionName,String key){
		StringBuffer buf = new StringBuffer(80);
		buf.append("Could not find configuration parameter for section [").append(sectionName).
		append("] with key [").append(key).append("]: ").append(e.getMessage());
		throw new ConfigurationException(buf.toString(),e);
	}//handleException
	
}//XMLFileReader
