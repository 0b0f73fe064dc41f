/*
 * Starts the daemon after a license check: a positive runtime status marks it licensed, and
 * otherwise applyLicense receives the license type read from the machine key. The base start runs
 * in both cases.
 */
package cdata.jdbc.sap;

import LanriLor.DaemonBase;
import LanriLor.LicenseInfo;
import LanriLor.LicenseManager;

public class sap2015Daemon extends DaemonBase {
  @Override
public void start() throws Exception {
	//start the daemon, ensuring the license requirements are satisfied	

    int[] runtimeStatus = new int[1];
    LicenseManager.checkRuntimeKey(14, getClass(), (String)null, runtimeStatus);   
  
    String str = LicenseInfo.LIC_TYPE_OF_LICENSE(LicenseManager.GetMachineKey());
  
    if(runtimeStatus[0] > 0) {
      licensed = true;
    } else {
      applyLicense(str, "Acme JDBC Driver For SAP 2015");
    }
    
    super.start();
  }
}
