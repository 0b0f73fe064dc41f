/*
 * Callback interface for reporting messages, warnings and errors by numeric code, name/value
 * pairs, flag sets, records, indexed entries, column descriptions and raw byte blocks, with
 * setters for a mode and a level.
 */
package LanriLor;

public interface LogSink {

  void logMessage(int i, String s);
  void logEntry(String s, int i, String s1);
  void logWarning(int i, String s);
  void logPair(String s, String s1);
  void setFlags(String s, boolean aflag[]);
  void addRecord(String s, String s1, String s2, String s3, String s4, boolean flag);
  void addIndexed(String s, int i, String s1);
  void setMode(int i);
  void writeBlock(int i, long l, int j, byte abyte0[]);
  void setLevel(int i);
  void logError(int i, String s);
  void putString(String s, String s1);
  void addColumns(int i, String s, String s1, String s2, String s3, String s4, String s5, String s6,
      String s7, String s8);
}
