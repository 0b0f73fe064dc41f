package LanriLor;

/** A statement built from a script element. */
public interface Executable extends Statement {
}
