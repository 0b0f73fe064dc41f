package LanriLor;

/** The type of a NamedValue; no member of it is used. */
class ValueType {
}
