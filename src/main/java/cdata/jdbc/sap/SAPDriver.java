/*
 * Implements a JDBC Driver that accepts URLs beginning with "jdbc:sap" or "jdbc:rssbus:sap" in any
 * letter case, and registers one instance with DriverManager when the class is loaded. The connect
 * method lowercases and space-strips the caller's Properties names, fills a ConnectionProperties
 * with every supported property or its default, then applies the key-value pairs parsed from the
 * URL tail, calls prepare and passes the result to DriverFactory. The getPropertyInfo method
 * merges the same two sources without connecting and reports them as a sorted DriverPropertyInfo
 * array. Both methods use the same two prefix constants and repeat the same list of property names
 * with the same defaults.
 */
package cdata.jdbc.sap;

import LanriLor.ConnectionProperties;
import LanriLor.ConnectionStringParser;
import LanriLor.DriverFactory;
import LanriLor.LicenseManager;
import LanriLor.RuntimeLocale;
import LanriLor.SqlException;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * A stateless driver: apart from the two prefix constants, every method works only on its
 * arguments, so one registered instance serves all callers.
 */
public class SAPDriver implements Driver {

    /**
     * Held in lowercase because every comparison lowercases the URL first, so
     * "JDBC:RSSBUS:SAP:..." matches too; it is tested before the shorter prefix when the
     * connection string is cut out.
     */
    private static final String RSSBUS_URL_PREFIX = "jdbc:rssbus:sap";
    /**
     * Also lowercase; a URL such as "jdbc:sapx" passes the prefix test as well, since only the
     * start of the string is compared.
     */
    private static final String SAP_URL_PREFIX = "jdbc:sap";

    static {
        // Set the runtime language to English
        RuntimeLocale.set("en");
        // Register
        try {
            // Runs once, when the class is first loaded (for example through Class.forName); any
            // Exception from registration is discarded, so loading the class goes on even if
            // registration fails.
            DriverManager.registerDriver(new SAPDriver());
        } catch (Exception e) {
        }
    }

    /**
     * Returns whatever LicenseManager.checkMachineKey yields for this class, or an empty string
     * when that call returns null or throws, so callers never get null; connect does not call it
     * and takes "RTK" only from Properties or the URL.
     */
    public static String getRTK() {
        String rtk = null;
        try {
            rtk = LicenseManager.checkMachineKey(14, SAPDriver.class, new int[1]);
        } catch (Exception e) {
        }
        return (rtk == null) ? "" : rtk;
    }
  
    /**
     * Public no-argument constructor, used by the static block and available to frameworks that
     * create drivers by reflection.
     */
    public SAPDriver() {
    }

    public boolean acceptsURL(String urlString) throws SQLException {
		// Returns false for null rather than throwing, as DriverManager offers a URL to each
		// registered driver in turn; "JDBC:SAP:Host=h" is accepted because the URL is lowercased
		// before the prefix test.
		return (urlString != null && (urlString.toLowerCase().startsWith(RSSBUS_URL_PREFIX) || urlString.toLowerCase().startsWith(SAP_URL_PREFIX)));
    }

    /**
     * Convenience overload that connects with an empty Properties, so every property comes from
     * the URL tail or its default.
     */
    public Connection connect(String urlString) throws SQLException {
		return connect(urlString, new Properties());
    }

