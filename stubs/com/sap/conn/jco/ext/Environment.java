/* Stand-in for the SAP Java Connector (not part of the product; see JCoDestinationManager): only the members the driver calls. */
package com.sap.conn.jco.ext;

/** Where the destination data provider is registered (one per process). */
public final class Environment
{
    private static DestinationDataProvider provider;

    private Environment() { }

    public static synchronized void registerDestinationDataProvider(DestinationDataProvider p)
    {
        if (provider != null) throw new IllegalStateException("DestinationDataProvider already registered");
        provider = p;
    }

    public static synchronized boolean isDestinationDataProviderRegistered() { return provider != null; }

    /** Stand-in only: the registered provider, for JCoDestinationManager. */
    public static synchronized DestinationDataProvider registeredProvider() { return provider; }
}
