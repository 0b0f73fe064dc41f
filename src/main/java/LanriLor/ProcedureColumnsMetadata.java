/*
 * Describes the result set of a procedure-columns metadata listing. It holds one string constant
 * for each column label. It also holds a static array of ColumnDefinition, built once at class
 * load, giving each column a number and a java.sql.Types code. The names and their order are the
 * same as those of the JDBC DatabaseMetaData.getProcedureColumns result.
 */
package LanriLor;

import java.sql.Types;

public class ProcedureColumnsMetadata {
   /**
    * Each constant's text is the same as its own name and serves as the column label.
    */
   public static final String PROCEDURE_CAT = "PROCEDURE_CAT";
   public static final String PROCEDURE_SCHEM = "PROCEDURE_SCHEM";
   public static final String PROCEDURE_NAME = "PROCEDURE_NAME";
   public static final String COLUMN_NAME = "COLUMN_NAME";
   /**
    * COLUMN_TYPE, DATA_TYPE and the other numeric columns are given Types.INTEGER in the array
    * below.
    */
   public static final String COLUMN_TYPE = "COLUMN_TYPE";
   public static final String DATA_TYPE = "DATA_TYPE";
   public static final String TYPE_NAME = "TYPE_NAME";
   public static final String PRECISION = "PRECISION";
   public static final String LENGTH = "LENGTH";
   public static final String SCALE = "SCALE";
   public static final String RADIX = "RADIX";
   /**
    * NULLABLE holds a numeric code. IS_NULLABLE is declared VARCHAR below, following the JDBC
    * convention of a "YES", "NO" or empty string.
    */
   public static final String NULLABLE = "NULLABLE";
   public static final String REMARKS = "REMARKS";
   public static final String COLUMN_DEF = "COLUMN_DEF";
   public static final String SQL_DATA_TYPE = "SQL_DATA_TYPE";
   public static final String SQL_DATETIME_SUB = "SQL_DATETIME_SUB";
   public static final String CHAR_OCTET_LENGTH = "CHAR_OCTET_LENGTH";
   public static final String ORDINAL_POSITION = "ORDINAL_POSITION";
   public static final String IS_NULLABLE = "IS_NULLABLE";
   public static final String SPECIFIC_NAME = "SPECIFIC_NAME";
   /**
    * Null until the static block runs. After class loading it holds 20 definitions in the same
    * order as the constants above.
    */
   public static ColumnDefinition[] columns = null;

   static {
      // Array order is the column order.
      columns = new ColumnDefinition[]{new ColumnDefinition(PROCEDURE_CAT, 255, Types.VARCHAR), new ColumnDefinition(PROCEDURE_SCHEM, 255, Types.VARCHAR), new ColumnDefinition(PROCEDURE_NAME, 512, Types.VARCHAR), new ColumnDefinition(COLUMN_NAME, 512, Types.VARCHAR), new ColumnDefinition(COLUMN_TYPE, 12, Types.INTEGER), new ColumnDefinition(DATA_TYPE, 12, Types.INTEGER), new ColumnDefinition(TYPE_NAME, 32, Types.VARCHAR), new ColumnDefinition(PRECISION, 12, Types.INTEGER), new ColumnDefinition(LENGTH, 32, Types.INTEGER), new ColumnDefinition(SCALE, 5, Types.INTEGER), new ColumnDefinition(RADIX, 5, Types.INTEGER), new ColumnDefinition(NULLABLE, 5, Types.INTEGER), new ColumnDefinition(REMARKS, 512, Types.VARCHAR), new ColumnDefinition(COLUMN_DEF, 255, Types.VARCHAR), new ColumnDefinition(SQL_DATA_TYPE, 12, Types.INTEGER), new ColumnDefinition(SQL_DATETIME_SUB, 32, Types.INTEGER), new ColumnDefinition(CHAR_OCTET_LENGTH, 12, Types.INTEGER), new ColumnDefinition(ORDINAL_POSITION, 12, Types.INTEGER), new ColumnDefinition(IS_NULLABLE, 5, Types.VARCHAR), new ColumnDefinition(SPECIFIC_NAME, 255, Types.VARCHAR)};
   }
}