    /**
	 * Attempts to make a database connection to the given URL. The driver should
     * return "null" if it realizes it is the wrong kind of driver to connect to
     * the given URL.
     *
     * @param urlString a database url of the form <code> jdbc:subprotocol:subname</code>.
     * @param props a list of arbitrary string tag/value pairs as connection
     * arguments. Normally at least a "user" and "password" property should be included.
     * @return a <code>Connection</code> object
     * @exception SQLException if a database access error occurs
     */
    public Connection connect(String urlString, Properties props) throws SQLException {
		// Returning null instead of throwing tells DriverManager to try its other registered
		// drivers for this URL.
		if (!acceptsURL(urlString)) {
		    return null;
		}
		
		// Stays empty when the URL is exactly a prefix, such as "jdbc:sap", so the parser later
		// gets no pairs.
		String connectionString = "";
		if (urlString.toLowerCase().startsWith(RSSBUS_URL_PREFIX) && urlString.length() > RSSBUS_URL_PREFIX.length()) {
		    // Skips the prefix plus one separator character: for "jdbc:rssbus:sap:Host=h;User=u"
		    // the connection string becomes "Host=h;User=u".
		    connectionString = urlString.substring(RSSBUS_URL_PREFIX.length()+1);
		} else if (urlString.toLowerCase().startsWith(SAP_URL_PREFIX) && urlString.length() > SAP_URL_PREFIX.length()) {
		    // Same cut for the shorter prefix: "jdbc:sap:Host=h" gives "Host=h".
		    connectionString = urlString.substring(SAP_URL_PREFIX.length()+1);
		}
	
		ConnectionProperties connProps = null;
		
		
		try {
			// Created outside the main try so that a failure here is reported as its own
			// SqlException carrying only the original message.
			connProps = new ConnectionProperties();
	    } catch (Exception e) {
	    	throw new SqlException(e.getMessage());
	    }
    
	    // Remove spaces and lowercase all of the connection property names
	    Properties properties = new Properties();
	    // Runs before the try block, so it expects a non-null props whose keys are all Strings; a
	    // non-String key fails the cast below without being wrapped in SqlException.
	    for(Iterator<?> iter = props.keySet().iterator(); iter.hasNext();) {
	    	String s = (String)iter.next();
	    	// Normalises names so callers may write them with any case or spacing: "Cache
	    	// Location" and "CACHELOCATION" both become "cachelocation", the key every lookup
	    	// below uses; if two names normalise alike, the later one iterated replaces the
	    	// earlier.
	    	properties.put(s.replace(" ", "").toLowerCase(), props.get(s));
	    }
    
	    try {
	    	// Build the Connection Properties object
	    	connProps.url = urlString;
	    	// Every supported property is set, missing ones with a default; boolean-like ones
	    	// default to strings such as "false" or "true", and numeric ones to strings such as
	    	// "1000" for MaxRows, "60" for Timeout and "0" for SystemNumber.
	    	connProps.set("AutoCache", properties.getProperty("autocache", "false").toString());
	    	connProps.set("CacheConnection", properties.getProperty("cacheconnection", ""));
	    	connProps.set("CacheDriver", properties.getProperty("cachedriver", ""));
	    	connProps.set("CacheLocation", properties.getProperty("cachelocation", ""));
	    	connProps.set("CacheMetadata", properties.getProperty("cachemetadata", "false").toString());
	    	connProps.set("Charset", properties.getProperty("charset", "DEFAULT"));
	    	connProps.set("Client", properties.getProperty("client", ""));
	    	connProps.set("ConnectionType", properties.getProperty("connectiontype", "Classic"));
	    	connProps.set("Destination", properties.getProperty("destination", ""));
	    	connProps.set("EndianType", properties.getProperty("endiantype", ""));
	    	connProps.set("FirewallPassword", properties.getProperty("firewallpassword", ""));
	    	connProps.set("FirewallPort", properties.getProperty("firewallport", ""));
	    	connProps.set("FirewallServer", properties.getProperty("firewallserver", ""));
	    	connProps.set("FirewallType", properties.getProperty("firewalltype", "NONE"));
	    	connProps.set("FirewallUser", properties.getProperty("firewalluser", ""));
	    	connProps.set("GatewayHost", properties.getProperty("gatewayhost", ""));
	    	connProps.set("GatewayService", properties.getProperty("gatewayservice", ""));
	    	connProps.set("Group", properties.getProperty("group", ""));
	    	connProps.set("Host", properties.getProperty("host", ""));
	    	connProps.set("InitialValueMode", properties.getProperty("initialvaluemode", "Null"));
	    	connProps.set("Language", properties.getProperty("language", "EN"));
	    	connProps.set("Location", properties.getProperty("location", ""));
	    	connProps.set("Logfile", properties.getProperty("logfile", ""));
	    	connProps.set("MaxRows", properties.getProperty("maxrows", "1000"));
	    	connProps.set("MessageServer", properties.getProperty("messageserver", ""));
	    	connProps.set("Offline", properties.getProperty("offline", "false").toString());
	    	connProps.set("Other", properties.getProperty("other", ""));
	    	connProps.set("Pagesize", properties.getProperty("pagesize", ""));
	    	connProps.set("Password", properties.getProperty("password", ""));
	    	connProps.set("ProxyAuthScheme", properties.getProperty("proxyauthscheme", ""));
	    	connProps.set("ProxyAutoDetect", properties.getProperty("proxyautodetect", "True").toString());
	    	connProps.set("ProxyPassword", properties.getProperty("proxypassword", ""));
	    	connProps.set("ProxyPort", properties.getProperty("proxyport", ""));
	    	connProps.set("ProxyServer", properties.getProperty("proxyserver", ""));
	    	connProps.set("ProxySSLType", properties.getProperty("proxyssltype", ""));
	    	connProps.set("ProxyUser", properties.getProperty("proxyuser", ""));
	    	connProps.set("PseudoColumns", properties.getProperty("pseudocolumns", ""));
	    	connProps.set("QueryCache", properties.getProperty("querycache", ""));
	    	connProps.set("Readonly", properties.getProperty("readonly", "false").toString());
	    	connProps.set("ReadTableFunction", properties.getProperty("readtablefunction", "RFC_READ_TABLE"));
	    	connProps.set("RFCUrl", properties.getProperty("rfcurl", ""));
	    	// Defaults to an empty string; the value from getRTK is not filled in here.
	    	connProps.set("RTK", properties.getProperty("rtk", ""));
	    	connProps.set("SNCLibPath", properties.getProperty("snclibpath", ""));
	    	connProps.set("SNCMode", properties.getProperty("sncmode", "false").toString());
	    	connProps.set("SNCName", properties.getProperty("sncname", ""));
	    	connProps.set("SNCPartnerName", properties.getProperty("sncpartnername", ""));
	    	connProps.set("SNCQop", properties.getProperty("sncqop", ""));
	    	connProps.set("SSLCert", properties.getProperty("sslcert", ""));
	    	connProps.set("SystemId", properties.getProperty("systemid", ""));
	    	connProps.set("SystemNumber", properties.getProperty("systemnumber", "0"));
	    	connProps.set("Tables", properties.getProperty("tables", ""));
	    	connProps.set("Timeout", properties.getProperty("timeout", "60"));
	    	connProps.set("User", properties.getProperty("user", ""));
	    	connProps.set("UseUnicodeRFC", properties.getProperty("useunicoderfc", "true").toString());
	    	connProps.set("Verbosity", properties.getProperty("verbosity", "1"));
	    	// URL pairs are applied after all Properties values, so for a name given both ways the
	    	// URL value is the later set call on connProps.
	    	Hashtable<String, String> additionalProps = ConnectionStringParser.parse(connectionString);
	    	Enumeration<String> enumeration = additionalProps.keys();
	    	while (enumeration.hasMoreElements()) {
	    		String key = enumeration.nextElement();
                String value = additionalProps.get(key);
	    		// Values are trimmed, so "Host= myhost " yields "myhost"; a name that the parser
	    		// returned is expected to carry a non-null value.
	    		value = value.trim();
	    		// Unlike Properties names, URL names only lose spaces and keep their case, so
	    		// "System Number" is set as "SystemNumber".
	    		connProps.set(key.replace(" ", ""), value);
	    	}
	    	// Called only after every set, including those from the URL, so prepare works on the
	    	// finished property set before the connection is built.
	    	connProps.prepare();
	    	return DriverFactory.createConnection(connProps);
	    } catch (Exception e) {
	    	// Any failure from setting, parsing, preparing or connecting is rethrown as
	    	// SqlException with only the message, so the original exception type and stack are not
	    	// kept.
	    	throw new SqlException(e.getMessage());
	    }
    }

