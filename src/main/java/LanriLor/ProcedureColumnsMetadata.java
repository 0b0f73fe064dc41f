package LanriLor;

/**
 * Column names and order follow the JDBC DatabaseMetaData.getProcedureColumns result set.
 */
public class ProcedureColumnsMetadata {
   public static final String PROCEDURE_CAT = "PROCEDURE_CAT";
   public static final String PROCEDURE_SCHEM = "PROCEDURE_SCHEM";
   public static final String PROCEDURE_NAME = "PROCEDURE_NAME";
   public static final String COLUMN_NAME = "COLUMN_NAME";
   public static final String COLUMN_TYPE = "COLUMN_TYPE";
   public static final String DATA_TYPE = "DATA_TYPE";
   public static final String TYPE_NAME = "TYPE_NAME";
   public static final String PRECISION = "PRECISION";
   public static final String LENGTH = "LENGTH";
   public static final String SCALE = "SCALE";
   public static final String RADIX = "RADIX";
   public static final String NULLABLE = "NULLABLE";
   public static final String REMARKS = "REMARKS";
   public static final String COLUMN_DEF = "COLUMN_DEF";
   public static final String SQL_DATA_TYPE = "SQL_DATA_TYPE";
   public static final String SQL_DATETIME_SUB = "SQL_DATETIME_SUB";
   public static final String CHAR_OCTET_LENGTH = "CHAR_OCTET_LENGTH";
   public static final String ORDINAL_POSITION = "ORDINAL_POSITION";
   public static final String IS_NULLABLE = "IS_NULLABLE";
   public static final String SPECIFIC_NAME = "SPECIFIC_NAME";
   public static ColumnDefinition[] columns = null;

   static {
      // Array order is the column order. The third arguments 12 and 4 equal java.sql.Types VARCHAR
      // and INTEGER. The names repeat the constants above, so a rename must change both.
      columns = new ColumnDefinition[]{new ColumnDefinition("PROCEDURE_CAT", 255, 12), new ColumnDefinition("PROCEDURE_SCHEM", 255, 12), new ColumnDefinition("PROCEDURE_NAME", 512, 12), new ColumnDefinition("COLUMN_NAME", 512, 12), new ColumnDefinition("COLUMN_TYPE", 12, 4), new ColumnDefinition("DATA_TYPE", 12, 4), new ColumnDefinition("TYPE_NAME", 32, 12), new ColumnDefinition("PRECISION", 12, 4), new ColumnDefinition("LENGTH", 32, 4), new ColumnDefinition("SCALE", 5, 4), new ColumnDefinition("RADIX", 5, 4), new ColumnDefinition("NULLABLE", 5, 4), new ColumnDefinition("REMARKS", 512, 12), new ColumnDefinition("COLUMN_DEF", 255, 12), new ColumnDefinition("SQL_DATA_TYPE", 12, 4), new ColumnDefinition("SQL_DATETIME_SUB", 32, 4), new ColumnDefinition("CHAR_OCTET_LENGTH", 12, 4), new ColumnDefinition("ORDINAL_POSITION", 12, 4), new ColumnDefinition("IS_NULLABLE", 5, 12), new ColumnDefinition("SPECIFIC_NAME", 255, 12)};
   }
}
