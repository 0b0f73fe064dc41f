/*
 * Callback interface for messages at several levels, start and end events, counts, and metadata
 * rows such as record headers, field definitions, tables, flags, attributes and blobs. Several
 * callbacks take a boolean[] result, a mutable array that an implementation can set and the caller
 * can inspect once the call returns.
 */
package LanriLor;

public interface RecordListener {
   void onMessage(String source, int code, String message);

   void onWarning(int code, String message);

   void onNotice(int code, String message);

   void onEnd();

   void onDebug(int code, String message);

   void onInfo(int code, String message);

   void onRecordHeader(String catalog, String schema, String table, String column, int dataType, String typeName, String size, String scale, String remarks, String defaultValue);

   void onFieldDef(String table, String column, String typeName, int dataType, String defaultValue);

   void onFlag(String name, String value, boolean[] result);

   void onAttribute(String scope, String table, String name, String value, boolean[] result);

   void onStart();

   void onCount(int count);

   void onTable(int id, String catalog, String schema, String table, String type, String[] columns, String remarks, long rowCount, boolean[] result);

   void onBool(int id, String name, String value, boolean flag);

   void onBlob(int id, String name, String type, long length, int size, byte[] data, boolean[] result);
}
