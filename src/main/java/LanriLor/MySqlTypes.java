/*
 * Converts between type names, numeric column type codes, SQL column declarations and binary
 * values. Type names are upper-cased and stripped of a leading "SYSTEM." prefix, then mapped to a
 * declaration string by toSqlType, to a base name plus two size numbers by its int[] overload, or
 * to a type code by toTypeCode. writeValue turns text into a typed object through parseValue and
 * writes it with a PacketWriter. readValue reads the same layouts back through a PacketReader.
 * Text that does not parse falls back to a caller-given default, and dates fall back to EPOCH.
 */
package LanriLor;

import java.io.IOException;

class MySqlTypes {
	/**
	 * Column type codes, passed as the colType argument of writeValue, readValue, formatValue and
	 * parseValue, which switch on them.
	 */
	public static final int TYPE_DECIMAL = 0;
	public static final int TYPE_TINY = 1;
	public static final int TYPE_SHORT = 2;
	public static final int TYPE_LONG = 3;
	public static final int TYPE_FLOAT = 4;
	public static final int TYPE_DOUBLE = 5;
	public static final int TYPE_NULL = 6;
	public static final int TYPE_TIMESTAMP = 7;
	public static final int TYPE_LONGLONG = 8;
	public static final int TYPE_INT24 = 9;
	public static final int TYPE_DATE = 10;
	public static final int TYPE_TIME = 11;
	public static final int TYPE_DATETIME = 12;
	public static final int TYPE_YEAR = 13;
	public static final int TYPE_NEWDATE = 14;
	public static final int TYPE_VARCHAR = 15;
	public static final int TYPE_BIT = 16;
	/**
	 * The codes jump from 16 to 246.
	 */
	public static final int TYPE_NEWDECIMAL = 246;
	public static final int TYPE_ENUM = 247;
	public static final int TYPE_SET = 248;
	public static final int TYPE_TINY_BLOB = 249;
	public static final int TYPE_MEDIUM_BLOB = 250;
	public static final int TYPE_LONG_BLOB = 251;
	public static final int TYPE_BLOB = 252;
	public static final int TYPE_VAR_STRING = 253;
	public static final int TYPE_STRING = 254;
	public static final int TYPE_GEOMETRY = 255;

	public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Returned by the date parsing in formatValue and parseValue whenever the text cannot be read
	 * as a date.
	 */
	public static final DateValue EPOCH = new DateValue(1970, 1, 1, 0, 0, 0);


	/**
	 * A null typeName becomes "" and so yields "TEXT". Example: "System.String" with length 1000
	 * and isLong true gives "TEXT", while length 100 gives "varchar(100)". Here LONG shares
	 * "int(11)" with INT, and both BOOLEAN and BOOL give "TINYINT(1)".
	 */
	public static String toSqlType(String typeName, int length, Boolean isLong) {
		String sqlTypeStr = (typeName == null) ? "" : typeName.toUpperCase();

		// Seven is the length of "SYSTEM.", so "System.Int32" is compared as "INT32".
		if (sqlTypeStr.startsWith("SYSTEM."))
			sqlTypeStr = sqlTypeStr.substring(7);

		if (sqlTypeStr.equals("STRING")) {
			if ((isLong.booleanValue()) && (length > 512))
				return "TEXT";
			return String.format("varchar(%d)", length);
		}
		if (sqlTypeStr.equals("DOUBLE"))
			return "double(10, 5)";
		if (sqlTypeStr.equals("DECIMAL"))
			return "decimal(10,5)";
		if ((sqlTypeStr.equals("INT")) || (sqlTypeStr.equals("INT32")) || (sqlTypeStr.equals("INTEGER")) || (sqlTypeStr.equals("LONG")))
			return "int(11)";
		if (sqlTypeStr.equals("DATE"))
			return "date";
		if (sqlTypeStr.equals("DATETIME"))
			return "datetime";
		if ((sqlTypeStr.equals("BOOLEAN")) || (sqlTypeStr.equals("BOOL")))
			return "TINYINT(1)";

		return "TEXT";
	}

