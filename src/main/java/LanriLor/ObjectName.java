package LanriLor;

/** A dotted object name split by SqlStatement.parseObjectName. */
public class ObjectName
{
    public String catalog;
    public String schema;
    public String name;
}
