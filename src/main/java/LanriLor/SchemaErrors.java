/*
 * Holds the English message patterns for schema errors, plus a lookup that swaps a pattern for its
 * Japanese text when the translated bundle is requested. formatMessage and createException hand
 * the shared INSTANCE to MessageResources as the translator, together with a key and its
 * parameters. Patterns carry numbered placeholders such as {0}, {1} and {2} for those parameters.
 */
package LanriLor;

import java.util.Hashtable;

/** 
 * This class represents the schema exception resource
 */
public class SchemaErrors implements Translator
{
   /**
    * This is the shared translator handed to MessageResources; it is built at class load, so the
    * table is filled before first use.
    */
   public static SchemaErrors INSTANCE = new SchemaErrors();
   public static final String COLUMN_SEPARATOR_ERROR = "Only single characters are supported as a column separator at this time.";
   /**
    * RfcFunctionSearch uses this with the RFC error code as {0} and the error message as {1}.
    */
   public static final String ERROR_FORMAT = "ERROR: {0}. Message: {1}";
   public static final String SELECTION_READ_ERROR = "An error occurred while reading the selection criteria.";
   public static final String INVALID_SELECTION_PARAMETER = "The specified parameter {0} is not recognized as a valid selection criteria.";
   public static final String EQUAL_INPUT_COUNT = "An equal number of input values for the table names, table columns, table values, and table rows must be specified.";
   public static final String ROW_COUNT_UNKNOWN = "The row count could not be determined. Make sure the custom RFC_READ_TABLE has been added.";
   public static final String INVALID_CONNECTION_TYPE = "The connection type {0} is invalid. Valid values are Netweaver, Classic, Classic_Unicode, Soap, or Jco";
   public static final String HOST_REQUIRED = "The Host, MessageServer, or RFCURL must be specified.";
   public static final String LOCATION_REQUIRED = "The Location connection property must be specified. The Location is the folder where schema files are created.";
   public static final String WILDCARD_IN_SCHEMA_QUERY = "The query cannot contain a '*' when creating a schema for the query.";
   public static final String NO_VARIANTS = "A variant cannot not be specified for this query. There are no variants available for the query.";
   public static final String VARIANT_UNAVAILABLE = "The specified variant is not available for this query. The available variants are the following: {0}.";
   public static final String SAP_RETRIEVAL_ERROR = "Error returned from SAP when retrieving data from {0}. {1} = {2}";
   /**
    * {0} is the requested byte count per row; 512 is the limit stated in the text itself.
    */
   public static final String ROW_SIZE_EXCEEDED = "You have selected to return {0} bytes worth of data per row. However, SAP only allows 512 bytes to be returned. Select fewer columns to avoid this error. If you need to select more than 512 bytes of data, you can install the Z_CUSTOM_READ_TABLE function to SAP and update the connection to refer to it.";
   public static final String ROW_BUFFER_EXCEEDED = "{0} SAP row buffer exceeded. Fewer columns must be selected.";
   /**
    * This constant and PARAMETER_NOT_FOUND have no entry in the table, so translate returns them
    * in English.
    */
   public static final String INFOCUBE_UNRESOLVED = "Unable to resolve {0}. Please try regenerating the schema file for the InfoCube.";
   public static final String PARAMETER_NOT_FOUND = "Unable to find the parameter {0} on function module {1}.";

   /**
    * Lookup is by the full English string, so keys must match the constants' text exactly; a
    * reworded constant no longer finds its translation.
    */
   private Hashtable translations = null;

   /**
    * Fills the table once; being protected, only subclasses and this package can create further
    * instances.
    */
   protected SchemaErrors()
   {
      translations = new Hashtable();
      // Each put pairs a constant's exact English text with its Japanese rendering.
      translations.put("Only single characters are supported as a column separator at this time.","現時点では、一文字の列区切りだけがサポートされています。");
	   translations.put("ERROR: {0}. Message: {1}","エラー: {0}. メッセージ: {1}");
	   translations.put("An error occurred while reading the selection criteria.","選択基準の読み取り中にエラーが発生しました。");
	   translations.put("The specified parameter {0} is not recognized as a valid selection criteria.","指定されたパラメーター{0}は、有効な選択基準として認識されません。");
	   translations.put("An equal number of input values for the table names, table columns, table values, and table rows must be specified.","テーブル名、テーブル列、テーブル値、およびテーブル行には、同じ数の入力値を指定する必要があります。");
	   translations.put("The row count could not be determined. Make sure the custom RFC_READ_TABLE has been added.","行数を特定できませんでした。カスタムRFC_READ_TABLEが追加されていることを確認してください。");
	   translations.put("The connection type {0} is invalid. Valid values are Netweaver, Classic, Classic_Unicode, Soap, or Jco","接続タイプ{0}は無効です。有効な値は、Netweaver、Classic、Classic_Unicode、Soap、またはJcoです");
	   translations.put("The Host, MessageServer, or RFCURL must be specified.","Host、MessageServer、またはRFCURLを指定する必要があります。");
    	translations.put("The Location connection property must be specified. The Location is the folder where schema files are created.","Location接続プロパティを指定する必要があります。Locationは、スキーマファイルが作成されるフォルダーです。");
      translations.put("The query cannot contain a '*' when creating a schema for the query.","クエリーのスキーマを作成する場合、クエリーに'*'を含めることはできません。");
	   translations.put("A variant cannot not be specified for this query. There are no variants available for the query.","このクエリーにバリアントは指定できません。このクエリーで使用できるバリアントはありません。");
	   translations.put("The specified variant is not available for this query. The available variants are the following: {0}.","指定されたバリアントは、このクエリーで使用できません。使用できるバリアントは次のとおりです: {0}。");
	   translations.put("Error returned from SAP when retrieving data from {0}. {1} = {2}","{0}からデータを取得するときにSAPからエラーが返されました。{1} = {2}");
	   translations.put("You have selected to return {0} bytes worth of data per row. However, SAP only allows 512 bytes to be returned. Select fewer columns to avoid this error. If you need to select more than 512 bytes of data, you can install the Z_CUSTOM_READ_TABLE function to SAP and update the connection to refer to it.","1行あたり{0}バイトのデータを返すように選択されていますが、SAPは512バイトまでしか返すことができません。このエラーを避けるには、選択する列の数を減らしてください。512バイトを超えるデータを選択する必要がある場合は、Z_CUSTOM_READ_TABLE関数をSAPにインストールし、それを参照するように接続を更新します。");
	   translations.put("{0} SAP row buffer exceeded. Fewer columns must be selected.","{0} SAP行バッファを超えました。選択する列の数を減らしてください。");
   }

   /**
    * Assists with text translations
    */
   public String translate(String bundle, String text)
   {
      String s = text;
      // Only the translated bundle is looked up, and any other bundle, or text with no entry,
      // comes back unchanged. A null bundle throws NullPointerException.
      if (bundle.equals(MessageResources.TRANSLATED_BUNDLE))
      {
         // The Hashtable returns null for unknown text, which leaves s as the input.
         String translation = (String)translations.get(text);
         if(translation != null){
            s = translation;
         }
      }
      return s;
   }

   public static String formatMessage(String key, Object... parameters)
   {
      // key should be one of the constants above so that a translation can be found.
      return MessageResources.format(INSTANCE, key, parameters);
   }
  
   public static DataException createException(String propertyName, String key, Object... parameters)
   {
      // propertyName names the failing operation, such as "Function Search" from
      // RfcFunctionSearch.
      return MessageResources.createException(INSTANCE, propertyName, key, parameters);
   }
}
