package LanriLor;

// Static helpers over arrays, threads, host addresses, maps, sockets and readers.

class CommonUtil {

    public static void copyBytes(byte[] src, int srcStart, byte[] dst, int dstStart, int length) {
        System.arraycopy(src, srcStart, dst, dstStart, length);
    }

    public static Thread currentThread() {
        return Thread.currentThread();
    }

    /**
     * The caller must hold the monitor of lock, as Object.notifyAll requires.
     */
    public static void wakeAll(Object lock) {
        lock.notifyAll();
    }

    /**
     * An interrupt ends the wait early and is swallowed, so a return here can mean timeout, notify
     * or interrupt. The caller must hold the monitor of lock, or Object.wait throws
     * IllegalMonitorStateException.
     */
    public static void waitFor(Object lock, int millis) {
        try {
            lock.wait(millis);
        } catch (InterruptedException e) {
            // interruption is ignored
        }
    }

    public static String getLocalHostName() throws DecodeException {
        try {
            return java.net.InetAddress.getLocalHost().getHostName();
        } catch (java.net.UnknownHostException e) {
            throw new DecodeException(e);
        }
    }

    /**
     * Determines whether an <code>InetAddress</code> is IPv6 or not
     */
    public static boolean isIPv6(java.net.InetAddress address) {
        return address instanceof java.net.Inet6Address;
    }

    /**
     * Returns the first address of the requested family, in the order getAllByName yields them.
     * Both a failed lookup and having no address of that family end in DecodeException.
     */
    public static java.net.InetAddress resolveAddress(String hostName, boolean isIPv6) {
        java.net.InetAddress[] addresses = null;
        try {
            addresses = java.net.InetAddress.getAllByName(hostName);
        } catch (Exception e) {
            throw new DecodeException(e);
        }

        for (int i = 0; i < addresses.length; i++) {
            if (isIPv6 == true && isIPv6(addresses[i])) {
                return addresses[i];
            }
            if (isIPv6 == false && !isIPv6(addresses[i])) {
                return addresses[i];
            }
        }

        throw new DecodeException(0, "Could not detect an IPv" + (isIPv6 ? "6" : "4") + " address for hostname \"" + hostName + "\".");
    }

    public static String resolveHostAddress(String host, boolean isIPv6) throws DecodeException {
        return resolveAddress(host, isIPv6).getHostAddress();
    }

    public static Object mapGet(java.util.Map map, Object key) {
        return map.get(key);
    }

    public static void mapPut(java.util.Map map, Object key, Object value) {
        map.put(key, value);
    }

    /**
     * Returns an iterator over the keys of a Map. A Hashtable is cloned first
     * so the iteration runs over a copy; any other map returns the live keySet
     * iterator.
     */
    public static ObjectIterator keysOf(java.util.Map map) {
        // The Hashtable clone is shallow: keys are the same objects, but later puts and removes on
        // the original do not affect this iteration. For other maps the keySet is live, so
        // changing the map while iterating can fail.
        java.util.Map snapshot = map;
        if (snapshot instanceof java.util.Hashtable) {
            snapshot = (java.util.Map) ((java.util.Hashtable) snapshot).clone();
        }
        return iteratorOf(snapshot.keySet());
    }

    public static ObjectIterator iteratorOf(java.util.Collection coll) {
        return new IteratorAdapter(coll.iterator());
    }

    public static int mapSize(java.util.Map map) {
        return map.size();
    }

    // Socket queries; a null socket yields 0 or an empty string.

    public static int localPortOf(java.net.ServerSocket serverSocket) {
        // A missing socket gives 0 for ports and an empty string for addresses, never an
        // exception.
        if (serverSocket == null) return 0;
        return serverSocket.getLocalPort();
    }

    public static String localHostAddress(java.net.ServerSocket serverSocket) {
        if (serverSocket == null) return "";
        return serverSocket.getInetAddress().getHostAddress();
    }

    public static String remoteHostAddress(java.net.Socket socket) {
        if (socket == null) return "";
        return socket.getInetAddress().getHostAddress();
    }

    public static int remotePort(java.net.Socket socket) {
        if (socket == null) return 0;
        return socket.getPort();
    }

    /**
     * Wraps an InputStream in a BufferedReader using the named charset. Falls
     * back to the default charset if the name is unsupported.
     */
    public static java.io.BufferedReader newBufferedReader(java.io.InputStream inputStream, String charsetName) {
        java.io.InputStreamReader reader = null;
        try {
            reader = new java.io.InputStreamReader(inputStream, charsetName);
        } catch (java.io.UnsupportedEncodingException e) {
            // Unknown charset names fall back to the platform default charset instead of failing.
            reader = new java.io.InputStreamReader(inputStream);
        }
        return new java.io.BufferedReader(reader);
    }
}
