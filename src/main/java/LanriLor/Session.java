package LanriLor;

import java.util.Vector;

/**
 * The core of the OLAP component (OlapClient): the cube reader with the component's
 * certificate entries. Results are the cells of the current row, Server the connection attributes,
 * Config the logon settings; rollback and end clear the state. The events go to the owner when it
 * is a ReaderListener (the component is, as an OlapCallback).
 */
public class Session extends OlapCubeReader
{
    public boolean initializing;
    private boolean enabled;
    private CertificateEntry keyEntry = new CertificateEntry();
    private CertificateEntry certEntry = new CertificateEntry();
    private final CertificateEntry tokenEntry = new CertificateEntry();

    public Session(Object owner, Object caller)
    {
        super(owner, caller);
    }

    public void setEnabled(boolean value) { enabled = value; }

    public Vector getResults() { return getRowValues(); }
    /** The cells are kept as UTF-8. */
    public String getResultCharset() { return "UTF-8"; }

    public Destination getServer() { return getDestination(); }
    public ConnectionSettings getConfig() { return getConnection(); }
    public CertificateEntry getKeyEntry() { return keyEntry; }
    public void addKeyEntry(CertificateEntry entry) { keyEntry = entry; }
    public CertificateEntry getCertEntry() { return certEntry; }
    public void addCertEntry(CertificateEntry entry) { certEntry = entry; }
    public CertificateEntry getTokenEntry() { return tokenEntry; }

    public void rollback() { clearState(); }
    public void end() { clearState(); }

    public void reconnect()
    {
        disconnect();
        connect();
    }

    public void release()
    {
        disconnect();
        reset();
    }
}
