/*
 * Holds one string value with type code 6. It writes the value with that code, and reads it back
 * before calling finishRead.
 */
package LanriLor;

class StringValueNode extends AbstractValueNode {
	String value;
	
	
	public StringValueNode() {
		typeCode = 6;
	}

	@Override
	public void write(ProtocolStream stream) throws SqlException2 {
		stream.writeString(value, typeCode);
	}

	@Override
	public void read(ProtocolStream stream) throws SqlException2 {
		value = stream.readString();
		finishRead(stream);
	}
}
