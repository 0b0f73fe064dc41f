/*
 * Callback interface that receives results as raw bytes, text, a status code with text, single
 * lines or messages.
 */
package LanriLor;

public abstract interface ResultSink
{
  public abstract void onBytes(byte[] data);

  public abstract void onText(String text);

  public abstract void onStatus(int code, String text);

  public abstract void onLine(String text);

  public abstract void onMessage(String text);
}
