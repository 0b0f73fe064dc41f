/*
 * Builds a static catalogue of SAP connection properties and returns it as a result set with six
 * text columns: name, description, type, allowed values, default and category. Each property is
 * appended to one flat string list as six consecutive entries in column order.
 * DriverFactory.createArrayDescription then turns that flat array plus the column definitions into
 * rows. The rows are sorted in place by category and then by name before being returned. If
 * building the rows throws, the exception is swallowed and null is returned instead.
 */
package LanriLor;

import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no state; every call rebuilds the list and the result from scratch, so callers never share
 * or alter one another's rows.
 */
class SapConnectionProperties {

    public static ResultSet getProperties() {
        // The order of this array fixes how each group of six strings is read. Every column is
        // VARCHAR, so Boolean and numeric settings such as defaults "false" or "1000" are carried
        // as text. The numbers are the declared maximum lengths.
        ColumnDefinition[] columns = {
            new ColumnDefinition("NAME",255,Types.VARCHAR),
            new ColumnDefinition("DESCRIPTION",2000,Types.VARCHAR),
            new ColumnDefinition("TYPE",255,Types.VARCHAR),
            new ColumnDefinition("VALUES",2000,Types.VARCHAR),
            new ColumnDefinition("DEFAULT",2000,Types.VARCHAR),
            new ColumnDefinition("Category",255,Types.VARCHAR)
        };
        // Flat storage: strings n*6 through n*6+5 form property n. Adding or dropping a single
        // string shifts every later property across the wrong columns, so entries must always be
        // edited in complete groups of six.
        List<String> rows = new ArrayList<String>();
        
        // Each group follows column order. An empty VALUES entry means no fixed list of choices is
        // given, and an empty DEFAULT means no default is listed.
        rows.add("Auto Cache");
        rows.add("The AutoCache property controls automatic caching of data.");
        rows.add("Boolean");
        rows.add("");
        rows.add("false");
        rows.add("Caching");
        

        
        rows.add("Cache Connection");
        rows.add("The connection string for the cache database.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Caching");
        

        
        rows.add("Cache Driver");
        rows.add("The database driver to be used to cache data.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Caching");
        

        
        rows.add("Cache Location");
        rows.add("Specifies the path to the cache when caching to a file.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Caching");
        

        
        rows.add("Cache Metadata");
        rows.add("Whether or not to cache the table metadata. The cache will be stored in memory unless CacheConnection or CacheLocation are set.");
        rows.add("Boolean");
        rows.add("");
        rows.add("false");
        rows.add("Caching");
        

        
        // Charset has an empty Category. The empty string compares below any non-empty one, so
        // after sorting it falls in the leading uncategorised block, ahead of every Authentication
        // row.
        rows.add("Charset");
        rows.add("The system code page used for Unicode to Multibyte translations.");
        rows.add("String");
        rows.add("");
        rows.add("DEFAULT");
        rows.add("");
        

        
        rows.add("Client");
        rows.add("The client authenticating to the SAP system.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Authentication");
        
	
        
        rows.add("Connection Type");
        rows.add("The type of connection you are making.");
        rows.add("String");
	// Allowed choices sit in one cell as a comma-separated list; the default Classic is the first
	// of the five names listed.
	rows.add("Classic,Classic_Unicode,NetWeaver,JCo,Soap");
	rows.add("Classic");
	rows.add("Authentication");
        

        
        rows.add("Destination");
        rows.add("Reference to an existing destination that is specified in a local saprfc.ini file.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("");
        

        
        rows.add("Endian Type");
        rows.add("The endian type for the SAP server. Enter either Big or Little.");
        rows.add("String");
	// Lists choices but gives neither a default nor a category, so this row sorts among the
	// uncategorised ones.
	rows.add("Big,Little");
        rows.add("");
        rows.add("");
        

        
        rows.add("Firewall Password");
        rows.add("A password, if authentication is required to connect through a firewall.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Firewall");
        

        
        rows.add("Firewall Port");
        rows.add("The TCP port for the firewall FirewallServer -- see the description of the FirewallServer option for details.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Firewall");
        

        
        rows.add("Firewall Server");
        rows.add("Specify a firewall name or IP address to authenticate requested connections, if necessary.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Firewall");
        

        
        rows.add("Firewall Type");
        rows.add("The type of firewall to connect through.");
        rows.add("String");
	// NONE, the default, is also the first of the listed choices, matching the pattern used by
	// Connection Type.
	rows.add("NONE,TUNNEL,SOCKS4,SOCKS5");
	rows.add("NONE"); 
	rows.add("Firewall");
        

        
        rows.add("Firewall User");
        rows.add("The user name to authenticate with the firewall.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Firewall");
        

        
        rows.add("Gateway Host");
        rows.add("The gateway host you wish to connect to.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("");
        

        
        rows.add("Gateway Service");
        rows.add("The gateway service you wish to connect to.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("");
        

        
        rows.add("Group");
        rows.add("The Logon Group being used. This typically only needs to be specified when connecting to an SAP system that uses load balancing.");
        rows.add("String");
        rows.add("");
        rows.add("");
	rows.add("Authentication");

        
        // Once sorted, the Authentication block reads Client, Connection Type, Group, Host,
        // Location, Message Server, Password, RFC Url, System Id, User, whatever the insertion
        // order here.
        rows.add("Host");
        rows.add("Host name of the target system.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Authentication");
 
        
        rows.add("Initial Value Mode");
        rows.add("How to treat initial values in SAP.");
        rows.add("String");
        rows.add("Null,InitialValue");
        rows.add("Null");
        rows.add("");
        
        
        rows.add("Language");
        rows.add("The language value to be used when connecting SAP system. This should be set to the ISO 639-1 for the language the SAP system uses.");
        rows.add("String");
        rows.add("");
        rows.add("EN");
        rows.add("");
        
        
        rows.add("Location");
        rows.add("A path to the directory that contains the schema files defining tables, views, and stored procedures to work with your chosen data source.  This must be set in order to add new tables to provider.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Authentication");
 
        
        rows.add("Logfile");
        rows.add("A path to the log file.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Logging");
        
        
        rows.add("Max Rows");
        rows.add("The maximum number of rows to return. Defaults to 1000.");
        rows.add("String");
        rows.add("");
        rows.add("1000");
        rows.add("");
        

        
        rows.add("Message Server");
        rows.add("The message server must be specified when connecting to an SAP system that uses load balancing.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Authentication");

        
        // After sorting, the Caching block reads Auto Cache, Cache Connection, Cache Driver, Cache
        // Location, Cache Metadata, Offline, Query Cache.
        rows.add("Offline");
        rows.add("Use offline mode to get the data from the cache instead of the live source.");
        rows.add("Boolean");
        rows.add("");
        rows.add("false");
        rows.add("Caching");
        
        
        rows.add("Other");
        rows.add("The other parameters necessary to connect to a data source, such as username and password, when applicable.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("");
        

        
        rows.add("Pagesize");
        rows.add("The number of results to return per page from SAP. Only used for SAP tables.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("");
        

        
        rows.add("Password");
        rows.add("The password used to authenticate to the SAP system.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Authentication");
        

        
        rows.add("Proxy Auth Scheme");
        rows.add("The proxy server authorization scheme (default: BASIC).");
        rows.add("String");
        // This choice list has no matching DEFAULT entry; the DEFAULT cell stays empty.
        rows.add("BASIC,DIGEST,NONE,NEGOTIATE,NTLM,PROPRIETARY");
        rows.add("");
        rows.add("Proxy");

        
        rows.add("Proxy Auto Detect");
        rows.add("This indicates whether to use the default system proxy settings or not. Set ProxyAutoDetect to FALSE to use custom proxy settings. This  takes precedence over other proxy settings.");
        rows.add("Boolean");
        rows.add("");
        rows.add("True");
        rows.add("Proxy");
        

        
        rows.add("Proxy Password");
        rows.add("A password, if authenticating with a proxy server.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Proxy");
        

        
        rows.add("Proxy Port");
        rows.add("The TCP port for the proxy ProxyServer (default: 80).");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Proxy");
        

        
        rows.add("Proxy Server");
        rows.add("If a proxy server is given, then the HTTP request is sent to the proxy instead of the specified server.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Proxy");
        

        
        rows.add("Proxy SSL Type");
        rows.add("The SSL type to use when connecting to the proxy server (default: AUTO).");
        rows.add("String");
        rows.add("AUTO,ALWAYS,NEVER,TUNNEL");
        rows.add("");
        rows.add("Proxy");
        

        
        rows.add("Proxy User");
        rows.add("A user name, if authentication is to be used for the proxy.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Proxy");
        

        
        rows.add("Pseudo Columns");
        rows.add("Indicates whether or not to include pseudo columns as columns to the table.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("");
        

        
        rows.add("Query Cache");
        rows.add("The time duration, in seconds, for which the in-memory cached data is reused.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Caching");
        

        
        // Readonly and Read Table Function both lack a category. Since ' ' sorts before 'o', Read
        // Table Function is placed ahead of Readonly.
        rows.add("Readonly");
        rows.add("You can use this property to enforce read-only access to SAP from the provider.");
        rows.add("Boolean");
        rows.add("");
        rows.add("false");
        rows.add("");
        

        
        rows.add("Read Table Function");
        rows.add("The function to use for reading table data.");
        rows.add("String");
        rows.add("");
        rows.add("RFC_READ_TABLE");
        rows.add("");
        

        
        rows.add("RFC Url");
        rows.add("The URL of the SOAP interface to connect with SAP.");
        rows.add("String");
        rows.add("");
        rows.add("");
	rows.add("Authentication");
        

        
        // Name comparison is case-sensitive, so RTK sorts before Read Table Function: uppercase
        // 'T' (0x54) precedes lowercase 'e' (0x65).
        rows.add("RTK");
        rows.add("The runtime key used for licensing.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("");
        
        
        rows.add("SNC Lib Path");
        rows.add("An optional input detailing the path and file name of the external library.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Security");
        
        
        // The five SNC rows share the Security category, which sorts last among the categories,
        // after Schema.
        rows.add("SNC Mode");
        rows.add("A boolean determining if you are using SNC. Set this to true to use SNC.");
        rows.add("Boolean");
        rows.add("");
        rows.add("false");
        rows.add("Security");
        
        
        rows.add("SNC Name");
        rows.add("An optional input with the name of your SNC connection.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Security");

        
        rows.add("SNC Partner Name");
        rows.add("The application server's SNC name. This is a required input when using SNC.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Security");
        

        
        rows.add("SNC Qop");
        rows.add("The quality of protection for your SNC connection.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Security");
        

        
        rows.add("SSL Cert");
        rows.add("The certificate to be accepted from the server when connecting using SSL.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("");
        

        
        rows.add("System Id");
        rows.add("The System Id or R3Name of the SAP System is a string with a maximum of three characters. It is often used in load balancing connections.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Authentication");
        
        
        rows.add("System Number");
        rows.add("The number by which the target system is defined.");
        rows.add("String");
        rows.add("");
        rows.add("0");
        rows.add("");
        
		
        
        // Tables is the only Schema entry, so after sorting it sits alone between the Proxy and
        // Security blocks.
        rows.add("Tables");
        rows.add("Comma-separated list of tables to be listed. For example: Tables=TableA,TableB,TableC.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Schema");
        

        
        rows.add("Timeout");
        rows.add("The value in seconds until the timeout error is thrown, canceling the operation.");
        rows.add("String");
        rows.add("");
        rows.add("60");
		rows.add("");
        

        
        rows.add("User");
        rows.add("The user that is authenticating to the SAP system.");
        rows.add("String");
        rows.add("");
        rows.add("");
        rows.add("Authentication");
        

        
        rows.add("Use Unicode RFC");
        rows.add("A boolean indicating if you want to use RFC_GET_UNICODE_STRUCTURE to get structure information.");
        rows.add("Boolean");
        rows.add("");
        rows.add("true");
		rows.add("");
        
        
        // Verbosity and Logfile form the Logging block, with Logfile first after sorting.
        rows.add("Verbosity");
        rows.add("The verbosity level that determines the amount of detail included in the log file.");
        rows.add("String");
        rows.add("");
        rows.add("1");
        rows.add("Logging");
        
        
        // Stays null if createArrayDescription throws. The catch returns that null rather than
        // rethrowing, so callers must handle a null ResultSet.
        GeneralDescriptionImpl description = null;
		try{
		    description = DriverFactory.createArrayDescription(
		        rows.toArray(new String[rows.size()]),
		        columns, null);
		}catch(Exception ignored){
		    return description;
		}
		
		// Sorts the description's own row list in place. Collections.sort is stable, so rows that
		// compare equal keep the order in which they were added above.
		Collections.sort(description.rows, new Comparator<ResultRow>(){
			public int compare(ResultRow arg0, ResultRow arg1) {
				int retVal = 0;
				try {
					// Categories order as "", Authentication, Caching, Firewall, Logging, Proxy,
					// Schema, Security, so uncategorised properties come first.
					retVal = arg0.getValue("Category").compareTo(arg1.getValue("Category"));
					if (retVal == 0) {
						// Names are compared only when categories tie, using plain
						// String.compareTo, which is case-sensitive.
						retVal = arg0.getValue("Name").compareTo(arg1.getValue("Name"));
					}
				} catch (DataException e) {
				}
				// If getValue throws a DataException, retVal is still 0 at that point in either
				// branch, so the pair counts as equal and the stable sort keeps its original
				// order.
				return retVal;
			}
		});
        
		// The sorted description is returned as the method's ResultSet.
		return description;
    }
}
