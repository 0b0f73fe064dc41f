/*
 * Joins a directory and a name through File, with the platform separator.
 */
package LanriLor;

import java.io.File;

public class FileUtil {
    public static String combinePath(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