	/**
	 * Returns only the base type name and reports the sizes through sizeRes, which must have room
	 * for two entries. Slot 0 gets the size and slot 1 the scale, with -1 meaning none. For
	 * example, DOUBLE gives 10 and 5. Only BOOLEAN is matched, so BOOL falls through to "TEXT".
	 */
	public static String toSqlType(String typeName, int[] sizeRes) {
		String sqlTypeStr = typeName.toUpperCase();

		if (sqlTypeStr.startsWith("SYSTEM."))
			sqlTypeStr = sqlTypeStr.substring(7);

		if (sqlTypeStr.equals("STRING")) {
			sizeRes[0] = -1;
			sizeRes[1] = -1;
			return "varchar";
		}
		if (sqlTypeStr.equals("DOUBLE")) {
			sizeRes[0] = 10;
			sizeRes[1] = 5;
			return "double";
		}
		if (sqlTypeStr.equals("DECIMAL")) {
			sizeRes[0] = 10;
			sizeRes[1] = 5;
			return "decimal";
		}
		if ((sqlTypeStr.equals("INT")) || (sqlTypeStr.equals("INT32")) || (sqlTypeStr.equals("INTEGER")) || (sqlTypeStr.equals("LONG"))) {
			sizeRes[0] = 10;
			sizeRes[1] = 0;
			return "int";
		}
		if (sqlTypeStr.equals("DATE")) {
			sizeRes[0] = -1;
			sizeRes[1] = -1;
			return "date";
		}
		if (sqlTypeStr.equals("DATETIME")) {
			sizeRes[0] = -1;
			sizeRes[1] = -1;
			return "datetime";
		}
		if (sqlTypeStr.equals("BOOLEAN")) {
			sizeRes[0] = 1;
			sizeRes[1] = -1;
			return "TINYINT";
		}

		// sizes are left untouched for unknown types
		return "TEXT";
	}

	/**
	 * Unlike the toSqlType overloads, LONG maps to TYPE_LONGLONG while INT, INT32 and INTEGER map
	 * to TYPE_LONG. Unknown names fall back to TYPE_VAR_STRING.
	 */
	public static int toTypeCode(String sqlType) {
		int typeCode;
		String sqlTypeStr = sqlType.toUpperCase();

		if (sqlTypeStr.startsWith("SYSTEM.")) {
			sqlTypeStr = sqlTypeStr.substring(7);
		}
		if (sqlTypeStr.equals("STRING")) {
			typeCode = TYPE_VAR_STRING;
		} else if (sqlTypeStr.equals("DOUBLE")) {
			typeCode = TYPE_DOUBLE;
		} else if ((sqlTypeStr.equals("INT")) || (sqlTypeStr.equals("INT32")) || (sqlTypeStr.equals("INTEGER"))) {
			typeCode = TYPE_LONG;
		} else if (sqlTypeStr.equals("LONG")) {
			typeCode = TYPE_LONGLONG;
		} else if (sqlTypeStr.equals("DATE")) {
			typeCode = TYPE_DATE;
		} else if (sqlTypeStr.equals("DATETIME")) {
			typeCode = TYPE_DATETIME;
		} else if (sqlTypeStr.equals("BOOLEAN"))
			typeCode = TYPE_TINY;
		else {
			typeCode = TYPE_VAR_STRING;
		}

		return typeCode;
	}

