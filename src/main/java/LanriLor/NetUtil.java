/*
 * Static helpers that pass calls straight through to the platform for array copies, thread waits,
 * maps, sockets and readers, and that resolve host addresses. The local-address path runs from
 * getIPv4LocalAddress to getLocalHostAddress, which looks up the local host name and hands it to
 * resolveHostAddress and resolveAddress. Lookup failures surface as ExceptionUtil. Socket
 * accessors give 0 or an empty string for a null socket instead of throwing.
 */
package LanriLor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * Wrappers for platform calls on arrays, threads, host names,
 * maps, sockets and readers.
 */
class NetUtil
{

	/////////////////////
	// Class Functions //
	/////////////////////

	// Array functions
	public static void arrayCopy(byte src[], int srcStart, byte dest[], int destStart, int length)
	{
		System.arraycopy(src, srcStart, dest, destStart, length);
	}

	// Thread functions
	public static Thread currentThread()
	{
		return Thread.currentThread();
	}

	/**
	 * Object.notifyAll requires the caller to hold obj's monitor; otherwise it throws
	 * IllegalMonitorStateException.
	 */
	public static void notifyAll(Object obj)
	{
		obj.notifyAll();
	}

	/**
	 * The caller must hold obj's monitor. The call returns on notify, on timeout or on interrupt.
	 */
	public static void waitFor(Object obj, int timeout)
	{
		try
		{
			obj.wait(timeout);
		}

		catch(java.lang.InterruptedException ie)
		{
			// The interrupt is swallowed here, so the thread's interrupt flag is set again so that
			// callers can still see it.
			Thread.currentThread().interrupt();
		}
	}

	// Detect the host name
	public static String getLocalHostName() throws ExceptionUtil
	{
		String sHostName = null;

		try
		{
			InetAddress localhost = InetAddress.getLocalHost();
			sHostName = localhost.getHostName();
		}

		catch(UnknownHostException e)
		{
			throw new ExceptionUtil(e);
		}

		return sHostName;
	}

	// Detect whether the address is an IPv6
	public static boolean isIPv6(InetAddress address)
	{
		return (address instanceof Inet6Address);
	}

	// Resolves the IP address of the host name
	public static InetAddress resolveAddress(String hostName, boolean ipv6) throws ExceptionUtil
	{
		InetAddress[] addrs = null;

		try
		{
			// Get all addresses
			addrs = InetAddress.getAllByName(hostName);
		}

		// Catch any errors in the previous try block
		catch(Exception e)
		{
			throw new ExceptionUtil(e);
		}

		// Look for the compatible address
		for(int i = 0; i < addrs.length; i++)
		{
			if(ipv6 && isIPv6(addrs[i]))
				return addrs[i];
			else if(!ipv6 && !isIPv6(addrs[i]))
				return addrs[i];
		}

		// Reached only when every resolved address is of the other family.
		throw new ExceptionUtil(0, "Could not detect an IPv" + (ipv6 ? "6" : "4") + " address for hostname \"" + hostName + "\".");
	}

	public static String resolveHostAddress(String hostName, boolean ipv6) throws ExceptionUtil
	{
		return resolveAddress(hostName, ipv6).getHostAddress();
	}

	// Detect the IP address
	public static String getLocalHostAddress(boolean ipv6) throws ExceptionUtil
	{
		String sHostName = getLocalHostName();
		return resolveHostAddress(sHostName, ipv6);
	}

	// IPv4 compatibility functions
	public static String getIPv4LocalAddress()
	{
		return getLocalHostAddress(false);
	}

	// Get a value from a map by name
	public static Object mapGet(Map mp, Object key)
	{
		return mp.get(key);
	}

	public static void mapPut(Map mp, Object key, Object val)
	{
		mp.put(key, val);
	}

	public static ObjectIterator keyIterator(Map mp)
	{
		// Keys of a Hashtable are iterated from a shallow clone, so puts or removes on the
		// original map during iteration do not disturb this iterator.
		if(mp instanceof Hashtable)
			mp = (Map)((Hashtable)mp).clone();

		return iteratorOf(mp.keySet());
	}

	public static ObjectIterator iteratorOf(Collection c)
	{
		return new IteratorAdapter(c.iterator());
	}

	public static int mapSize(Map mp)
	{
		return mp.size();
	}

	public static int getServerPort(ServerSocket ssock)
	{
		// A null server socket reports port 0 rather than failing.
		if(ssock == null)
			return 0;

		return ssock.getLocalPort();
	}

	public static String getServerAddress(ServerSocket ssock)
	{
		if(ssock == null)
			return "";

		return ssock.getInetAddress().getHostAddress();
	}

	public static String getSocketAddress(Socket sock)
	{
		if(sock == null)
			return "";

		return sock.getInetAddress().getHostAddress();
	}

	public static int getSocketPort(Socket sock)
	{
		if(sock == null)
			return 0;

		return sock.getPort();
	}

	public static BufferedReader newReader(InputStream is, String encoding)
	{
		InputStreamReader isr = null;

		try
		{
			isr = new InputStreamReader(is, encoding);
		}

		catch(UnsupportedEncodingException e)
		{
			isr = new InputStreamReader(is);
		}

		return new BufferedReader(isr);
	}
}
