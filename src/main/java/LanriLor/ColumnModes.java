/*
 * Parses comma-separated column mode lists into one packed int: read modes sit in bits 16–23,
 * update modes in bits 8–15 and insert modes in bits 0–7. parseNullMode and parseEmptyMode return
 * a shared default for empty input. Otherwise parseMode ORs each named mode into a fresh instance,
 * fills any group left empty from the caller's defaults, and throws when a group holds more than
 * one mode. The name accessors map each group's masked bits back to a constant through a reverse
 * table.
 */
package LanriLor;

import java.util.Hashtable;

class ColumnModes
{
	public static final String READ_AS_NULL = "READASNULL";

	public static final String READ_AS_EMPTY = "READASEMPTY";

	public static final String UPDATE_TO_NULL = "UPDATETONULL";

	public static final String UPDATE_TO_EMPTY = "UPDATETOEMPTY";

	public static final String IGNORE_IN_UPDATE = "IGNOREINUPDATE";

	public static final String INSERT_AS_NULL = "INSERTASNULL";

	public static final String INSERT_AS_EMPTY = "INSERTASEMPTY";

	public static final String IGNORE_IN_INSERT = "IGNOREININSERT";

	/**
	 * Keys are the upper-cased mode names, which makes matching in addMode case-insensitive;
	 * modeNames is the exact inverse and must stay in step with it.
	 */
	private static final Hashtable<String, Integer> modeValues = new Hashtable<String, Integer>();
	private static final Hashtable<Integer, String> modeNames = new Hashtable<Integer, String>();

	static
	{
		modeValues.put(READ_AS_NULL, 0x010000);
		modeValues.put(READ_AS_EMPTY, 0x020000);
		modeValues.put(UPDATE_TO_NULL, 0x000100);
		modeValues.put(UPDATE_TO_EMPTY, 0x000200);
		modeValues.put(IGNORE_IN_UPDATE, 0x000400);
		modeValues.put(INSERT_AS_NULL, 0x000001);
		modeValues.put(INSERT_AS_EMPTY, 0x000002);
		modeValues.put(IGNORE_IN_INSERT, 0x000004);

		modeNames.put(0x010000, READ_AS_NULL);
		modeNames.put(0x020000, READ_AS_EMPTY);
		modeNames.put(0x000100, UPDATE_TO_NULL);
		modeNames.put(0x000200, UPDATE_TO_EMPTY);
		modeNames.put(0x000400, IGNORE_IN_UPDATE);
		modeNames.put(0x000001, INSERT_AS_NULL);
		modeNames.put(0x000002, INSERT_AS_EMPTY);
		modeNames.put(0x000004, IGNORE_IN_INSERT);
	}

	/**
	 * DEFAULT_NULL packs 0x010000|0x000100|0x000001 = 0x010101, one mode per group, and
	 * DEFAULT_EMPTY likewise gives 0x020202; both are built after the static block has filled the
	 * tables.
	 */
	public static final ColumnModes DEFAULT_NULL = new ColumnModes(modeValues.get(READ_AS_NULL) | modeValues.get(UPDATE_TO_NULL) | modeValues.get(INSERT_AS_NULL));
	public static final ColumnModes DEFAULT_EMPTY = new ColumnModes(modeValues.get(READ_AS_EMPTY) | modeValues.get(UPDATE_TO_EMPTY) | modeValues.get(INSERT_AS_EMPTY));

	/**
	 * Parses the EmptyModes string and returns the ColumnModes object.
	 * If s is null or zero length, returns default empty modes.
	 */
	public static ColumnModes parseEmptyMode(String s) throws Exception
	{
		if (s == null || s.length() <= 0)
		{
			return DEFAULT_EMPTY;
		}

		return parseMode(
			s,
			new int[] {
				modeValues.get(READ_AS_EMPTY),
				modeValues.get(UPDATE_TO_EMPTY),
				modeValues.get(INSERT_AS_EMPTY)});
	}