	/**
	 * The value is parsed first, so malformed numbers are written as zero. Column types without a
	 * case, such as TYPE_NULL, TYPE_BIT or the blob types, write nothing. An IOException from the
	 * writer ends the write without being reported.
	 */
	public static void writeValue(int colType, PacketWriter writer, int length, String value) {
		try {
			Object obj = parseValue(colType, value);

			switch (colType) {
			case TYPE_TINY:
				writer.writeByte(((Byte)obj).byteValue());
				break;
			case TYPE_SHORT:
				writer.writeShort(((Short)obj).intValue());
				break;
			case TYPE_LONG:
				writer.writeInt((Integer)obj);
				break;
			case TYPE_FLOAT:
				writer.writeFloat(((Float)obj).floatValue());
				break;
			case TYPE_DOUBLE:
				writer.writeDouble(((Double)obj).doubleValue());
				break;
			case TYPE_TIMESTAMP:
			case TYPE_DATETIME: {
				DateValue valDate = (DateValue)obj;
				// The leading byte is the payload length that follows. It is 2 for the year, plus
				// 5 single bytes, plus 4 for micros, which makes 11.
				writer.writeByte(11);
				writer.writeShort(valDate.getYear());
				writer.writeByte(valDate.getMonth());
				writer.writeByte(valDate.getDay());

				writer.writeByte(valDate.getHour());
				writer.writeByte(valDate.getMinute());
				writer.writeByte(valDate.getSecond());
				writer.writeInt(valDate.getMicros());
				break;
			}
			case TYPE_LONGLONG:
				writer.writeLong(((Long)obj).longValue());
				break;
			case TYPE_DATE: {
				DateValue valDate = (DateValue)obj;
				// The length byte of 4 covers the two-byte year plus one byte each for month and
				// day.
				writer.writeByte(4);
				writer.writeShort(valDate.getYear());
				writer.writeByte(valDate.getMonth());
				writer.writeByte(valDate.getDay());
				break;
			}
			case TYPE_TIME: {
				DateValue valDate = (DateValue)obj;
				// The length byte of 12 covers the 5 zero bytes, the three time bytes and the
				// four-byte micros.
				writer.writeByte(12);
				writer.writeBytes(new byte[5]);

				writer.writeByte(valDate.getHour());
				writer.writeByte(valDate.getMinute());
				writer.writeByte(valDate.getSecond());
				writer.writeInt(valDate.getMicros());
				break;
			}
			case TYPE_VARCHAR:
			case TYPE_VAR_STRING:
			case TYPE_STRING:
				writer.writeString((String)obj, length);
				break;
			default:
				break;
			}
		}
		catch (IOException e) {
		}
	}

