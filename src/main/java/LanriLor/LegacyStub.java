/*
 * Empty subclass of TagBody that inherits all of its behaviour unchanged.
 */
package LanriLor;

class LegacyStub extends TagBody {
}