	/**
	 * Parses the NullModes string and returns the ColumnModes object.
	 * If s is null or zero length, returns default null modes.
	 */
	public static ColumnModes parseNullMode(String s) throws Exception
	{
		if (s == null || s.length() <= 0)
		{
			return DEFAULT_NULL;
		}

		return parseMode(
			s,
			new int[] {
				modeValues.get(READ_AS_NULL),
				modeValues.get(UPDATE_TO_NULL),
				modeValues.get(INSERT_AS_NULL)});
	}

	/**
	 * Parses the string and returns the ColumnModes object. defaults contains
	 * default values. If the mode is not specified for a given type, the
	 * default mode will be used for this type.
	 */
	private static ColumnModes parseMode(String s, int[] defaults) throws Exception
	{
		// Starting from 0 means only the modes named in s are set before the per-group defaults
		// are applied.
		ColumnModes modes = new ColumnModes(0);
		modes.parseModes(s);

		int bits = modes.readBits();
		// An empty group takes its default; e.g. "UpdateToNull" alone sets update bits 0x01, and
		// parseEmptyMode then fills read and insert to give 0x020102.
		if (bits == 0)
		{
			modes.flags |= defaults[0];
		}
		else if (countBits(bits) > 1)
		{
			// Two modes in one group, such as "ReadAsNull,ReadAsEmpty" (read bits 0x03), are
			// rejected rather than resolved.
			throw Messages.createException(
				"ConnectionException",
				"Only one value can be specified. Possible values are ReadAsNull and ReadAsEmpty.",
				new Object[0]);
		}

		bits = modes.updateBits();
		if (bits == 0)
		{
			modes.flags |= defaults[1];
		}
		else if (countBits(bits) > 1)
		{
			throw Messages.createException(
				"ConnectionException",
				"Only one value can be specified. Possible values are UpdateToNull, UpdateToEmpty, and IgnoreInUpdate.",
				new Object[0]);
		}

		bits = modes.insertBits();
		if (bits == 0)
		{
			modes.flags |= defaults[2];
		}
		else if (countBits(bits) > 1)
		{
			throw Messages.createException(
				"ConnectionException",
				"Only one value can be specified. Possible values are InsertAsNull, InsertAsEmpty, and IgnoreInInsert.",
				new Object[0]);
		}

		return modes;
	}

	/**
	 * Counts bits that are 1's.
	 */
	private static int countBits(int bits)
	{
		// Each pass of v &= v - 1 clears the lowest set bit, so the loop runs once per 1 bit; e.g.
		// 0x06 becomes 0x04, then 0, and counts 2.
		int count = 0;
		int v = bits;
		while (v != 0)
		{
			count++;
			v &= v - 1;
		}
		return count;
	}

	int flags;

	private ColumnModes(int mode)
	{
		flags = mode;
	}

	public void parseModes(String modeString) throws Exception
	{
		// Every item must name a known mode or addMode throws; repeats of one mode OR into the
		// same bit and still count as one.
		String[] stringValues = StringUtil.splitList(modeString, true, ',');
		for (String value : stringValues)
		{
			addMode(value);
		}
	}

	private void addMode(String value) throws Exception
	{
		// Upper-casing lets "ReadAsNull" match the key "READASNULL", while the unchanged value is
		// kept for the error message.
		String upperCased = value.toUpperCase();
		if (!modeValues.containsKey(upperCased))
		{
			throw Messages.createException("ConnectionException", "Unknown mode encountered: [{0}]", new Object[] { value });
		}
		flags |= modeValues.get(upperCased);
	}

	private int readBits()
	{
		// Shifts the read group down to bits 0–7 so countBits sees only that group; e.g. 0x020102
		// gives 0x02.
		return (flags >> 16) & 0xFF;
	}

	private int updateBits()
	{
		return (flags >> 8) & 0xFF;
	}

	private int insertBits()
	{
		return flags & 0xFF;
	}

	public String readModeName()
	{
		// The mask keeps the group in place, matching the keys in modeNames, so a group with zero
		// or several bits finds no key and yields null.
		return modeNames.get(flags & 0x00FF0000);
	}

	public String updateModeName()
	{
		return modeNames.get(flags & 0x0000FF00);
	}

	public String insertModeName()
	{
		return modeNames.get(flags & 0x000000FF);
	}
}
