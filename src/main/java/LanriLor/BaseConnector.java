package LanriLor;

/** Base of the connector operations ComponentRegistry registers by scheme. */
public abstract class BaseConnector implements SchemaProvider {
}
