package LanriLor;

import java.io.OutputStream;
import java.util.Vector;

/**
 * The core of the IDoc component (SessionFacade): an IdocData (the IdocDocument that builds, writes
 * and reads the IDoc's data) with the facade's settings. getConnection is the control record,
 * getClientInfo the logon settings, getServerInfo the connection attributes. Encoding is the file
 * format (0 plain text, 1 XML), LineEnd its line ends (0 CRLF, 1 CR, 2 LF), LineEndCount the
 * timeout, SyncMode the transfer mode (0 async, 1 sync), Payload the IDoc file. The segment
 * accessors read the schema's segment at the segment index, getAttributes its fields.
 * importSchema(type, extension) imports the schema of an IDoc type, loadSchema(file) loads one from
 * an XSD file; addSegment(type) adds a data segment (under the last one of its parent type) and
 * setField(field, value) sets a field of it; clearData drops the data segments and clearCache
 * starts a new IDoc; writeTo writes the IDoc file and readFile(file) reads one; send sends the
 * IDoc, fetchStatus reads its last status, commit ends the transaction of an async send (the next
 * one gets a new transaction id); setActive(true) and connect log on, setActive(false), close,
 * disconnect and stop log off; config is the config hook.
 */
public class SessionCore
{
    public boolean initializing;
    private final IdocData idoc;
    private boolean optionFlag;
    private boolean enabled;
    private String name = "";
    private CertificateEntry primary = new CertificateEntry();
    private CertificateEntry secondary = new CertificateEntry();
    private final CertificateEntry tertiary = new CertificateEntry();

    public SessionCore(Object client, Object driver)
    {
        idoc = new IdocData(client, driver);
    }

    public boolean isOpen() { return idoc.isConnected(); }

    public void setActive(boolean active)
    {
        if (active) idoc.connect();
        else idoc.disconnect();
    }

    public boolean isReady() { return optionFlag; }
    public void setOptionFlag(boolean value) { optionFlag = value; }
    public boolean isComplete() { return enabled; }
    public void setEnabled(boolean value) { enabled = value; }
    public void setEncodingName(String value) { name = value; }
    public int getEncoding() { return idoc.getFormat(); }
    public void setEncoding(int value) { idoc.setFormat(value); }
    public int getLineEnd() { return idoc.getLineEnd(); }
    public void setLineEnd(int value) { idoc.setLineEnd(value); }
    public int getLineEndCount() { return idoc.getTimeout(); }
    public void setLineEndCount(int value) { idoc.setTimeout(value, false); }
    public int getTimeout() { return idoc.getTimeout(); }
    public int getSyncMode() { return idoc.getTransferMode(); }
    public void setSyncMode(int value) { idoc.setTransferMode(value); }
    public ControlRecord getConnection() { return idoc.getControlRecord(); }
    public void setControlRecord(ControlRecord value) { idoc.setControlRecord(value); }
    public StatusRecord getStatusRecord() { return idoc.getStatusRecord(); }
    public void setStatusRecord(StatusRecord value) { idoc.setStatusRecord(value); }
    public int getRootSegmentCount() { return idoc.getRootSegmentCount(); }
    public byte[] getPayload() { return idoc.getData(); }
    public String getDescription() { return idoc.description.get(); }
    public Destination getServerInfo() { return idoc.getDestination(); }
    public ConnectionSettings getClientInfo() { return idoc.getConnection(); }
    public void setConnectionConfig(ConnectionSettings value) { idoc.setConnection(value); }

    public int getSegmentCount() { return idoc.getSegmentCount(); }
    public int getSegmentLength() { return idoc.getCurrentLength(); }
    public String getSegmentDescription() { return idoc.getCurrentDescription(); }
    public Vector getAttributes() { return idoc.getCurrentFields(); }
    public int getSegmentLevel() { return idoc.getCurrentLevel(); }
    public int getSegmentIndex() { return idoc.getCurrentIndex(); }
    public void setSegmentIndex(int index) { idoc.setCurrentIndex(index); }
    public String getSegmentName() { return idoc.getCurrentSegmentName(); }
    public String getSegmentParentName() { return idoc.getCurrentParentName(); }
    public int getSegmentNumber() { return idoc.getCurrentNumber(); }

    public CertificateEntry getPrimaryCertificate() { return primary; }
    public void setPrimaryCertificate(CertificateEntry value) { primary = value; }
    public CertificateEntry getSecondaryCertificate() { return secondary; }
    public void setSecondaryCertificate(CertificateEntry value) { secondary = value; }
    public CertificateEntry getTertiaryCertificate() { return tertiary; }

    public void importSchema(String idocType, String cimType) { idoc.importSchema(idocType, cimType); }
    public void loadSchema(String file) { idoc.loadXmlSchema(file); }
    public void addSegment(String segmentType) { idoc.addSegment(segmentType); }
    public void setField(String field, String value) { idoc.setField(field, value); }
    public void clearData() { idoc.clearData(); }
    public void clearCache() { idoc.start(); }
    public void writeTo(OutputStream stream) { idoc.write(stream); }
    public void readFile(String file) { idoc.load(file); }
    public void send() { idoc.send(); }
    public void fetchStatus() { idoc.fetchStatus(); }
    public void commit() { idoc.setTransactionId(""); }
    public void connect() { idoc.connect(); }
    public void close() { idoc.disconnect(); }
    public void disconnect() { idoc.disconnect(); }
    public void stop() { idoc.disconnect(); }
    /** Events are raised as they happen: nothing waits. */
    public void pause() { }
    public String config(String setting) { return idoc.config(setting); }
    public int reset() { return idoc.reset(); }
    public void dispose() { idoc.reset(); }
    public void release() { dispose(); }
}
