/*
 * Names the kinds of remote call, and offers a copy of the values and lookup by constant name.
 */
package LanriLor;

enum RfcCallType
{

	CALL_OPERATION, CALL_TABLE_META, CALL_TABLE_DATA, CALL_DISCONNECT, CALL_CONNECT, CALL_INFO;

	public static final RfcCallType[] valuesCopy()
	{
		return values().clone();
	}

	public static RfcCallType fromName(String s)
	{
		return Enum.valueOf(RfcCallType.class, s);
	}
}
