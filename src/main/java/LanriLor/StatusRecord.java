package LanriLor;

/**
 * The last status of an IDoc as IdocDocument.fetchStatus reads it: status number, text (its &1 to
 * &4 filled), date and time.
 */
public class StatusRecord
{
    private String status, statusText, date, time;

    public StatusRecord()
    {
        clear();
    }

    public void clear()
    {
        status = statusText = date = time = "";
    }

    public String getStatus() { return status; }
    public void setStatus(String v) { status = v; }
    public String getStatusText() { return statusText; }
    public void setStatusText(String v) { statusText = v; }
    public String getDate() { return date; }
    public void setDate(String v) { date = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
}
