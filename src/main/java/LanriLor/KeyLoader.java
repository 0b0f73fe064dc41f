package LanriLor;

import java.math.BigInteger;

/**
 * KeyLoader builds a key from the values of a KeyData object.
 */
class KeyLoader extends BaseKey {
	
	/**
	 * KeyLoader constructor
	 * 
	 * @param kd 
	 *        the KeyData object from the key file
	 * @param password 
	 *        the key password
	 */
  public KeyLoader(KeyData kd, String password) {
	  try { 
	    // Signum 1 reads each array as an unsigned magnitude, so a leading byte with the high bit
	    // set does not make the value negative. Null or empty fields are left unset.
	    if (kd.p!=null && kd.p.length>0) this.p = new BigInteger(1,kd.p);
	    if (kd.q!=null && kd.q.length>0) this.q = new BigInteger(1,kd.q);
	    if (kd.g!=null && kd.g.length>0) this.g = new BigInteger(1,kd.g);
	    if (kd.y!=null && kd.y.length>0) this.y = new BigInteger(1,kd.y);
	    if (kd.x!=null && kd.x.length>0) this.x = new BigInteger(1,kd.x);
	    }//try
	  catch (Exception e) {
	    // Every decoding failure is reported as a wrong password.
	    throw new ExceptionUtil(280,"Error decoding key: password was incorrect.");
	  }
	  // Runs only after all present components have been set.
	  applyPassword(password);
  }//constructor
  
}
