package LanriLor;

import java.io.File;

/** A connector found in a jar, under its scheme. */
public class ConnectorEntry {
    private final String scheme;
    private final File file;

    public ConnectorEntry(String scheme, File file) {
        this.scheme = scheme;
        this.file = file;
    }

    public String getScheme() { return scheme; }

    public File getFile() { return file; }

    /** The scheme of a connector class: its simple name, lower-cased. */
    public static String toScheme(String className) {
        return className.substring(className.lastIndexOf('.') + 1).toLowerCase();
    }
}
