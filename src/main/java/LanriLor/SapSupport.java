/*
 * Declares SapSupport, which adds no members to BaseSupport.
 */
package LanriLor;

public class SapSupport extends BaseSupport {}
