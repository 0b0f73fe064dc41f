package LanriLor;

/**
 * The function interface request of SchemaGenerator: RFC_GET_FUNCTION_INTERFACE called as
 * FunctionOperation calls a function; each PARAMS row comes back as Name#/Value# pairs.
 */
public class MetadataRequest extends FunctionOperation {
}
