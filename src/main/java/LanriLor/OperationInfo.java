package LanriLor;

/** An operation that describes itself with getInfoXml (see SchemaProvider). */
public interface OperationInfo extends SchemaProvider {
}
