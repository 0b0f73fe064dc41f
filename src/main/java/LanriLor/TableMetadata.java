/*
 * Describes table columns and formats raw field text. On the first getJavaType or getDecimals
 * call, ColumnInfo maps its one-letter type code to a type name, decimals and output length, and
 * caches the type name so a matched code is mapped only once. The static helpers filter characters
 * out of names and descriptions. The instance helpers turn YYYYMMDD and HHMMSS strings into
 * formatted strings through fixed-size char buffers.
 */
package LanriLor;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TableMetadata
{
	public class ColumnInfo
	{

		/**
		 * Copies all fifteen fields, including the derived javaType, decimals and outputLength, so
		 * a copy of an already resolved column is resolved too.
		 */
		public void copyTo(ColumnInfo columninfo)
		{
			columninfo.name = name;
			columninfo.fieldName = fieldName;
			columninfo.description = description;
			columninfo.tableName = tableName;
			columninfo.typeCode = typeCode;
			columninfo.dataType = dataType;
			columninfo.tableParameter = tableParameter;
			columninfo.decimalsText = decimalsText;
			columninfo.offset = offset;
			columninfo.length = length;
			columninfo.isKey = isKey;
			columninfo.outputLength = outputLength;
			columninfo.javaType = javaType;
			columninfo.decimals = decimals;
			columninfo.internalLength = internalLength;
		}

		/** The internal length in bytes (INTLEN) that SchemaGenerator writes as the column size. */
		public int internalLength;

		public String getJavaType()
			throws DataException
		{
			// An empty javaType marks an unresolved column. A code matching no branch leaves it
			// empty, so resolveType then runs on every call.
			if ("".equals(javaType))
			{
				resolveType();
			}
			return javaType;
		}

		public int getDecimals()
			throws DataException
		{
			// decimals is set only by resolveType, so it is resolved here as well; codes other
			// than I, P and F keep zero.
			if ("".equals(javaType))
			{
				resolveType();
			}
			return decimals;
		}

		// Derives the type name, decimals and output length from the type code.
		private void resolveType()
			throws DataException
		{
			int i = StringUtil.toInt(decimalsText);
			if ("C".equals(typeCode))
				javaType = "string";
			else
			if ("N".equals(typeCode))
				javaType = "string";
			else
			if ("D".equals(typeCode))
				javaType = "date";
			else
			if ("T".equals(typeCode))
				javaType = "time";
			else
			if ("X".equals(typeCode))
				javaType = "string";
			else
			if ("I".equals(typeCode))
			{
				javaType = "int";
				decimals = 0;
				outputLength = 10;
			} else
			if ("P".equals(typeCode))
			{
				javaType = "double";
				decimals = i;
				// Derived from the current outputLength in place, so a second run would change it
				// again; the javaType guard prevents that. For example, 8 becomes 8 * 2 - 1 = 15.
				outputLength = outputLength * 2 - 1;
				if (dataType.equals("QUAN") || dataType.equals("DEC"))
				{
					javaType = "decimal";
				}
				// Falls back to length when the derived width cannot hold the decimals:
				// outputLength 1 stays 1, and with decimals 2 and length 5 it becomes 5.
				if (outputLength <= decimals && length > decimals)
				{
					outputLength = length;
				}
			} else
			if ("F".equals(typeCode))
			{
				javaType = "double";
				decimals = 16;
				outputLength = 16;
			} else
			if ("b".equals(typeCode))
			{
				javaType = "int";
                outputLength = 3;
			} else
			if ("s".equals(typeCode))
			{
				javaType = "int";
                outputLength = 6;
			} else
			if ("g".equals(typeCode))
				javaType = "string";
			else
			if ("y".equals(typeCode))
				javaType = "string";
			else
			if ("u".equals(typeCode))
				javaType = "string";
			else
			if ("v".equals(typeCode))
				javaType = "string";
			else
			if ("h".equals(typeCode))
				javaType = "string";
			else
			if ("l".equals(typeCode))
				javaType = "string";
		}

		public String name;
		public String fieldName;
		public String description;
		public String tableName;
		public String typeCode;
		public String dataType;
		public String tableParameter;
		public String decimalsText;
		public int offset;
		public int length;
		public int outputLength;
		public boolean isKey;
		public String javaType;
		public int decimals;

		public ColumnInfo()
		{
			javaType = "";
			decimals = 0;
		}
	}


	/**
	 * Keeps only ASCII letters, digits and underscores; for example "MAT-NR 1" becomes "MATNR1".
	 * Null stays null.
	 */
	public static String stripNonAlnum(String s)
	{
		if (s == null)
		{
			return null;
		}
		char ac[] = s.toCharArray();
		String s1 = "";
		for (int i = 0; i < ac.length; i++)
		{
			if ((ac[i] < 'A' || ac[i] > 'Z') && (ac[i] < 'a' || ac[i] > 'z') && (ac[i] < '0' || ac[i] > '9') && ac[i] != '_')
			{
				continue;
			}
			s1 += (String.valueOf(ac[i]));
		}

		return s1;
	}

	/**
	 * Trims the text, then keeps ASCII letters, spaces and the characters '(' through '.',
	 * dropping digits and everything else. It always appends a period, so " Net (2) " becomes "Net
	 * ()." and an empty string becomes ".".
	 */
	public static String sanitizeText(String s)
	{
		String s1 = "";
		if (s == null)
		{
			return null;
		}
		s = s.trim();
		char ac[] = s.toCharArray();
		for (int i = 0; i < ac.length; i++)
		{
			if ((ac[i] < 'A' || ac[i] > 'Z') && (ac[i] < 'a' || ac[i] > 'z') && (ac[i] < '(' || ac[i] > '.') && ac[i] != ' ')
			{
				continue;
			}
			s1 += (String.valueOf(ac[i]));
		}

		s1 += ('.');
		return s1;
	}

	/**
	 * Only ASCII digits count, so "12" gives true while "-12" or "1.5" gives false.
	 */
	protected static boolean isNumeric(String s)
	{
		boolean flag = !StringUtil.isEmpty(s);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c < '0' || c > '9')
			{
				flag = false;
				break;
			}
		}

		return flag;
	}

	/**
	 * Moves a trailing minus to the front and, only in that case, removes all spaces: "1 234-"
	 * becomes "-1234", while "12" is returned unchanged.
	 */
	public String fixTrailingMinus(String s)
	{
		if (!StringUtil.isEmpty(s) && s.endsWith("-"))
		{
			s = s.replace(" ", "");
			s = s.substring(0, s.length() - 1);
			s = "-" + s;
		}
		return s;
	}

	/**
	 * Expects YYYYMMDD digits; i and j are the offset hours and minutes for formatCalendar. A zero
	 * part, a month above 12 or a day above 31 gives null, so "00000000" returns null. Short or
	 * non-digit input throws.
	 */
	public String formatDateString(String s, int i, int j)
	{
		int k = Integer.parseInt(s.substring(0, 4));
		int l = Integer.parseInt(s.substring(4, 6));
		int i1 = Integer.parseInt(s.substring(6, 8));
		String s1;
		if (k > 0 && l > 0 && l < 13 && i1 > 0 && i1 < 32)
		{
			GregorianCalendar gregoriancalendar = new GregorianCalendar(k, l - 1, i1);
			s1 = formatCalendar(gregoriancalendar, i, j);
		} else
		{
			s1 = null;
		}
		return s1;
	}

	/**
	 * Expects HHMMSS; any part out of range gives null, so "235960" returns null because the
	 * seconds reach 60.
	 */
	public String formatTimeString(String s)
	{
		int i = Integer.parseInt(s.substring(0, 2));
		int j = Integer.parseInt(s.substring(2, 4));
		int k = Integer.parseInt(s.substring(4, 6));
		String s1;
		if (i < 0 || i > 23 || j < 0 || j >= 60 || k < 0 || k >= 60)
		{
			s1 = null;
		} else
		{
			s1 = formatTime(i, j, k);
		}
		return s1;
	}

	/**
	 * Fills 26 characters as YYYY-MM-DDTHH:MM:SS, a space and a signed HH:MM offset. In daylight
	 * time the zone's savings are added, e.g. 60 minutes raises i by 1. Zero or negative hours
	 * take the '-' branch with both parts negated.
	 */
	public String formatCalendar(GregorianCalendar gregoriancalendar, int i, int j)
	{
		char ac[] = new char[26];
		writeFourDigits(ac, 0, gregoriancalendar.get(Calendar.YEAR));
		ac[4] = '-';
		writeTwoDigits(ac, 5, gregoriancalendar.get(Calendar.MONTH) + 1);
		ac[7] = '-';
		writeTwoDigits(ac, 8, gregoriancalendar.get(Calendar.DAY_OF_MONTH));
		ac[10] = 'T';
		writeTwoDigits(ac, 11, gregoriancalendar.get(Calendar.HOUR_OF_DAY));
		ac[13] = ':';
		writeTwoDigits(ac, 14, gregoriancalendar.get(Calendar.MINUTE));
		ac[16] = ':';
		writeTwoDigits(ac, 17, gregoriancalendar.get(Calendar.SECOND));
		ac[19] = ' ';
		if (gregoriancalendar.getTimeZone().inDaylightTime(gregoriancalendar.getTime()))
		{
			int k = gregoriancalendar.getTimeZone().getDSTSavings() / 60000;
			j += k % 60;
			i += k / 60;
		}
		if (i > 0)
		{
			ac[20] = '+';
			writeTwoDigits(ac, 21, i);
			ac[23] = ':';
			writeTwoDigits(ac, 24, j);
		} else
		{
			ac[20] = '-';
			writeTwoDigits(ac, 21, i * -1);
			ac[23] = ':';
			writeTwoDigits(ac, 24, j * -1);
		}
		return new String(ac);
	}

	public String formatTime(int i, int j, int k)
	{
		char ac[] = new char[8];
		writeTwoDigits(ac, 0, i);
		ac[2] = ':';
		writeTwoDigits(ac, 3, j);
		ac[5] = ':';
		writeTwoDigits(ac, 6, k);
		return new String(ac);
	}

	private static void writeDigit(char ac[], int i, int j)
	{
		ac[i] = toDigitChar(j % 10);
	}

	/**
	 * Writes tens then units, correct only for 0 to 99: 7 becomes '0', '7'.
	 */
	private static void writeTwoDigits(char ac[], int i, int j)
	{
		ac[i] = toDigitChar(j / 10);
		ac[i + 1] = toDigitChar(j % 10);
	}

	private static void writeThreeDigits(char ac[], int i, int j)
	{
		ac[i] = toDigitChar(j / 100);
		ac[i + 1] = toDigitChar((j / 10) % 10);
		ac[i + 2] = toDigitChar(j % 10);
	}

	private static void writeFourDigits(char ac[], int i, int j)
	{
		ac[i] = toDigitChar(j / 1000);
		ac[i + 1] = toDigitChar((j / 100) % 10);
		ac[i + 2] = toDigitChar((j / 10) % 10);
		ac[i + 3] = toDigitChar(j % 10);
	}

	private static char toDigitChar(int i)
	{
		return (char)(48 + i);
	}

	public static final char digitChars[] =
	{
		'a', 'A', 'W', 'c', '1', 'M', '6', 'C', 'K', 'N', 
		'E', '9', 'U', 'F', 'D', 'G', 'B', 'H', 'b', 'i', 
		'I', 'J', '3', 'Y', 'X', '7', 'O', 'L', 'P', 'Z', 
		'4', 'R', '0', 'd', 'Q', '5', 'S', 'V', '2', 'T', 
		'8'
	};
	public static final String languageCodes[] =
	{
		"AF", "AR", "BG", "CA", "ZH", "ZF", "HR", "CS", "DA", "NL", 
		"EN", "ET", "FI", "FR", "DE", "EL", "HE", "HU", "IS", "ID", 
		"IT", "JA", "KO", "LV", "LT", "MS", "NO", "PL", "PT", "Z1", 
		"RO", "RU", "SR", "SH", "SK", "SL", "ES", "SV", "TH", "TR", 
		"UK"
	};

}