    /**
     * Reports version 0 for both major and minor numbers.
     */
    public int getMajorVersion() {
		return 0;
    }

    public int getMinorVersion() {
		return 0;
    }

    /**
     * Describes the properties the driver would use for URL u and props, returning one entry per
     * supported or URL-given name, without opening a connection.
     */
    public DriverPropertyInfo[] getPropertyInfo(String u, Properties props) throws SQLException {
		if (props == null) {
		    // A null props is treated as empty, so every entry then carries its default unless the
		    // URL supplies it.
		    props = new Properties();
		}
		Properties normalized = new Properties();
		// stringPropertyNames includes only entries whose key and value are both Strings, and
		// includes defaults of the Properties object; names are lowercased and space-stripped as
		// in connect.
		for (String name : props.stringPropertyNames())
		    normalized.setProperty(name.replace(" ", "").toLowerCase(), props.getProperty(name));
		props = normalized;

		String connectionString = "";
		// Same prefix cut as in connect: "jdbc:sap:Timeout=30" gives "Timeout=30".
		if (u.toLowerCase().startsWith(RSSBUS_URL_PREFIX) && u.length() > RSSBUS_URL_PREFIX.length()) {
		    connectionString = u.substring(RSSBUS_URL_PREFIX.length()+1);
		} else if (u.toLowerCase().startsWith(SAP_URL_PREFIX) && u.length() > SAP_URL_PREFIX.length()) {
		    connectionString = u.substring(SAP_URL_PREFIX.length()+1);
		}

		// Starts empty so that a URL with neither prefix contributes no pairs and the loop below
		// adds nothing.
		Hashtable<String, String> additionalProps = new Hashtable<String, String>();
		try {
			// As in acceptsURL, the prefix may be written in any case.
			if (u != null && (u.toLowerCase().startsWith(SAP_URL_PREFIX) || u.toLowerCase().startsWith(RSSBUS_URL_PREFIX))) {
		        additionalProps = ConnectionStringParser.parse(connectionString);
		    }
		} catch (Exception e) {
		    // A parse failure is reported as SqlException with the parser's message only.
		    throw new SqlException(e.getMessage());
		}

		Hashtable<String, String> allProps = new Hashtable<String, String>();
		Enumeration<String> enumerator = additionalProps.keys();
		while(enumerator.hasMoreElements()) {
        	String key = enumerator.nextElement();
        	String value = additionalProps.get(key);
        	value = value.trim();
        	// Here URL names are lowercased as well as space-stripped, unlike in connect, so they
        	// share one key space with the names used below.
        	allProps.put(key.replace(" ", "").toLowerCase(), value);
        }


		// API Properties
		String prop, value;
		// Precedence for each name is URL value, then Properties value, then default: with URL
		// "Timeout=30" and Properties timeout=90 the entry reports "30"; with neither it reports
		// "60".
		prop = "AutoCache";
		value = props.getProperty("autocache", "false").toString(); //$NON-NLS-1$
		// The lookup key is the lowercased name, as the URL names are kept lowercased above, so a
		// URL value suppresses the value from Properties here.
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "CacheConnection";
		value = props.getProperty("cacheconnection", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "CacheDriver";
		value = props.getProperty("cachedriver", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "CacheLocation";
		value = props.getProperty("cachelocation", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "CacheMetadata";
		value = props.getProperty("cachemetadata", "false").toString(); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Charset";
		value = props.getProperty("charset", "DEFAULT"); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Client";
		value = props.getProperty("client", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "ConnectionType";
		value = props.getProperty("connectiontype", "Classic"); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Destination";
		value = props.getProperty("destination", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "EndianType";
		value = props.getProperty("endiantype", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "FirewallPassword";
		value = props.getProperty("firewallpassword", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "FirewallPort";
		value = props.getProperty("firewallport", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "FirewallServer";
		value = props.getProperty("firewallserver", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "FirewallType";
		value = props.getProperty("firewalltype", "NONE"); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "FirewallUser";
		value = props.getProperty("firewalluser", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "GatewayHost";
		value = props.getProperty("gatewayhost", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "GatewayService";
		value = props.getProperty("gatewayservice", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Group";
		value = props.getProperty("group", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Host";
		value = props.getProperty("host", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "InitialValueMode";
		value = props.getProperty("initialvaluemode", "Null"); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Language";
		value = props.getProperty("language", "EN"); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Location";
		value = props.getProperty("location", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Logfile";
		value = props.getProperty("logfile", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "MaxRows";
		value = props.getProperty("maxrows", "1000");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "MessageServer";
		value = props.getProperty("messageserver", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Offline";
		value = props.getProperty("offline", "false").toString(); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Other";
		value = props.getProperty("other", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Pagesize";
		value = props.getProperty("pagesize", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Password";
		value = props.getProperty("password", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "ProxyAuthScheme";
		value = props.getProperty("proxyauthscheme", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "ProxyAutoDetect";
		value = props.getProperty("proxyautodetect", "True").toString(); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "ProxyPassword";
		value = props.getProperty("proxypassword", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "ProxyPort";
		value = props.getProperty("proxyport", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "ProxyServer";
		value = props.getProperty("proxyserver", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "ProxySSLType";
		value = props.getProperty("proxyssltype", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "ProxyUser";
		value = props.getProperty("proxyuser", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "PseudoColumns";
		value = props.getProperty("pseudocolumns", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "QueryCache";
		value = props.getProperty("querycache", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Readonly";
		value = props.getProperty("readonly", "false").toString(); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "ReadTableFunction";
		value = props.getProperty("readtablefunction", "RFC_READ_TABLE"); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "RFCUrl";
		value = props.getProperty("rfcurl", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "RTK";
		value = props.getProperty("rtk", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "SNCLibPath";
		value = props.getProperty("snclibpath", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "SNCMode";
		value = props.getProperty("sncmode", "false").toString(); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "SNCName";
		value = props.getProperty("sncname", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "SNCPartnerName";
		value = props.getProperty("sncpartnername", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "SNCQop";
		value = props.getProperty("sncqop", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "SSLCert";
		value = props.getProperty("sslcert", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "SystemId";
		value = props.getProperty("systemid", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "SystemNumber";
		value = props.getProperty("systemnumber", "0"); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Tables";
		value = props.getProperty("tables", ""); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Timeout";
		value = props.getProperty("timeout", "60"); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "User";
		value = props.getProperty("user", "");
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "UseUnicodeRFC";
		value = props.getProperty("useunicoderfc", "true").toString(); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}
		prop = "Verbosity";
		value = props.getProperty("verbosity", "1"); //$NON-NLS-1$
		if (!allProps.containsKey(prop.toLowerCase())) {
		    allProps.put(prop.toLowerCase(), value);
		}

		// Build the DriverPropertyInfo Array (including default values if applicable)
		List<String> keys = new ArrayList<String>();
		// Keys are already lowercase, so sorting gives a plain alphabetical order, starting with
		// "autocache"; names that appear only in the URL are sorted in among the supported ones.
		enumerator = allProps.keys();
		while(enumerator.hasMoreElements()) {
		    keys.add(enumerator.nextElement().toLowerCase());
		}
		Collections.sort(keys);

		List<DriverPropertyInfo> info = new ArrayList<DriverPropertyInfo>();
		for (int i = 0; i < keys.size(); i++) {
		    String key = keys.get(i);
		    // Read with the unmodified key, before any suffix is added, since allProps is keyed by
		    // the plain lowercase name.
		    value = allProps.get(key);
		    // The reported name for user and password ends with one space, so the array shows
		    // "user " and "password " while their values are unchanged.
		    if (key.equalsIgnoreCase("user")) { //$NON-NLS-1$
		    	key += " "; //$NON-NLS-1$
		    }
		    else if (key.equalsIgnoreCase("password")) { //$NON-NLS-1$
		    	key += " "; //$NON-NLS-1$
		    }

		    // Each entry carries only a name and value; description, choices and required keep
		    // DriverPropertyInfo's defaults.
		    info.add(createPropertyInfo(key, value));
		}
		// The order of the array follows the sorted key list.
		return info.toArray(new DriverPropertyInfo[0]);
    }

    /**
     * Builds one DriverPropertyInfo; the constructor is given null and the value is assigned
     * afterwards, and a null value stays null.
     */
    private DriverPropertyInfo createPropertyInfo(String name, String value) {
		DriverPropertyInfo dpi = new DriverPropertyInfo(name, null);
		dpi.value = (value != null) ? value.toString() : null;
		return dpi;
    }

    /**
     * Reports that the driver does not claim full JDBC compliance.
     */
    public boolean jdbcCompliant() {
    	return false;
    }

    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
    	// Always throws, telling callers that no java.util.logging parent logger is available for
    	// this driver.
    	throw new java.sql.SQLFeatureNotSupportedException("The driver does not log through java.util.logging.");
    }




}
