/*
 * Command-line entry point that parses the arguments and handles the first matching option in a
 * fixed order: node id, version, then license install. With none of these, it runs the daemon with
 * the parsed options. Each option branch returns after its work, so any later options are ignored.
 * Any exception prints its message and exits with status -1.
 */
package cdata.jdbc.sap;

import LanriLor.CommandLine;
import LanriLor.CommandLineOptions;
import LanriLor.LicenseManager;

import java.io.InputStreamReader;

public class SAPDriverMain {
  public static void main(String[] args) {
	
	try {
	  //parse the arguments
      CommandLineOptions options = CommandLine.parse(args);

      //process the arguments
      if (options.has(CommandLine.GET_NODE_ID)) {
    	//print the node id
        System.out.println(LicenseManager.LIC_GETNODEID());
        return;
      }
     
      if (options.has(CommandLine.SHOW_VERSION)) {
    	//print out the version and other information
        System.out.println("\r\nAcme JDBC Driver for SAP 2015 (Build: 15.0.5652.0)\r\n" + 
			"Copyright (c) 2015 Acme Corp. - All rights reserved.");
        return;
      }
      
      if (options.has(CommandLine.INSTALL_LICENSE)) {
    	//add a license
        sap2015LicenseInstaller instance = new sap2015LicenseInstaller();
        // The installer reads its answers from standard input.
        instance.setResponseReader(new InputStreamReader(System.in));
        instance.install();
        return;
      }

      CommandLine.runDaemon(new sap2015Daemon(), options, "Acme JDBC Driver For SAP 2015");
    } catch (Exception e) {
      System.out.println("Error: " + e.getMessage());
      System.exit(-1);
    }

    
  } 
}
