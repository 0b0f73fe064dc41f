package LanriLor;

/**
 * What a machine key licenses.
 */
public class LicenseInfo {
  /** The licence type the licence server gives for the key, or null when there is none. */
  public static String LIC_TYPE_OF_LICENSE(String machineKey) throws Exception {
    if (machineKey == null || machineKey.length() == 0)
      return null;
    return LicenseManager.validate(14, machineKey);
  }
}
