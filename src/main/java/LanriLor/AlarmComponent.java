/*
 * Declares a type that joins ComponentBase and DataInput and adds no members of its own.
 */
package LanriLor;

public interface AlarmComponent extends ComponentBase, DataInput {
}
