/*
 * Stores RC2 cipher parameters as one tagged segment that nests a key state and a block state.
 */
package LanriLor;

/**
 * The RC2 parameters, whose key size maps to a version code; only 40, 64 and 128 bits are
 * accepted, and any other code read back raises KEY_SIZE_ERROR.
 */
class RC2ParameterCodec extends CipherBase
{
	public static final int KEY_SIZE_ERROR = 223;

	KeyState keyState = new KeyState();
	BlockState blockState = new BlockState();

	public RC2ParameterCodec()
	{
		typeId = 48;
	}

	public void setKeySize(int value) throws SqlException2
	{
		switch (value)
		{
			case 40:
				keyState.version = 160;
				break;
			case 64:
				keyState.version = 120;
				break;
			case 128:
				keyState.version = 58;
				break;
			default:
				throw new SqlException2(KEY_SIZE_ERROR, "Unsupported key size for RC2.");
		}
	}

	public int getKeySize() throws SqlException2
	{
		switch (keyState.version)
		{
			case 160:
				return 40;
			case 120:
				return 64;
			case 58:
				return 128;
			default:
				throw new SqlException2(KEY_SIZE_ERROR, "Unsupported key size for RC2.");
		}
	}

	@Override
	public void saveState(StateBuffer buffer) throws SqlException2
	{
		// Both states and the type tag go into a scratch buffer first, which is then appended to
		// the caller's buffer as a single segment.
		StateBuffer temp = new StateBuffer();

		keyState.save(temp);
		blockState.writeState(temp);
		temp.writeTag(typeId);

		buffer.appendSegment(temp.getData(), temp.getStart(), temp.getEnd(), temp.getKind());
	}

	@Override
	public void restoreState(StateBuffer buffer) throws SqlException2
	{
		// The header is checked before anything is loaded, and the states are read in the order
		// saveState wrote them; finishNested then closes the nested segment.
		StateBuffer temp = buffer.readNested();
		checkHeader(temp);

		keyState.load(temp);
		blockState.readState(temp);

		temp.finishNested();
	}
}
