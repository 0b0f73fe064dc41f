/*
 * Presents one SessionCore as a flat set of bean-style accessors and actions: connection fields
 * and 32 option strings, client login settings, read-only server information, an indexed XML
 * attribute list, segment navigation, three certificate slots, format settings and lifecycle calls
 * such as connect, send and release. Each setter and action calls the core once and converts its
 * checked ConfigException. Integer-coded settings get paired int and String accessors that
 * translate through fixed tables and reject unknown values. The constructor creates the core with
 * this object passed in and applies defaults while the core's initializing flag is set. The
 * listener is the only other state; the notify methods read it on each call and forward to it.
 */
package LanriLor;

import java.io.OutputStream;

// Wraps a SessionCore, turning its checked ConfigException into ConnectorRuntimeException,
// and forwards the core's callbacks to the registered listener.
public class SessionFacade
  implements SessionContract {

    /**
     * The single SessionCore that every accessor delegates to. It is assigned once in the
     * constructor and never replaced, so all getters and setters below work on the same core. Only
     * release checks it for null; every other member assumes it exists.
     */
    private SessionCore core;

    /**
     * Target of the notify methods at the end of the class. It may be null, in which case those
     * callbacks are dropped without error. setListener can swap it at any time, and the next
     * callback goes to whichever listener the field then holds.
     */
    private SessionListener listener;

    /**
     * Line-ending codes: CRLF is 0, CR is 1 and LF is 2. setLineEndValue takes these codes, and
     * getLineEnding and setLineEnding map them to and from names, so the int and String forms stay
     * interchangeable only while these values and those switch tables agree.
     */
    public static final int LINE_END_CRLF = 0;

    public static final int LINE_END_CR = 1;

    public static final int LINE_END_LF = 2;

    /**
     * Encoding codes shared by the constructor default, getEncodingType and setEncodingType. When
     * the constructor's default setter succeeds, a new facade starts on ENCODING_PLAIN_TEXT and
     * reports "PLAIN_TEXT".
     */
    public static final int ENCODING_PLAIN_TEXT = 0;

    public static final int ENCODING_XML = 1;

    /**
     * Synchronisation-mode codes used by getSyncMode and setSyncMode: 0 maps to "ASYNC" and 1 to
     * "SYNC". Any other value held by the core makes getSyncMode throw.
     */
    public static final int MODE_ASYNC = 0;

    public static final int MODE_SYNC = 1;

    /**
     * Only replaces the field and leaves the core alone. Passing null silences later callbacks
     * instead of failing.
     */
    public void setListener(SessionListener listener) {
        this.listener = listener;
        return;
    }

    /**
     * isOpen and isReady are separate queries to the core; nothing here derives one from the
     * other.
     */
    public boolean isOpen() {
        return this.core.isOpen();
    }

    /**
     * The flag goes straight to the core. A ConfigException is rethrown as the unchecked
     * ConnectorRuntimeException wrapping the original, the same pattern every setter and action in
     * this class follows, so callers never have to declare the checked type.
     */
    public void setActive(boolean active) {
        try {
            this.core.setActive(active);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public boolean isReady() {
        return this.core.isReady();
    }

    /**
     * Installs a newly constructed ControlRecord rather than editing the current one. What a
     * default record holds is decided by ControlRecord itself.
     */
    public void resetControlRecord() {
        try {
            this.core.setControlRecord(new ControlRecord());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Chains to the listener constructor with null. The facade is fully usable, but every callback
     * is dropped until setListener supplies a listener.
     */
    public SessionFacade() {
        this(null);
        return;
    }

    public SessionFacade(SessionListener listener) {
        // The listener is stored before the core is built, so it is already in place if the core
        // calls back during its own construction or while the defaults below are applied.
        this.listener = listener;
        try {
            // The facade passes itself in both constructor argument positions, so the core holds a
            // reference back to this object for as long as the core lives.
            this.core = new SessionCore(this, this);
            // defaults are applied while the core is flagged as initializing
            this.core.initializing = true;
            // Defaults are applied in this order: option flag off, plain-text encoding, an empty
            // encoding name, then a line-end count of 60. One catch covers all four, so a
            // ConfigException from any of them skips the remaining defaults and is swallowed
            // silently.
            this.core.setOptionFlag(false);
            this.core.setEncoding(ENCODING_PLAIN_TEXT);
            this.core.setEncodingName("");
            this.core.setLineEndCount(60);
        } catch (ConfigException ignore) {
        }
        // Cleared after the try block, whether every default applied or one threw and was
        // swallowed, so all later setter calls reach the core with the flag off.
        this.core.initializing = false;
        return;
    }

    /**
     * Each connection accessor calls getConnection() again on every call. The facade never caches
     * a connection object and always reads whatever connection the core currently holds.
     */
    public String getTabnam() {
        return this.core.getConnection().getTabnam();
    }

    /**
     * The value is passed through as given, null included. The facade adds no check of its own, so
     * an invalid value is reported only if the connection's setter throws ConfigException.
     */
    public void setTabnam(String value) {
        try {
            this.core.getConnection().setTabnam(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getMandt() {
        return this.core.getConnection().getMandt();
    }

    public void setMandt(String value) {
        try {
            this.core.getConnection().setMandt(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getDocnum() {
        return this.core.getConnection().getDocnum();
    }

    public void setDocnum(String value) {
        try {
            this.core.getConnection().setDocnum(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Docnum and Docrel follow the same read-through and write-through pattern as Tabnam. Nothing
     * here pairs them, so either can be set without the other.
     */
    public String getDocrel() {
        return this.core.getConnection().getDocrel();
    }

    public void setDocrel(String value) {
        try {
            this.core.getConnection().setDocrel(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Option1 through Option32 all follow one pattern: the getter reads the core's current
     * connection, and the setter writes through it with ConfigException rethrown unchecked. None
     * of them validates, trims or converts the value at this level.
     */
    public String getOption1() {
        return this.core.getConnection().getOption1();
    }

    /**
     * Unlike the enum setters further down, the option setters take free text and never reject a
     * value themselves. Their only failure path is a ConfigException thrown by the connection.
     */
    public void setOption1(String value) {
        try {
            this.core.getConnection().setOption1(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption2() {
        return this.core.getConnection().getOption2();
    }

    public void setOption2(String value) {
        try {
            this.core.getConnection().setOption2(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption3() {
        return this.core.getConnection().getOption3();
    }

    public void setOption3(String value) {
        try {
            this.core.getConnection().setOption3(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption4() {
        return this.core.getConnection().getOption4();
    }

    public void setOption4(String value) {
        try {
            this.core.getConnection().setOption4(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption5() {
        return this.core.getConnection().getOption5();
    }

    public void setOption5(String value) {
        try {
            this.core.getConnection().setOption5(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption6() {
        return this.core.getConnection().getOption6();
    }

    public void setOption6(String value) {
        try {
            this.core.getConnection().setOption6(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption7() {
        return this.core.getConnection().getOption7();
    }

    public void setOption7(String value) {
        try {
            this.core.getConnection().setOption7(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption8() {
        return this.core.getConnection().getOption8();
    }

    public void setOption8(String value) {
        try {
            this.core.getConnection().setOption8(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption9() {
        return this.core.getConnection().getOption9();
    }

    public void setOption9(String value) {
        try {
            this.core.getConnection().setOption9(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption10() {
        return this.core.getConnection().getOption10();
    }

    public void setOption10(String value) {
        try {
            this.core.getConnection().setOption10(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption11() {
        return this.core.getConnection().getOption11();
    }

    public void setOption11(String value) {
        try {
            this.core.getConnection().setOption11(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption12() {
        return this.core.getConnection().getOption12();
    }

    public void setOption12(String value) {
        try {
            this.core.getConnection().setOption12(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption13() {
        return this.core.getConnection().getOption13();
    }

    public void setOption13(String value) {
        try {
            this.core.getConnection().setOption13(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption14() {
        return this.core.getConnection().getOption14();
    }

    public void setOption14(String value) {
        try {
            this.core.getConnection().setOption14(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption15() {
        return this.core.getConnection().getOption15();
    }

    public void setOption15(String value) {
        try {
            this.core.getConnection().setOption15(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption16() {
        return this.core.getConnection().getOption16();
    }

    public void setOption16(String value) {
        try {
            this.core.getConnection().setOption16(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption17() {
        return this.core.getConnection().getOption17();
    }

    public void setOption17(String value) {
        try {
            this.core.getConnection().setOption17(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption18() {
        return this.core.getConnection().getOption18();
    }

    public void setOption18(String value) {
        try {
            this.core.getConnection().setOption18(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption19() {
        return this.core.getConnection().getOption19();
    }

    public void setOption19(String value) {
        try {
            this.core.getConnection().setOption19(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption20() {
        return this.core.getConnection().getOption20();
    }

    public void setOption20(String value) {
        try {
            this.core.getConnection().setOption20(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption21() {
        return this.core.getConnection().getOption21();
    }

    public void setOption21(String value) {
        try {
            this.core.getConnection().setOption21(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption22() {
        return this.core.getConnection().getOption22();
    }

    public void setOption22(String value) {
        try {
            this.core.getConnection().setOption22(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption23() {
        return this.core.getConnection().getOption23();
    }

    public void setOption23(String value) {
        try {
            this.core.getConnection().setOption23(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption24() {
        return this.core.getConnection().getOption24();
    }

    public void setOption24(String value) {
        try {
            this.core.getConnection().setOption24(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption25() {
        return this.core.getConnection().getOption25();
    }

    public void setOption25(String value) {
        try {
            this.core.getConnection().setOption25(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption26() {
        return this.core.getConnection().getOption26();
    }

    public void setOption26(String value) {
        try {
            this.core.getConnection().setOption26(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption27() {
        return this.core.getConnection().getOption27();
    }

    public void setOption27(String value) {
        try {
            this.core.getConnection().setOption27(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption28() {
        return this.core.getConnection().getOption28();
    }

    public void setOption28(String value) {
        try {
            this.core.getConnection().setOption28(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption29() {
        return this.core.getConnection().getOption29();
    }

    public void setOption29(String value) {
        try {
            this.core.getConnection().setOption29(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption30() {
        return this.core.getConnection().getOption30();
    }

    public void setOption30(String value) {
        try {
            this.core.getConnection().setOption30(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getOption31() {
        return this.core.getConnection().getOption31();
    }

    public void setOption31(String value) {
        try {
            this.core.getConnection().setOption31(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Option32 is the last of a fixed set of 32 pairs. A further option would need matching
     * accessors on both this facade and the connection object it calls.
     */
    public String getOption32() {
        return this.core.getConnection().getOption32();
    }

    public void setOption32(String value) {
        try {
            this.core.getConnection().setOption32(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Returns the raw integer from the core with no range check. getEncodingType is the variant
     * that rejects codes other than 0 and 1.
     */
    public int getEncodingValue() {
        return this.core.getEncoding();
    }

    /**
     * Maps the core's code to its name; for example, 1 gives "XML". An unknown code such as 7
     * builds a ConfigException inside the try only so the shared catch can convert it. A bad
     * stored value therefore reaches the caller as ConnectorRuntimeException.
     */
    public String getEncodingType() {
        try {
            int value = getEncodingValue();
            switch (value) {
            case ENCODING_PLAIN_TEXT:
                return "PLAIN_TEXT";
            case ENCODING_XML:
                return "XML";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * No range check is made here, unlike setEncodingType. If the core accepts a code such as 5,
     * getEncodingType will later throw when it reads that code.
     */
    public void setEncodingValue(int value) {
        try {
            this.core.setEncoding(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Matching uses equalsIgnoreCase, so "xml" and "Xml" both resolve to ENCODING_XML. Null is
     * rejected before any comparison. Surrounding spaces are not trimmed, so " XML" falls through
     * to the invalid-value branch.
     */
    public void setEncodingType(String value) {
        try {
            if (value == null) {
                throw new ConfigException("The Enum string value can\'t be null.");
            } else {
                if (value.equalsIgnoreCase("PLAIN_TEXT")) {
                    // Errors from setEncodingValue arrive already wrapped as
                    // ConnectorRuntimeException. They pass through this method's catch untouched,
                    // because that catch only handles ConfigException.
                    setEncodingValue(ENCODING_PLAIN_TEXT);
                } else {
                    if (value.equalsIgnoreCase("XML")) {
                        setEncodingValue(ENCODING_XML);
                    } else {
                        throw new ConfigException("The Enum string value \'" + value + "\' is invalid.");
                    }
                }
            }
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Replaces the core's status record with a new StatusRecord. The four getLastStatus accessors
     * below read whichever record is installed when they are called.
     */
    public void resetStatus() {
        try {
            this.core.setStatusRecord(new StatusRecord());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Each status getter calls getStatusRecord() on its own, so nothing here groups the four reads
     * into one consistent snapshot of status, text, date and time.
     */
    public String getLastStatus() {
        return this.core.getStatusRecord().getStatus();
    }

    public String getLastStatusText() {
        return this.core.getStatusRecord().getStatusText();
    }

    public String getLastStatusDate() {
        return this.core.getStatusRecord().getDate();
    }

    public String getLastStatusTime() {
        return this.core.getStatusRecord().getTime();
    }

    /**
     * Timeout, root segment count, payload and description are read-only through this facade; it
     * offers no setters for them.
     */
    public int getTimeout() {
        return this.core.getTimeout();
    }

    public int getRootSegmentCount() {
        return this.core.getRootSegmentCount();
    }

    /**
     * Returns the array the core hands back. Unlike the certificate byte setters, this getter
     * takes no clone of its own.
     */
    public byte[] getPayload() {
        return this.core.getPayload();
    }

    public String getDescription() {
        return this.core.getDescription();
    }

    /**
     * This is the setter the constructor uses for its default. After construction it runs with the
     * core's initializing flag cleared.
     */
    public void setEncodingName(String value) {
        try {
            this.core.setEncodingName(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public boolean isComplete() {
        return this.core.isComplete();
    }

    public void setEnabled(boolean enabled) {
        try {
            this.core.setEnabled(enabled);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Server accessors are read-only and call getServerInfo() again on each call. The facade has
     * no setter for any server field.
     */
    public String getServerName() {
        return this.core.getServerInfo().getServerName();
    }

    public String getServerInfoA() {
        return this.core.getServerInfo().getServerInfoA();
    }

    public String getServerInfoB() {
        return this.core.getServerInfo().getServerInfoB();
    }

    public String getServerInfoC() {
        return this.core.getServerInfo().getServerInfoC();
    }

    public String getServerInfoD() {
        return this.core.getServerInfo().getServerInfoD();
    }

    public String getServerInfoE() {
        return this.core.getServerInfo().getServerInfoE();
    }

    public String getServerInfoF() {
        return this.core.getServerInfo().getServerInfoF();
    }

    public String getServerInfoG() {
        return this.core.getServerInfo().getServerInfoG();
    }

    /**
     * Raw code behind getServerKind; only values 0 through 5 have names.
     */
    public int getServerKindValue() {
        return this.core.getServerInfo().getServerKindValue();
    }

    /**
     * Translates the kind code through a fixed table; for example, 2 gives "R3SERVER" and 5 gives
     * "SHM". Anything outside 0 to 5, negative codes included, takes the default branch and
     * surfaces as ConnectorRuntimeException.
     */
    public String getServerKind() {
        try {
            int value = getServerKindValue();
            switch (value) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "R2SERVER";
            case 2:
                return "R3SERVER";
            case 3:
                return "EXTERNAL";
            case 4:
                return "REGISTERED_EXTERNAL";
            case 5:
                return "SHM";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getServerInfoH() {
        return this.core.getServerInfo().getServerInfoH();
    }

    public int getServerInfoNumber() {
        return this.core.getServerInfo().getServerInfoNumber();
    }

    public String getServerInfoI() {
        return this.core.getServerInfo().getServerInfoI();
    }

    public String getServerInfoJ() {
        return this.core.getServerInfo().getServerInfoJ();
    }

    public int getServerTypeValue() {
        return this.core.getServerInfo().getServerTypeValue();
    }

    /**
     * Covers the same 0 to 5 range as getServerKind but reads getServerTypeValue, a separate code
     * in the server info. Each name must be taken from its own code, not from the other method's
     * code.
     */
    public String getServerType() {
        try {
            int value = getServerTypeValue();
            switch (value) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "R2SERVER";
            case 2:
                return "R3SERVER";
            case 3:
                return "EXTERNAL";
            case 4:
                return "REGESTERED_EXTERNAL";
            case 5:
                return "SHM";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getServerInfoK() {
        return this.core.getServerInfo().getServerInfoK();
    }

    public int getStateValue() {
        return this.core.getServerInfo().getStateValue();
    }

    /**
     * Uses a four-entry table from 0 (STATE_UNKNOWN) to 3 (STATE_CANT_BE_CHANGED). A stored 4 or
     * higher throws.
     */
    public String getState() {
        try {
            int value = getStateValue();
            switch (value) {
            case 0:
                return "STATE_UNKNOWN";
            case 1:
                return "STATE_OK";
            case 2:
                return "STATE_EXPIRED";
            case 3:
                return "STATE_CANT_BE_CHANGED";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getServerInfoL() {
        return this.core.getServerInfo().getServerInfoL();
    }

    public int getRoleValue() {
        return this.core.getServerInfo().getRoleValue();
    }

    /**
     * Only 0, 1 and 2 are named; for example, a stored role of 1 reads as "CLIENT".
     */
    public String getRole() {
        try {
            int value = getRoleValue();
            switch (value) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "CLIENT";
            case 2:
                return "SERVER";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getServerInfoM() {
        return this.core.getServerInfo().getServerInfoM();
    }

    public int getServerInfoN() {
        return this.core.getServerInfo().getServerInfoN();
    }

    public boolean getServerInfoFlag() {
        return this.core.getServerInfo().getServerInfoFlag();
    }

    public String getServerInfoO() {
        return this.core.getServerInfo().getServerInfoO();
    }

    public void resetConnection() {
        try {
            // This installs a fresh ConnectionSettings with no arguments, discarding whatever the
            // four-argument setConnection installed earlier.
            this.core.setConnectionConfig(new ConnectionSettings());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * The four strings are handed to the ConnectionSettings constructor in this order, and the new
     * object replaces the core's connection configuration as a whole.
     */
    public void setConnection(String first, String second, String third, String fourth) {
        try {
            this.core.setConnectionConfig(new ConnectionSettings(first, second, third, fourth));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Client accessors go through getClientInfo() rather than getConnection(). Name, mode and
     * trace level have dedicated methods, while host, user, password, system number, client
     * number, language, RFC URL and gateway service use keyed get and set calls.
     */
    public String getClientName() {
        return this.core.getClientInfo().getClientName();
    }

    public void setClientName(String value) {
        try {
            this.core.getClientInfo().setClientName(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getClientMode() {
        return this.core.getClientInfo().getClientMode();
    }

    /**
     * Five modes are named, 0 to 4; for example, 3 maps to "SOAP". Here getClientMode returns the
     * int and getClientModeName the String, the reverse of the Value suffix used for encoding,
     * line endings and sync mode.
     */
    public String getClientModeName() {
        try {
            int value = getClientMode();
            switch (value) {
            case 0:
                return "NET_WEAVER";
            case 1:
                return "CLASSIC";
            case 2:
                return "CLASSIC_UNICODE";
            case 3:
                return "SOAP";
            case 4:
                return "JAVA_CONNECTOR";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * The int goes to the client info without a range check. Only the string form limits input to
     * the five known modes.
     */
    public void setClientModeValue(int value) {
        try {
            this.core.getClientInfo().setClientModeValue(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Does a case-insensitive lookup over the five names in the same order as getClientModeName.
     * For example, "soap" passes 3 to setClientModeValue, and getClientModeName maps 3 back to
     * "SOAP".
     */
    public void setClientModeName(String value) {
        try {
            if (value == null) {
                throw new ConfigException("The Enum string value can\'t be null.");
            } else {
                if (value.equalsIgnoreCase("NET_WEAVER")) {
                    setClientModeValue(0);
                } else {
                    if (value.equalsIgnoreCase("CLASSIC")) {
                        setClientModeValue(1);
                    } else {
                        if (value.equalsIgnoreCase("CLASSIC_UNICODE")) {
                            setClientModeValue(2);
                        } else {
                            if (value.equalsIgnoreCase("SOAP")) {
                                setClientModeValue(3);
                            } else {
                                if (value.equalsIgnoreCase("JAVA_CONNECTOR")) {
                                    setClientModeValue(4);
                                } else {
                                    throw new ConfigException("The Enum string value \'" + value + "\' is invalid.");
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Keyed access through the ConnectionSettings.HOST constant. The setter uses the same
     * constant, so the get and set pair addresses one entry.
     */
    public String getClientHost() {
        return this.core.getClientInfo().get(ConnectionSettings.HOST);
    }

    public void setClientHost(String value) {
        try {
            this.core.getClientInfo().set(ConnectionSettings.HOST, value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getClientUser() {
        return this.core.getClientInfo().get(ConnectionSettings.USER);
    }

    public void setClientUser(String value) {
        try {
            this.core.getClientInfo().set(ConnectionSettings.USER, value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getClientPassword() {
        return this.core.getClientInfo().get(ConnectionSettings.PASSWORD);
    }

    public void setClientPassword(String value) {
        try {
            this.core.getClientInfo().set(ConnectionSettings.PASSWORD, value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getClientSystemNumber() {
        return this.core.getClientInfo().get(ConnectionSettings.SYSTEM_NUMBER);
    }

    public void setClientSystemNumber(String value) {
        try {
            this.core.getClientInfo().set(ConnectionSettings.SYSTEM_NUMBER, value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Uses the ConnectionSettings.CLIENT key, which is a separate entry from the client name
     * handled by getClientName and setClientName.
     */
    public String getClientNumber() {
        return this.core.getClientInfo().get(ConnectionSettings.CLIENT);
    }

    public void setClientNumber(String value) {
        try {
            this.core.getClientInfo().set(ConnectionSettings.CLIENT, value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getClientLanguage() {
        return this.core.getClientInfo().get(ConnectionSettings.LANGUAGE);
    }

    public void setClientLanguage(String value) {
        try {
            this.core.getClientInfo().set(ConnectionSettings.LANGUAGE, value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getClientRfcUrl() {
        return this.core.getClientInfo().get(ConnectionSettings.RFC_URL);
    }

    public void setClientRfcUrl(String value) {
        try {
            this.core.getClientInfo().set(ConnectionSettings.RFC_URL, value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Trace level is, with client mode, one of the two numeric client settings. It uses dedicated
     * int accessors instead of the string-keyed get and set.
     */
    public int getClientTraceLevel() {
        return this.core.getClientInfo().getTraceLevel();
    }

    public void setClientTraceLevel(int value) {
        try {
            this.core.getClientInfo().setTraceLevel(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getClientGatewayService() {
        return this.core.getClientInfo().get(ConnectionSettings.GATEWAY_SERVICE);
    }

    public void setClientGatewayService(String value) {
        try {
            this.core.getClientInfo().set(ConnectionSettings.GATEWAY_SERVICE, value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Segment information is read-only here except for the index. setSegmentIndex is the only
     * segment setter, and the other segment getters read values the core keeps.
     */
    public int getSegmentCount() {
        return this.core.getSegmentCount();
    }

    public int getSegmentLength() {
        return this.core.getSegmentLength();
    }

    public String getSegmentDescription() {
        return this.core.getSegmentDescription();
    }

    /**
     * Returns the size of the core's attribute list at call time. Valid indices for the indexed
     * attribute methods run from 0 to this value minus one; a count of 3 allows 0, 1 and 2.
     */
    public int getAttributeCount() {
        return this.core.getAttributes().size();
    }

    public String getAttributeValue(int index) {
        // The index goes to elementAt unchecked, and the result is cast to XmlAttribute. An
        // out-of-range index or an element of another type fails with an unchecked exception that
        // is not converted to ConnectorRuntimeException.
        return ((XmlAttribute) this.core.getAttributes().elementAt(index)).getAttributeValue();
    }

    /**
     * Only the ConfigException from the attribute's own setter is wrapped. Lookup failures from
     * elementAt or the cast escape unchanged, and this holds for every indexed attribute setter.
     */
    public void setAttributeValue(int index, String value) {
        try {
            ((XmlAttribute) this.core.getAttributes().elementAt(index)).setAttributeValue(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getAttributeName(int index) {
        return ((XmlAttribute) this.core.getAttributes().elementAt(index)).getAttributeName();
    }

    public void setAttributeName(int index, String value) {
        try {
            ((XmlAttribute) this.core.getAttributes().elementAt(index)).setAttributeName(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getAttributeOffset(int index) {
        return ((XmlAttribute) this.core.getAttributes().elementAt(index)).getAttributeOffset();
    }

    /**
     * Offset and length are plain ints passed through unchanged. Any range rule for them is
     * applied by XmlAttribute, not here.
     */
    public void setAttributeOffset(int index, int value) {
        try {
            ((XmlAttribute) this.core.getAttributes().elementAt(index)).setAttributeOffset(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getAttributeDescription(int index) {
        return ((XmlAttribute) this.core.getAttributes().elementAt(index)).getAttributeDescription();
    }

    public void setAttributeDescription(int index, String value) {
        try {
            ((XmlAttribute) this.core.getAttributes().elementAt(index)).setAttributeDescription(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getAttributeLength(int index) {
        return ((XmlAttribute) this.core.getAttributes().elementAt(index)).getAttributeLength();
    }

    public void setAttributeLength(int index, int value) {
        try {
            ((XmlAttribute) this.core.getAttributes().elementAt(index)).setAttributeLength(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getAttributeType(int index) {
        return ((XmlAttribute) this.core.getAttributes().elementAt(index)).getAttributeType();
    }

    public void setAttributeType(int index, String value) {
        try {
            ((XmlAttribute) this.core.getAttributes().elementAt(index)).setAttributeType(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getSegmentLevel() {
        return this.core.getSegmentLevel();
    }

    public int getSegmentIndex() {
        return this.core.getSegmentIndex();
    }

    /**
     * Passes the index to the core without comparing it against getSegmentCount. Any rejection
     * arrives as a wrapped ConfigException from the core.
     */
    public void setSegmentIndex(int value) {
        try {
            this.core.setSegmentIndex(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getSegmentName() {
        return this.core.getSegmentName();
    }

    public String getSegmentParentName() {
        return this.core.getSegmentParentName();
    }

    public int getSegmentNumber() {
        return this.core.getSegmentNumber();
    }

    /**
     * Each primary-slot installer builds a new CertificateEntry and hands it to
     * setPrimaryCertificate. Fields set earlier through in-place setters such as setCertificateD
     * are dropped along with the old entry.
     */
    public void setCertificateEmpty() {
        try {
            this.core.setPrimaryCertificate(new CertificateEntry());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Builds the entry from one String; its meaning is decided by the CertificateEntry
     * constructor.
     */
    public void setCertificateName(String value) {
        try {
            this.core.setPrimaryCertificate(new CertificateEntry(value));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * The array is cloned before it reaches the entry, so the caller may reuse or overwrite its
     * buffer afterwards without changing the stored certificate. Null is passed on as null rather
     * than cloned.
     */
    public void setCertificateBytes(byte[] data) {
        try {
            this.core.setPrimaryCertificate(new CertificateEntry(data != null ? data.clone() : null));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * The four-part form takes an int type plus store and extra as Strings. The sibling methods
     * below keep the same argument order and swap the store, the extra or both for byte arrays,
     * each cloned when not null.
     */
    public void setCertificateFields(int type, String store, String text, String extra) {
        try {
            this.core.setPrimaryCertificate(new CertificateEntry(type, store, text, extra));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateFieldsBytes(int type, String store, String text, byte[] extraBytes) {
        try {
            this.core.setPrimaryCertificate(new CertificateEntry(type, store, text, extraBytes != null ? extraBytes.clone() : null));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateBytesFields(int type, byte[] storeBytes, String text, String extra) {
        try {
            this.core.setPrimaryCertificate(new CertificateEntry(type, storeBytes != null ? storeBytes.clone() : null, text, extra));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Both arrays are cloned independently, so passing the same array as store and extra still
     * yields two separate copies inside the entry.
     */
    public void setCertificateBytesBoth(int type, byte[] storeBytes, String text, byte[] extraBytes) {
        try {
            this.core.setPrimaryCertificate(new CertificateEntry(type, storeBytes != null ? storeBytes.clone() : null, text,
                    extraBytes != null ? extraBytes.clone() : null));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Primary-slot getters call getPrimaryCertificate() each time, so after any installer above
     * they reflect the newly installed entry.
     */
    public String getCertificateA() {
        return this.core.getPrimaryCertificate().getCertificateA();
    }

    /**
     * Returned as the entry provides it; unlike the byte setters, this getter takes no clone.
     */
    public byte[] getCertificateBytesA() {
        return this.core.getPrimaryCertificate().getCertificateBytesA();
    }

    /**
     * Mutates the current primary entry in place instead of replacing it, so the entry's other
     * fields keep their values. The installers above behave the other way.
     */
    public void setCertificateBytesA(byte[] data) {
        try {
            this.core.getPrimaryCertificate().setCertificateBytesA(data != null ? data.clone() : null);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Only the given slice of data is stored, copied through ByteUtil.copyRange. For example,
     * offset 2 and length 3 on a 10-byte array keeps bytes 2, 3 and 4.
     */
    public void setCertificateBytesRange(byte[] data, int offset, int length) {
        try {
            // No check of offset and length happens before copyRange. Any unchecked exception it
            // throws for a bad range passes through, because the catch handles only
            // ConfigException.
            this.core.getPrimaryCertificate().setCertificateBytesA(ByteUtil.copyRange(data, offset, length));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateString(String value) {
        try {
            // String.getBytes() with no charset argument uses the platform default charset, so
            // non-ASCII text can produce different bytes on different machines. A null value
            // throws NullPointerException, which the catch does not convert.
            this.core.getPrimaryCertificate().setCertificateBytesA(value.getBytes());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateB() {
        return this.core.getPrimaryCertificate().getCertificateB();
    }

    public String getCertificateC() {
        return this.core.getPrimaryCertificate().getCertificateC();
    }

    /**
     * Sets one field of the existing primary entry. Installing a new entry later through
     * setCertificateName or a sibling drops this value.
     */
    public void setCertificateD(String value) {
        try {
            this.core.getPrimaryCertificate().setCertificateD(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateE() {
        return this.core.getPrimaryCertificate().getCertificateE();
    }

    public String getCertificateF() {
        return this.core.getPrimaryCertificate().getCertificateF();
    }

    public String getCertificateG() {
        return this.core.getPrimaryCertificate().getCertificateG();
    }

    public void setCertificateH(String value) {
        try {
            this.core.getPrimaryCertificate().setCertificateH(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateI() {
        return this.core.getPrimaryCertificate().getCertificateI();
    }

    public boolean getCertificateFlag() {
        return this.core.getPrimaryCertificate().getCertificateFlag();
    }

    public String getCertificateJ() {
        return this.core.getPrimaryCertificate().getCertificateJ();
    }

    public String getCertificateK() {
        return this.core.getPrimaryCertificate().getCertificateK();
    }

    public String getCertificateL() {
        return this.core.getPrimaryCertificate().getCertificateL();
    }

    public void setCertificateM(String value) {
        try {
            this.core.getPrimaryCertificate().setCertificateM(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getCertificateNumber() {
        return this.core.getPrimaryCertificate().getCertificateNumber();
    }

    public String getCertificateN() {
        return this.core.getPrimaryCertificate().getCertificateN();
    }

    public String getCertificateO() {
        return this.core.getPrimaryCertificate().getCertificateO();
    }

    public byte[] getCertificateBytesB() {
        return this.core.getPrimaryCertificate().getCertificateBytesB();
    }

    /**
     * Targets the second byte field of the primary entry, with the same clone-or-null handling as
     * setCertificateBytesA. setCertificateBytesRange2 and setCertificateString2 below feed the
     * same field.
     */
    public void setCertificateBytesB(byte[] data) {
        try {
            this.core.getPrimaryCertificate().setCertificateBytesB(data != null ? data.clone() : null);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateBytesRange2(byte[] data, int offset, int length) {
        try {
            this.core.getPrimaryCertificate().setCertificateBytesB(ByteUtil.copyRange(data, offset, length));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateString2(String value) {
        try {
            // Same default-charset conversion and null behaviour as setCertificateString, but it
            // lands in the second byte field.
            this.core.getPrimaryCertificate().setCertificateBytesB(value.getBytes());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateP() {
        return this.core.getPrimaryCertificate().getCertificateP();
    }

    public void setCertificateQ(String value) {
        try {
            this.core.getPrimaryCertificate().setCertificateQ(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getStoreTypeValue() {
        return this.core.getPrimaryCertificate().getStoreTypeValue();
    }

    /**
     * Uses an eighteen-entry table from 0 (USER) to 17 (XMLBLOB); for example, 4 gives "JKSFILE"
     * and 13 gives "SSHPUBLIC_KEY_FILE". The table is repeated for the secondary and tertiary
     * slots, so a new store type must be added to all three getters and all three string setters.
     */
    public String getStoreType() {
        try {
            int value = getStoreTypeValue();
            switch (value) {
            case 0:
                return "USER";
            case 1:
                return "MACHINE";
            case 2:
                return "PFXFILE";
            case 3:
                return "PFXBLOB";
            case 4:
                return "JKSFILE";
            case 5:
                return "JKSBLOB";
            case 6:
                return "PEMKEY_FILE";
            case 7:
                return "PEMKEY_BLOB";
            case 8:
                return "PUBLIC_KEY_FILE";
            case 9:
                return "PUBLIC_KEY_BLOB";
            case 10:
                return "SSHPUBLIC_KEY_BLOB";
            case 11:
                return "P7BFILE";
            case 12:
                return "P7BBLOB";
            case 13:
                return "SSHPUBLIC_KEY_FILE";
            case 14:
                return "PPKFILE";
            case 15:
                return "PPKBLOB";
            case 16:
                return "XMLFILE";
            case 17:
                return "XMLBLOB";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Accepts any int without checking the 0 to 17 range. If the entry stores a code outside it,
     * getStoreType throws when reading it back.
     */
    public void setStoreTypeValue(int value) {
        try {
            this.core.getPrimaryCertificate().setStoreTypeValue(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Tests the names in code order with equalsIgnoreCase and stops at the first match; for
     * example, "pemkey_blob" matches the eighth test and calls setStoreTypeValue(7). The
     * comparisons are whole-string, so "PFXFILE" never matches the "PFXBLOB" branch despite the
     * shared prefix.
     */
    public void setStoreType(String value) {
        try {
            if (value == null) {
                throw new ConfigException("The Enum string value can\'t be null.");
            } else if (value.equalsIgnoreCase("USER")) {
                // Errors from setStoreTypeValue are already ConnectorRuntimeException and pass
                // through this method's catch unchanged.
                setStoreTypeValue(0);
            } else {
                if (value.equalsIgnoreCase("MACHINE")) {
                    setStoreTypeValue(1);
                } else {
                    if (value.equalsIgnoreCase("PFXFILE")) {
                        setStoreTypeValue(2);
                    } else {
                        if (value.equalsIgnoreCase("PFXBLOB")) {
                            setStoreTypeValue(3);
                        } else {
                            if (value.equalsIgnoreCase("JKSFILE")) {
                                setStoreTypeValue(4);
                            } else {
                                if (value.equalsIgnoreCase("JKSBLOB")) {
                                    setStoreTypeValue(5);
                                } else {
                                    if (value.equalsIgnoreCase("PEMKEY_FILE")) {
                                        setStoreTypeValue(6);
                                    } else {
                                        if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
                                            setStoreTypeValue(7);
                                        } else {
                                            if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
                                                setStoreTypeValue(8);
                                            } else {
                                                if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
                                                    setStoreTypeValue(9);
                                                } else {
                                                    if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
                                                        setStoreTypeValue(10);
                                                    } else {
                                                        if (value.equalsIgnoreCase("P7BFILE")) {
                                                            setStoreTypeValue(11);
                                                        } else {
                                                            if (value.equalsIgnoreCase("P7BBLOB")) {
                                                                setStoreTypeValue(12);
                                                            } else {
                                                                if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
                                                                    setStoreTypeValue(13);
                                                                } else {
                                                                    if (value.equalsIgnoreCase("PPKFILE")) {
                                                                        setStoreTypeValue(14);
                                                                    } else {
                                                                        if (value.equalsIgnoreCase("PPKBLOB")) {
                                                                            setStoreTypeValue(15);
                                                                        } else {
                                                                            if (value.equalsIgnoreCase("XMLFILE")) {
                                                                                setStoreTypeValue(16);
                                                                            } else {
                                                                                if (value.equalsIgnoreCase("XMLBLOB")) {
                                                                                    setStoreTypeValue(17);
                                                                                } else {
                                                                                    // Reached only after all eighteen names fail to
                                                                                    // match. The message embeds the rejected text
                                                                                    // exactly as given, original case included.
                                                                                    throw new ConfigException("The Enum string value \'" + value + "\' is invalid.");
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateR() {
        return this.core.getPrimaryCertificate().getCertificateR();
    }

    public void setCertificateS(String value) {
        try {
            this.core.getPrimaryCertificate().setCertificateS(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateT() {
        return this.core.getPrimaryCertificate().getCertificateT();
    }

    public String getCertificateU() {
        return this.core.getPrimaryCertificate().getCertificateU();
    }

    public String getCertificateV() {
        return this.core.getPrimaryCertificate().getCertificateV();
    }

    public String getCertificateW() {
        return this.core.getPrimaryCertificate().getCertificateW();
    }

    public void setCertificateX(String value) {
        try {
            this.core.getPrimaryCertificate().setCertificateX(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getCertificateY() {
        return this.core.getPrimaryCertificate().getCertificateY();
    }

    /**
     * The int goes to the primary entry in place with no range check at this level.
     */
    public void setCertificateZ(int value) {
        try {
            this.core.getPrimaryCertificate().setCertificateZ(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateAA() {
        return this.core.getPrimaryCertificate().getCertificateAA();
    }

    /**
     * This installs the empty entry in the secondary slot, not the primary one. Every method from
     * here through getCertificateBJ addresses getSecondaryCertificate(), under names that differ
     * from the primary-slot methods.
     */
    public void clearCertificate() {
        try {
            this.core.setSecondaryCertificate(new CertificateEntry());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Secondary-slot counterpart of setCertificateName: it installs a new entry built from one
     * String.
     */
    public void setCertificateAB(String value) {
        try {
            this.core.setSecondaryCertificate(new CertificateEntry(value));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Secondary-slot counterpart of setCertificateBytes, with the same clone-before-store and null
     * pass-through.
     */
    public void setCertificateAC(byte[] data) {
        try {
            this.core.setSecondaryCertificate(new CertificateEntry(data != null ? data.clone() : null));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * The four installers from here to setCertificateAG mirror the primary-slot four-argument
     * forms, with the same argument order and byte-array cloning.
     */
    public void setCertificateAD(int type, String store, String text, String extra) {
        try {
            this.core.setSecondaryCertificate(new CertificateEntry(type, store, text, extra));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateAE(int type, String store, String text, byte[] extraBytes) {
        try {
            this.core.setSecondaryCertificate(new CertificateEntry(type, store, text, extraBytes != null ? extraBytes.clone() : null));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateAF(int type, byte[] storeBytes, String text, String extra) {
        try {
            this.core.setSecondaryCertificate(new CertificateEntry(type, storeBytes != null ? storeBytes.clone() : null, text, extra));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateAG(int type, byte[] storeBytes, String text, byte[] extraBytes) {
        try {
            this.core.setSecondaryCertificate(new CertificateEntry(type, storeBytes != null ? storeBytes.clone() : null, text,
                    extraBytes != null ? extraBytes.clone() : null));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Reads field A of the secondary entry. The secondary getters map onto the CertificateEntry
     * getters in fixed order: for example, AI reads B, AL reads E and AY reads P.
     */
    public String getCertificateAH() {
        return this.core.getSecondaryCertificate().getCertificateA();
    }

    public byte[] getCertificateBytesC() {
        return this.core.getSecondaryCertificate().getCertificateBytesA();
    }

    /**
     * Writes byte field A of the secondary entry in place, cloning a non-null array first.
     */
    public void setCertificateBytesC(byte[] data) {
        try {
            this.core.getSecondaryCertificate().setCertificateBytesA(data != null ? data.clone() : null);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateBytesRange3(byte[] data, int offset, int length) {
        try {
            this.core.getSecondaryCertificate().setCertificateBytesA(ByteUtil.copyRange(data, offset, length));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateString3(String value) {
        try {
            // Uses the same default-charset conversion as the primary-slot string setters. A null
            // value throws NullPointerException here too.
            this.core.getSecondaryCertificate().setCertificateBytesA(value.getBytes());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateAI() {
        return this.core.getSecondaryCertificate().getCertificateB();
    }

    public String getCertificateAJ() {
        return this.core.getSecondaryCertificate().getCertificateC();
    }

    /**
     * Calls setCertificateD on the secondary entry. The names differ, but the target field is the
     * same as the primary slot's setCertificateD.
     */
    public void setCertificateAK(String value) {
        try {
            this.core.getSecondaryCertificate().setCertificateD(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateAL() {
        return this.core.getSecondaryCertificate().getCertificateE();
    }

    public String getCertificateAM() {
        return this.core.getSecondaryCertificate().getCertificateF();
    }

    public String getCertificateAN() {
        return this.core.getSecondaryCertificate().getCertificateG();
    }

    public void setCertificateAO(String value) {
        try {
            this.core.getSecondaryCertificate().setCertificateH(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateAP() {
        return this.core.getSecondaryCertificate().getCertificateI();
    }

    public boolean getCertificateAQ() {
        return this.core.getSecondaryCertificate().getCertificateFlag();
    }

    public String getCertificateAR() {
        return this.core.getSecondaryCertificate().getCertificateJ();
    }

    public String getCertificateAS() {
        return this.core.getSecondaryCertificate().getCertificateK();
    }

    public String getCertificateAT() {
        return this.core.getSecondaryCertificate().getCertificateL();
    }

    public void setCertificateAU(String value) {
        try {
            this.core.getSecondaryCertificate().setCertificateM(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getCertificateAV() {
        return this.core.getSecondaryCertificate().getCertificateNumber();
    }

    public String getCertificateAW() {
        return this.core.getSecondaryCertificate().getCertificateN();
    }

    public String getCertificateAX() {
        return this.core.getSecondaryCertificate().getCertificateO();
    }

    public byte[] getCertificateBytesD() {
        return this.core.getSecondaryCertificate().getCertificateBytesB();
    }

    /**
     * Writes byte field B of the secondary entry. setCertificateBytesRange4 and
     * setCertificateString4 below feed the same field.
     */
    public void setCertificateBytesD(byte[] data) {
        try {
            this.core.getSecondaryCertificate().setCertificateBytesB(data != null ? data.clone() : null);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateBytesRange4(byte[] data, int offset, int length) {
        try {
            this.core.getSecondaryCertificate().setCertificateBytesB(ByteUtil.copyRange(data, offset, length));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateString4(String value) {
        try {
            this.core.getSecondaryCertificate().setCertificateBytesB(value.getBytes());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateAY() {
        return this.core.getSecondaryCertificate().getCertificateP();
    }

    public void setCertificateAZ(String value) {
        try {
            this.core.getSecondaryCertificate().setCertificateQ(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getStoreTypeValue2() {
        return this.core.getSecondaryCertificate().getStoreTypeValue();
    }

    /**
     * Uses the same eighteen-name table as getStoreType, but reads the secondary entry's code.
     */
    public String getStoreType2() {
        try {
            int value = getStoreTypeValue2();
            switch (value) {
            case 0:
                return "USER";
            case 1:
                return "MACHINE";
            case 2:
                return "PFXFILE";
            case 3:
                return "PFXBLOB";
            case 4:
                return "JKSFILE";
            case 5:
                return "JKSBLOB";
            case 6:
                return "PEMKEY_FILE";
            case 7:
                return "PEMKEY_BLOB";
            case 8:
                return "PUBLIC_KEY_FILE";
            case 9:
                return "PUBLIC_KEY_BLOB";
            case 10:
                return "SSHPUBLIC_KEY_BLOB";
            case 11:
                return "P7BFILE";
            case 12:
                return "P7BBLOB";
            case 13:
                return "SSHPUBLIC_KEY_FILE";
            case 14:
                return "PPKFILE";
            case 15:
                return "PPKBLOB";
            case 16:
                return "XMLFILE";
            case 17:
                return "XMLBLOB";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setStoreTypeValue2(int value) {
        try {
            this.core.getSecondaryCertificate().setStoreTypeValue(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Uses the same ordered, case-insensitive lookup as setStoreType. For example, "xmlfile" calls
     * setStoreTypeValue2(16) on the secondary entry.
     */
    public void setStoreType2(String value) {
        try {
            if (value == null) {
                throw new ConfigException("The Enum string value can\'t be null.");
            } else if (value.equalsIgnoreCase("USER")) {
                setStoreTypeValue2(0);
            } else {
                if (value.equalsIgnoreCase("MACHINE")) {
                    setStoreTypeValue2(1);
                } else {
                    if (value.equalsIgnoreCase("PFXFILE")) {
                        setStoreTypeValue2(2);
                    } else {
                        if (value.equalsIgnoreCase("PFXBLOB")) {
                            setStoreTypeValue2(3);
                        } else {
                            if (value.equalsIgnoreCase("JKSFILE")) {
                                setStoreTypeValue2(4);
                            } else {
                                if (value.equalsIgnoreCase("JKSBLOB")) {
                                    setStoreTypeValue2(5);
                                } else {
                                    if (value.equalsIgnoreCase("PEMKEY_FILE")) {
                                        setStoreTypeValue2(6);
                                    } else {
                                        if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
                                            setStoreTypeValue2(7);
                                        } else {
                                            if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
                                                setStoreTypeValue2(8);
                                            } else {
                                                if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
                                                    setStoreTypeValue2(9);
                                                } else {
                                                    if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
                                                        setStoreTypeValue2(10);
                                                    } else {
                                                        if (value.equalsIgnoreCase("P7BFILE")) {
                                                            setStoreTypeValue2(11);
                                                        } else {
                                                            if (value.equalsIgnoreCase("P7BBLOB")) {
                                                                setStoreTypeValue2(12);
                                                            } else {
                                                                if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
                                                                    setStoreTypeValue2(13);
                                                                } else {
                                                                    if (value.equalsIgnoreCase("PPKFILE")) {
                                                                        setStoreTypeValue2(14);
                                                                    } else {
                                                                        if (value.equalsIgnoreCase("PPKBLOB")) {
                                                                            setStoreTypeValue2(15);
                                                                        } else {
                                                                            if (value.equalsIgnoreCase("XMLFILE")) {
                                                                                setStoreTypeValue2(16);
                                                                            } else {
                                                                                if (value.equalsIgnoreCase("XMLBLOB")) {
                                                                                    setStoreTypeValue2(17);
                                                                                } else {
                                                                                    throw new ConfigException("The Enum string value \'" + value + "\' is invalid.");
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateBA() {
        return this.core.getSecondaryCertificate().getCertificateR();
    }

    public void setCertificateBB(String value) {
        try {
            this.core.getSecondaryCertificate().setCertificateS(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateBC() {
        return this.core.getSecondaryCertificate().getCertificateT();
    }

    public String getCertificateBD() {
        return this.core.getSecondaryCertificate().getCertificateU();
    }

    public String getCertificateBE() {
        return this.core.getSecondaryCertificate().getCertificateV();
    }

    public String getCertificateBF() {
        return this.core.getSecondaryCertificate().getCertificateW();
    }

    public void setCertificateBG(String value) {
        try {
            this.core.getSecondaryCertificate().setCertificateX(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getCertificateBH() {
        return this.core.getSecondaryCertificate().getCertificateY();
    }

    /**
     * Secondary-slot counterpart of setCertificateZ; the int is passed through without a range
     * check.
     */
    public void setCertificateBI(int value) {
        try {
            this.core.getSecondaryCertificate().setCertificateZ(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateBJ() {
        return this.core.getSecondaryCertificate().getCertificateAA();
    }

    /**
     * Every accessor from here to getCertificateCM targets getTertiaryCertificate(). Unlike the
     * other two slots, this class has no method that installs a new tertiary entry, so all
     * tertiary setters change fields of whatever entry the core already holds.
     */
    public String getCertificateBK() {
        return this.core.getTertiaryCertificate().getCertificateA();
    }

    public byte[] getCertificateBytesE() {
        return this.core.getTertiaryCertificate().getCertificateBytesA();
    }

    /**
     * Same clone-or-null handling as the primary and secondary byte setters, applied to byte field
     * A of the tertiary entry.
     */
    public void setCertificateBytesE(byte[] data) {
        try {
            this.core.getTertiaryCertificate().setCertificateBytesA(data != null ? data.clone() : null);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateBytesRange5(byte[] data, int offset, int length) {
        try {
            this.core.getTertiaryCertificate().setCertificateBytesA(ByteUtil.copyRange(data, offset, length));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Converts with the platform default charset into byte field A of the tertiary entry. Null
     * input throws NullPointerException, which is not wrapped.
     */
    public void setCertificateString5(String value) {
        try {
            this.core.getTertiaryCertificate().setCertificateBytesA(value.getBytes());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateBL() {
        return this.core.getTertiaryCertificate().getCertificateB();
    }

    public String getCertificateBM() {
        return this.core.getTertiaryCertificate().getCertificateC();
    }

    public void setCertificateBN(String value) {
        try {
            this.core.getTertiaryCertificate().setCertificateD(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateBO() {
        return this.core.getTertiaryCertificate().getCertificateE();
    }

    public String getCertificateBP() {
        return this.core.getTertiaryCertificate().getCertificateF();
    }

    public String getCertificateBQ() {
        return this.core.getTertiaryCertificate().getCertificateG();
    }

    public void setCertificateBR(String value) {
        try {
            this.core.getTertiaryCertificate().setCertificateH(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateBS() {
        return this.core.getTertiaryCertificate().getCertificateI();
    }

    public boolean getCertificateBT() {
        return this.core.getTertiaryCertificate().getCertificateFlag();
    }

    public String getCertificateBU() {
        return this.core.getTertiaryCertificate().getCertificateJ();
    }

    public String getCertificateBV() {
        return this.core.getTertiaryCertificate().getCertificateK();
    }

    public String getCertificateBW() {
        return this.core.getTertiaryCertificate().getCertificateL();
    }

    public void setCertificateBX(String value) {
        try {
            this.core.getTertiaryCertificate().setCertificateM(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getCertificateBY() {
        return this.core.getTertiaryCertificate().getCertificateNumber();
    }

    public String getCertificateBZ() {
        return this.core.getTertiaryCertificate().getCertificateN();
    }

    public String getCertificateCA() {
        return this.core.getTertiaryCertificate().getCertificateO();
    }

    public byte[] getCertificateBytesF() {
        return this.core.getTertiaryCertificate().getCertificateBytesB();
    }

    /**
     * Writes byte field B of the tertiary entry in place, cloning a non-null array first.
     */
    public void setCertificateBytesF(byte[] data) {
        try {
            this.core.getTertiaryCertificate().setCertificateBytesB(data != null ? data.clone() : null);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateBytesRange6(byte[] data, int offset, int length) {
        try {
            this.core.getTertiaryCertificate().setCertificateBytesB(ByteUtil.copyRange(data, offset, length));
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setCertificateString6(String value) {
        try {
            this.core.getTertiaryCertificate().setCertificateBytesB(value.getBytes());
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateCB() {
        return this.core.getTertiaryCertificate().getCertificateP();
    }

    public void setCertificateCC(String value) {
        try {
            this.core.getTertiaryCertificate().setCertificateQ(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getStoreTypeValue3() {
        return this.core.getTertiaryCertificate().getStoreTypeValue();
    }

    /**
     * Uses the third copy of the eighteen-name store-type table, reading the tertiary entry's
     * code.
     */
    public String getStoreType3() {
        try {
            int value = getStoreTypeValue3();
            switch (value) {
            case 0:
                return "USER";
            case 1:
                return "MACHINE";
            case 2:
                return "PFXFILE";
            case 3:
                return "PFXBLOB";
            case 4:
                return "JKSFILE";
            case 5:
                return "JKSBLOB";
            case 6:
                return "PEMKEY_FILE";
            case 7:
                return "PEMKEY_BLOB";
            case 8:
                return "PUBLIC_KEY_FILE";
            case 9:
                return "PUBLIC_KEY_BLOB";
            case 10:
                return "SSHPUBLIC_KEY_BLOB";
            case 11:
                return "P7BFILE";
            case 12:
                return "P7BBLOB";
            case 13:
                return "SSHPUBLIC_KEY_FILE";
            case 14:
                return "PPKFILE";
            case 15:
                return "PPKBLOB";
            case 16:
                return "XMLFILE";
            case 17:
                return "XMLBLOB";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void setStoreTypeValue3(int value) {
        try {
            this.core.getTertiaryCertificate().setStoreTypeValue(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Uses the same ordered lookup as setStoreType and setStoreType2, ending in
     * setStoreTypeValue3.
     */
    public void setStoreType3(String value) {
        try {
            if (value == null) {
                throw new ConfigException("The Enum string value can\'t be null.");
            } else if (value.equalsIgnoreCase("USER")) {
                setStoreTypeValue3(0);
            } else {
                if (value.equalsIgnoreCase("MACHINE")) {
                    setStoreTypeValue3(1);
                } else {
                    if (value.equalsIgnoreCase("PFXFILE")) {
                        setStoreTypeValue3(2);
                    } else {
                        if (value.equalsIgnoreCase("PFXBLOB")) {
                            setStoreTypeValue3(3);
                        } else {
                            if (value.equalsIgnoreCase("JKSFILE")) {
                                setStoreTypeValue3(4);
                            } else {
                                if (value.equalsIgnoreCase("JKSBLOB")) {
                                    setStoreTypeValue3(5);
                                } else {
                                    if (value.equalsIgnoreCase("PEMKEY_FILE")) {
                                        setStoreTypeValue3(6);
                                    } else {
                                        if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
                                            setStoreTypeValue3(7);
                                        } else {
                                            if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
                                                setStoreTypeValue3(8);
                                            } else {
                                                if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
                                                    setStoreTypeValue3(9);
                                                } else {
                                                    if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
                                                        setStoreTypeValue3(10);
                                                    } else {
                                                        if (value.equalsIgnoreCase("P7BFILE")) {
                                                            setStoreTypeValue3(11);
                                                        } else {
                                                            if (value.equalsIgnoreCase("P7BBLOB")) {
                                                                setStoreTypeValue3(12);
                                                            } else {
                                                                if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
                                                                    setStoreTypeValue3(13);
                                                                } else {
                                                                    if (value.equalsIgnoreCase("PPKFILE")) {
                                                                        setStoreTypeValue3(14);
                                                                    } else {
                                                                        if (value.equalsIgnoreCase("PPKBLOB")) {
                                                                            setStoreTypeValue3(15);
                                                                        } else {
                                                                            if (value.equalsIgnoreCase("XMLFILE")) {
                                                                                setStoreTypeValue3(16);
                                                                            } else {
                                                                                if (value.equalsIgnoreCase("XMLBLOB")) {
                                                                                    setStoreTypeValue3(17);
                                                                                } else {
                                                                                    // Reached only when none of the eighteen names
                                                                                    // matches; the rejected text appears in the message
                                                                                    // as given.
                                                                                    throw new ConfigException("The Enum string value \'" + value + "\' is invalid.");
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateCD() {
        return this.core.getTertiaryCertificate().getCertificateR();
    }

    public void setCertificateCE(String value) {
        try {
            this.core.getTertiaryCertificate().setCertificateS(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateCF() {
        return this.core.getTertiaryCertificate().getCertificateT();
    }

    public String getCertificateCG() {
        return this.core.getTertiaryCertificate().getCertificateU();
    }

    public String getCertificateCH() {
        return this.core.getTertiaryCertificate().getCertificateV();
    }

    public String getCertificateCI() {
        return this.core.getTertiaryCertificate().getCertificateW();
    }

    public void setCertificateCJ(String value) {
        try {
            this.core.getTertiaryCertificate().setCertificateX(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getCertificateCK() {
        return this.core.getTertiaryCertificate().getCertificateY();
    }

    /**
     * Tertiary counterpart of setCertificateZ; the int is passed through unchecked.
     */
    public void setCertificateCL(int value) {
        try {
            this.core.getTertiaryCertificate().setCertificateZ(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public String getCertificateCM() {
        return this.core.getTertiaryCertificate().getCertificateAA();
    }

    public int getLineEndValue() {
        return this.core.getLineEnd();
    }

    /**
     * Maps through the LINE_END constants; for example, a stored 2 reads as "LF". Codes other than
     * 0, 1 and 2 throw.
     */
    public String getLineEnding() {
        try {
            int value = getLineEndValue();
            switch (value) {
            case LINE_END_CRLF:
                return "CRLF";
            case LINE_END_CR:
                return "CR";
            case LINE_END_LF:
                return "LF";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * No range check is made here. Only setLineEnding limits input to the three known names.
     */
    public void setLineEndValue(int value) {
        try {
            this.core.setLineEnd(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * "CRLF" is tested before "CR". Because equalsIgnoreCase compares whole strings, the order
     * does not affect the result: "crlf" matches only the first test and stores 0.
     */
    public void setLineEnding(String value) {
        try {
            if (value == null) {
                throw new ConfigException("The Enum string value can\'t be null.");
            } else {
                if (value.equalsIgnoreCase("CRLF")) {
                    setLineEndValue(LINE_END_CRLF);
                } else {
                    if (value.equalsIgnoreCase("CR")) {
                        setLineEndValue(LINE_END_CR);
                    } else {
                        if (value.equalsIgnoreCase("LF")) {
                            setLineEndValue(LINE_END_LF);
                        } else {
                            throw new ConfigException("The Enum string value \'" + value + "\' is invalid.");
                        }
                    }
                }
            }
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Starts at 60 when the constructor's default applied. Later values reach the core unchecked,
     * so whether zero or negative counts are accepted is decided by the core.
     */
    public int getLineEndCount() {
        return this.core.getLineEndCount();
    }

    public void setLineEndCount(int value) {
        try {
            this.core.setLineEndCount(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public int getSyncModeValue() {
        return this.core.getSyncMode();
    }

    /**
     * Returns the name for the int from getSyncModeValue. Only MODE_ASYNC and MODE_SYNC are named,
     * and anything else throws.
     */
    public String getSyncMode() {
        try {
            int value = getSyncModeValue();
            switch (value) {
            case MODE_ASYNC:
                return "ASYNC";
            case MODE_SYNC:
                return "SYNC";
            default:
                throw new ConfigException("The Enum value \'" + value + "\' is invalid.");
            }
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Stores any int without range checking. setSyncMode is the variant that accepts only "ASYNC"
     * and "SYNC".
     */
    public void setSyncModeValue(int value) {
        try {
            this.core.setSyncMode(value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Uses a case-insensitive match; for example, "sync" stores MODE_SYNC, which is 1. Null is
     * rejected before the comparisons.
     */
    public void setSyncMode(String value) {
        try {
            if (value == null) {
                throw new ConfigException("The Enum string value can\'t be null.");
            } else {
                if (value.equalsIgnoreCase("ASYNC")) {
                    setSyncModeValue(MODE_ASYNC);
                } else {
                    if (value.equalsIgnoreCase("SYNC")) {
                        setSyncModeValue(MODE_SYNC);
                    } else {
                        throw new ConfigException("The Enum string value \'" + value + "\' is invalid.");
                    }
                }
            }
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * The file name goes straight to the core; this method neither opens nor checks the file.
     */
    public void readFile(String file) {
        try {
            this.core.readFile(file);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Lifecycle actions from here on each forward one call to the core, with no state checks in
     * the facade. For example, calling disconnect before connect is passed through, and its
     * outcome is decided by the core.
     */
    public void connect() {
        try {
            this.core.connect();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * This is the only action that returns a value. The core's String result comes back unchanged,
     * and a ConfigException has no fallback value, so the method either returns the core's answer
     * or throws.
     */
    public String config(String name) {
        try {
            return this.core.config(name);
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void disconnect() {
        try {
            this.core.disconnect();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void clearCache() {
        try {
            this.core.clearCache();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * reset, clearData and clearCache are separate core calls. Nothing here calls one from
     * another, and none of them changes the facade's listener field.
     */
    public void reset() {
        try {
            this.core.reset();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void commit() {
        try {
            this.core.commit();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void clearData() {
        try {
            this.core.clearData();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Both type names are passed through in this order; swapped arguments are not detected at this
     * level.
     */
    public void importSchema(String idocType, String cimType) {
        try {
            this.core.importSchema(idocType, cimType);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void loadSchema(String file) {
        try {
            this.core.loadSchema(file);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void stop() {
        try {
            this.core.stop();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void pause() {
        try {
            this.core.pause();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * close, dispose and release are three distinct core calls. Of the three, only release guards
     * against a null core.
     */
    public void close() {
        try {
            this.core.close();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void send() {
        try {
            this.core.send();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * The caller's stream is handed to the core as it is. This method neither wraps, flushes nor
     * closes it, so the caller keeps ownership.
     */
    public void writeTo(OutputStream stream) {
        try {
            this.core.writeTo(stream);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * Only forwards the call. The status getters above read whatever status record the core holds
     * after it returns.
     */
    public void fetchStatus() {
        try {
            this.core.fetchStatus();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * The segment type string is passed through. The segment getters above read the core's state
     * after this call has been processed.
     */
    public void addSegment(String segmentType) {
        try {
            this.core.addSegment(segmentType);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void dispose() {
        try {
            this.core.dispose();
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    /**
     * The field name and value are passed through unchecked; unknown names are for the core to
     * reject.
     */
    public void setField(String field, String value) {
        try {
            this.core.setField(field, value);
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void release() {
        try {
            // This is the class's only null check on core. Once past it, a ConfigException from
            // release is wrapped as elsewhere, and the core reference is not cleared, so later
            // calls still reach the same core.
            if (this.core != null) {
                this.core.release();
            }
            return;
        } catch (ConfigException e) {
            throw new ConnectorRuntimeException(e);
        }
    }

    public void notifyEvent(int code, String text) {
        // Each notify method forwards its arguments unchanged to the listener held at that moment
        // and does nothing when none is set. A callback arriving while setListener runs goes to
        // whichever listener the field then holds.
        if (this.listener != null) {
            this.listener.notifyEvent(code, text);
        }
        return;
    }

    public void notifyData(byte[] data) {
        // The array is passed on without cloning, so the listener receives the same array object
        // the caller supplied.
        if (this.listener != null) {
            this.listener.notifyData(data);
        }
        return;
    }

    public void notifyTransfer(byte[] data, String first, String second, String third, boolean[] flags) {
        if (this.listener != null) {
            // All five arguments, the boolean array included, reach the listener by reference.
            // Writes the listener makes into flags are therefore visible to whoever called
            // notifyTransfer.
            this.listener.notifyTransfer(data, first, second, third, flags);
        }
        return;
    }

    public void notifyMessage(String message) {
        if (this.listener != null) {
            this.listener.notifyMessage(message);
        }
        return;
    }

    public void notifyWarning(String message) {
        if (this.listener != null) {
            this.listener.notifyWarning(message);
        }
        return;
    }

    public void notifyProgress(int code, String text, int value) {
        // code, text and value are forwarded as given; nothing here clamps value to a range.
        if (this.listener != null) {
            this.listener.notifyProgress(code, text, value);
        }
        return;
    }
}
