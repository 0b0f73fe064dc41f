package LanriLor;

import java.io.IOException;
import java.io.Writer;

/** Writes script log lines (_log.info, _log.warning, _log.error) to a writer. */
public class ScriptLogger {
    private final Writer out;

    public ScriptLogger(Writer out) {
        this.out = out;
    }

    public synchronized void log(String sourceId, String level, String message) {
        try {
            out.write(level + "\t" + sourceId + "\t" + message + System.lineSeparator());
            out.flush();
        } catch (IOException e) {
            // a failing log writer does not stop the script
        }
    }
}
