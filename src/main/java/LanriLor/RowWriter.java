/*
 * Declares the write callbacks a row sink implements: indexed strings and cells, named strings,
 * properties and key-value pairs, flag arrays, multi-field records and rows, indexed entries,
 * blobs with numeric arguments, and marker and end calls. Only signatures are fixed here; how the
 * int arguments are read and the order of calls are left to each implementer.
 */
package LanriLor;

public abstract interface RowWriter
{
  public abstract void writeString(int i, String paramString);

  public abstract void writeNamedString(String paramString1, int i, String paramString2);

  public abstract void writeCell(int i, String paramString);

  public abstract void writeProperty(String paramString1, String paramString2);

  public abstract void writeFlags(String paramString, boolean[] paramArrayOfBoolean);

  public abstract void writeRecord(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, boolean paramBoolean);

  public abstract void writeEntry(String paramString1, int paramInt, String paramString2);

  public abstract void writeMarker(int paramInt);

  public abstract void writeBlob(int paramInt1, long paramLong, int paramInt2, byte[] paramArrayOfByte);

  public abstract void writeEnd(int paramInt);

  public abstract void writeIndexed(int paramInt, String paramString);

  public abstract void writeKeyValue(String paramString1, String paramString2);

  public abstract void writeRow(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9);
}
