/*
 * Empty subclass of StreamBase that inherits all of its behaviour unchanged.
 */
package LanriLor;

class PlaceholderStream extends StreamBase {
}
