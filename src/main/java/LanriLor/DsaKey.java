/*
 * Key data of the DSA kind; it adds no members to KeyData.
 */
package LanriLor;

public class DsaKey extends KeyData
{
}
