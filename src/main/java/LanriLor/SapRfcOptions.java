/*
 * Declares SapRfcOptions, which adds no members to BaseOptions.
 */
package LanriLor;

public class SapRfcOptions extends BaseOptions {}
