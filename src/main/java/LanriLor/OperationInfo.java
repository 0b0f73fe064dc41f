package LanriLor;

/** An operation that describes itself with getInfo (see SchemaProvider). */
public interface OperationInfo extends SchemaProvider {
}
