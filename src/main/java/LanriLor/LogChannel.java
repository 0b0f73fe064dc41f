/*
 * Script object that exposes the log as three message levels: info, error and warning. Writing a
 * level stores the value and forwards it to the context's logger, and reading a level returns the
 * last value stored for it.
 */
package LanriLor;

import java.util.Vector;

class LogChannel extends ScriptObjectBase
{
  public static String LOG_NAME = "_log";

  ScriptLogger logWriter = null;
  ScriptContext context = null;
  String infoMessage = "";
  String errorMessage = "";
  String warningMessage = "";

  public LogChannel(ScriptContext context)
  {
    this.name = LOG_NAME;
    this.context = context;
  }

  @Override
  public ScriptObject getChannel(String id, boolean autoCreate)
  {
    // Every id resolves to this same channel.
    return this;
  }

  @Override
  public String getMessage(String id, boolean block)
  {
    // Level names match regardless of case; an unknown id yields null.
    if (id.toLowerCase().equals("info"))
    {
      return this.infoMessage;
    }
    if (id.toLowerCase().equals("error"))
    {
      return this.errorMessage;
    }
    if (id.toLowerCase().equals("warning"))
    {
      return this.warningMessage;
    }

    return null; }

  @Override
  public void setMessage(String id, String value) {
    // The logger is fetched from the context on the first write and then reused.
    if (this.logWriter == null)
    {
      this.logWriter = this.context.logger;
    }

    // Without a logger, writes are dropped and the stored messages stay unchanged; unknown ids are
    // ignored as well.
    if (this.logWriter != null)
    {
      if (id.toLowerCase().equals("info"))
      {
        this.infoMessage = value;
        this.logWriter.log(this.context.source.id, "info", value);
      }
      else if (id.toLowerCase().equals("error"))
      {
        this.errorMessage = value;
        this.logWriter.log(this.context.source.id, "error", value);
      }
      else if (id.toLowerCase().equals("warning"))
      {
        this.warningMessage = value;
        this.logWriter.log(this.context.source.id, "warning", value);
      }
    }
  }

  @Override
  public Vector listLevels(String id, boolean volatileOnly)
  {
    Vector v = new Vector();
    v.add("error");
    v.add("info");
    v.add("warning");

    return v;
  }
}
