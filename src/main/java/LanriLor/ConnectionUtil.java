package LanriLor;

/**
 * The connection settings of the SAP operations: the common connection inputs their rsb:info
 * declares, the Charset their texts are decoded with, and the settings of the host's connection
 * (the "_connection" section of the language service) that requests run from a script take on.
 */
public final class ConnectionUtil {
    /** The connection inputs every SAP operation declares. */
    public static final String CONNECTION_INPUTS =
        "<input name='ConnectionType' desc='How SAP is reached.' values='NetWeaver,Classic,Classic_Unicode,Soap,JCo' default='Classic'/>"
        + "<input name='Host' desc='The SAP application server (Java Connector).'/>"
        + "<input name='SystemNumber' desc='The system number of the application server.'/>"
        + "<input name='GatewayService' desc='The gateway service (Java Connector).'/>"
        + "<input name='RFCUrl' desc='The URL of the SOAP interface (Soap).'/>"
        + "<input name='Client' desc='The SAP client.'/>"
        + "<input name='User' desc='The SAP user.'/>"
        + "<input name='Password' desc='The password of the user.'/>"
        + "<input name='Language' desc='The logon language.'/>"
        + "<input name='Charset' desc='The character set texts are decoded with.'/>";

    private ConnectionUtil() {
    }

    /** The Charset input as an encoding name, null for the default. */
    static String getEncoding(OperationContext con) throws DataException {
        String charset = con.getInput("Charset");
        return StringUtil.isEmpty(charset) || charset.equalsIgnoreCase("DEFAULT") ? null : charset;
    }

    /** A section of the host's language service, an empty row when there is none. */
    static ResultRow getSection(OperationContext con, String name) {
        LanguageService service = (LanguageService)con.getService("language.service");
        ResultRow section = service == null ? null : service.getSection(name);
        return section == null ? new AttributeRow() : section;
    }

    /** The host's connection settings as a connection string. */
    public static String getConnectionOption(OperationContext con) {
        ResultRow section = getSection(con, "_connection");
        StringBuilder options = new StringBuilder();
        for (String name : section.findNames("*"))
            options.append(name).append("=\"").append(String.valueOf(section.getValueAt(name, 0)).replace("\"", "\"\"")).append("\";");
        return options.toString();
    }

    /** Sets each of the host's connection settings that the row does not have. */
    public static void applyConnectionOptions(OperationContext con, ResultRow row) {
        StringUtil.copyInputs(getSection(con, "_connection"), row, false);
    }

    /** The folder of the schema files: the Location input, else the host connection's. */
    public static String getLocation(OperationContext con) throws DataException {
        String location = con.getInput("Location");
        return StringUtil.isEmpty(location) ? getSection(con, "_connection").getValue("Location") : location;
    }
}
