package LanriLor;

import java.io.OutputStream;
import java.util.Vector;

/**
 * The core of the IDoc component (SessionFacade) under the names the facade calls: an IdocData
 * (the IdocDocument that builds, writes and reads the IDoc's data) with the facade's settings.
 * getConnection is the control record, getFiles the status record, getClientInfo the logon
 * settings, getServerInfo the connection attributes. Encoding is the file format (0 plain text,
 * 1 XML), LineEnd its line ends (0 CRLF, 1 CR, 2 LF), LineEndCount the timeout, SyncMode the
 * transfer mode (0 async, 1 sync), StatusText the schema's description, Payload the IDoc file,
 * RetryCount the number of top-level data segments. Of the schema's segments BufferA is the count;
 * of the current one (BufferE, set by setBufferSize) BufferB is the length, C the description,
 * D the hierarchy level, F the type, G the parent type, H the number, getAttributes the fields.
 * putEntry(type, extension) imports the schema of an IDoc type, setBufferName(file) loads one from
 * an XSD file; setBufferString(type) adds a data segment (under the last one of its parent type)
 * and putOtherEntry(field, value) sets a field of it; rollback drops the data segments and
 * clearCache starts a new IDoc; writeTo writes the IDoc file and setTraceFile(file) reads one;
 * flush sends the IDoc, finish reads its last status, commit ends the transaction of an async
 * send (the next one gets a new transaction id); setActive(true) and flushBuffers log on,
 * setActive(false), close, closeStreams and stop log off; getBufferByName is the config hook.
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
    public StatusRecord getFiles() { return idoc.getStatusRecord(); }
    public void setStatusRecord(StatusRecord value) { idoc.setStatusRecord(value); }
    public int getRetryCount() { return idoc.getRootSegmentCount(); }
    public byte[] getPayload() { return idoc.getData(); }
    public String getStatusText() { return idoc.description.get(); }
    public Destination getServerInfo() { return idoc.getDestination(); }
    public ConnectionConfig2 getClientInfo() { return idoc.getConnection(); }
    public void setConnectionConfig(ConnectionConfig2 value) { idoc.setConnection(value); }

    public int getBufferA() { return idoc.getSegmentCount(); }
    public int getBufferB() { return idoc.getCurrentLevel(); }
    public String getBufferC() { return idoc.getCurrentType(); }
    public Vector getAttributes() { return idoc.getChildren(); }
    public int getBufferD() { return idoc.getCurrentDepth(); }
    public int getBufferE() { return idoc.getCurrentIndex(); }
    public void setBufferSize(int index) { idoc.setCurrentIndex(index); }
    public String getBufferF() { return idoc.getCurrentSegmentName(); }
    public String getBufferG() { return idoc.getCurrentDescription(); }
    public int getBufferH() { return idoc.getCurrentHierarchyLevel(); }

    public CertificateEntry getPrimaryCertificate() { return primary; }
    public void setPrimaryCertificate(CertificateEntry value) { primary = value; }
    public CertificateEntry getSecondaryCertificate() { return secondary; }
    public void setSecondaryCertificate(CertificateEntry value) { secondary = value; }
    public CertificateEntry getTertiaryCertificate() { return tertiary; }

    public void putEntry(String idocType, String cimType) { idoc.importSchema(idocType, cimType); }
    public void setBufferName(String file) { idoc.loadXmlSchema(file); }
    public void setBufferString(String segmentType) { idoc.addSegment(segmentType); }
    public void putOtherEntry(String field, String value) { idoc.setField(field, value); }
    public void rollback() { idoc.clearData(); }
    public void clearCache() { idoc.start(); }
    public void writeTo(OutputStream stream) { idoc.write(stream); }
    public void setTraceFile(String file) { idoc.load(file); }
    public void flush() { idoc.send(); }
    public void finish() { idoc.fetchStatus(); }
    public void commit() { idoc.setTransactionId(""); }
    public void flushBuffers() { idoc.connect(); }
    public void close() { idoc.disconnect(); }
    public void closeStreams() { idoc.disconnect(); }
    public void stop() { idoc.disconnect(); }
    /** Events are raised as they happen: nothing waits. */
    public void pause() { }
    public String getBufferByName(String setting) { return idoc.config(setting); }
    public int reset() { return idoc.reset(); }
    public void dispose() { idoc.reset(); }
    public void release() { dispose(); }
}