	/**
	 * Mirrors the layouts written by writeValue. The leading length byte is read and ignored, and
	 * micros are read but dropped from the DateValue. Unknown types, TYPE_NULL and any IOException
	 * give null.
	 */
	public static Object readValue(int colType, PacketReader reader, int length) {
		try {
			switch (colType) {
			case TYPE_TINY:
				return reader.readByte();
			case TYPE_SHORT:
				return reader.readShort();
			case TYPE_LONG:
				return reader.readInt();
			case TYPE_FLOAT:
				return reader.readFloat();
			case TYPE_DOUBLE:
				return reader.readDouble();
			case TYPE_NULL:
				return null;
			case TYPE_TIMESTAMP:
			case TYPE_DATETIME: {
				reader.readByte();
				int year = reader.readShort();
				int month = reader.readByte();
				int day = reader.readByte();
				int hour = reader.readByte();
				int minute = reader.readByte();
				int second = reader.readByte();
				reader.readInt();

				return new DateValue(year, month, day, hour, minute, second);
			}
			case TYPE_LONGLONG:
				return reader.readLong();
			case TYPE_DATE: {
				reader.readByte();
				int year = reader.readShort();
				int month = reader.readByte();
				int day = reader.readByte();

				return new DateValue(year, month, day);
			}
			case TYPE_TIME: {
				reader.readByte();
				reader.skip(5);

				int hour = reader.readByte();
				int minute = reader.readByte();
				int second = reader.readByte();
				reader.readInt();

				// A time-only value has no date part, so it is pinned to the epoch date of
				// 1970-01-01.
				return new DateValue(1970, 1, 1, hour, minute, second);
			}
			case TYPE_VARCHAR:
			case TYPE_BLOB:
			case TYPE_VAR_STRING:
			case TYPE_STRING:
				return reader.readString(length);
			default:
				return null;
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Empty text becomes null for every non-string type, but stays "" for TYPE_STRING,
	 * TYPE_VAR_STRING and TYPE_VARCHAR. Dates are normalised through DateValue, so unparseable
	 * text is rendered as EPOCH. For TYPE_BIT, "true" or "1" in any case gives "1", and anything
	 * else gives "0".
	 */
	public static String formatValue(int colType, String value) throws DataException {
		if (value == null)
			return null;
		if ((value.length() <= 0) && (colType != TYPE_STRING) && (colType != TYPE_VAR_STRING) && (colType != TYPE_VARCHAR))
			return null;

		switch (colType) {
		case TYPE_DATE:
			return parseDate(value, null, EPOCH).toDateString();
		case TYPE_DATETIME:
			return parseDate(value, null, EPOCH).toDateTimeString();
		case TYPE_BIT:
			if ((value.equalsIgnoreCase("true")) || (value.equalsIgnoreCase("1")))
				return "1";
			return "0";
		default:
			return value;
		}
	}

	/**
	 * Numeric text that fails to parse or is out of range becomes zero. For example, "300" for
	 * TYPE_TINY overflows Byte.parseByte and yields 0. All four date types share one parse with
	 * EPOCH as the fallback. Unlisted types give null.
	 */
	public static Object parseValue(int colType, String value) {
		Object res = null;

		switch (colType) {
		case TYPE_TINY:
			res = Byte.valueOf(parseByte(value, (byte)0));
			break;
		case TYPE_SHORT:
			res = Short.valueOf(parseShort(value, (short)0));
			break;
		case TYPE_LONG:
			res = Integer.valueOf(parseInt(value, 0));
			break;
		case TYPE_FLOAT:
			res = Float.valueOf(parseFloat(value, 0.0F));
			break;
		case TYPE_DOUBLE:
			res = Double.valueOf(parseDouble(value, 0.0D));
			break;
		case TYPE_NULL:
			res = null;
			break;
		case TYPE_TIMESTAMP:
		case TYPE_DATE:
		case TYPE_TIME:
		case TYPE_DATETIME:
			res = parseDate(value, null, EPOCH);
			break;
		case TYPE_LONGLONG:
			res = Long.valueOf(parseLong(value, 0L));
			break;
		case TYPE_VARCHAR:
		case TYPE_VAR_STRING:
		case TYPE_STRING:
			res = value;
			break;
		default:
			res = null;
		}

		return res;
	}

	/**
	 * The parse helpers below share this pattern: any exception, including one caused by null or
	 * malformed text, returns the given default.
	 */
	public static byte parseByte(String text, byte defaultByte) {
		try {
			return Byte.parseByte(text);
		} catch (Exception e) {
		}
		return defaultByte;
	}

	public static short parseShort(String text, short defaultShort) {
		try {
			return Short.parseShort(text);
		} catch (Exception e) {
		}
		return defaultShort;
	}

	public static double parseDouble(String text, double defaultDouble) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
		}
		return defaultDouble;
	}

	public static float parseFloat(String text, float defaultFloat) {
		try {
			return Float.parseFloat(text);
		} catch (Exception e) {
		}
		return defaultFloat;
	}

	public static int parseInt(String text, int defaultInt) {
		try {
			return Integer.parseInt(text);
		} catch (Exception e) {
		}
		return defaultInt;
	}

	public static long parseLong(String text, long defaultLong) {
		try {
			return Long.parseLong(text);
		} catch (Exception e) {
		}
		return defaultLong;
	}

	/**
	 * A null or empty pattern selects the pattern-less DateValue.parse.
	 */
	public static DateValue parseDate(String text, String pattern, DateValue defaultDate) {
		try {
			if ((pattern == null) || (pattern.length() <= 0)) {
				return DateValue.parse(text);
			}
			return DateValue.parse(text, pattern);
		} catch (Exception e) {
		}
		return defaultDate;
	}
}
