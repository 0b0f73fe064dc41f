package LanriLor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Helpers of the operation binding. */
public class OperationUtil {
    /**
     * Splits "name?a=1&b=2" into the operation name and its parameters ("a#=1&a#=2" gives an
     * array). nameOut, when given, receives the name.
     */
    public static void parsePath(String path, AttributeMap params, String[] nameOut) throws DataException {
        int q = path.indexOf('?');
        if (nameOut != null)
            nameOut[0] = (q < 0 ? path : path.substring(0, q)).trim();
        if (q < 0)
            return;
        for (String pair : path.substring(q + 1).split("&")) {
            if (pair.length() == 0)
                continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).trim();
            if (name.length() == 0 || name.equals("#"))
                throw ErrorMessages.newException(path, "The inputs could not be processed. An invalid attribute name '{0}' was used.", name);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The name an operation is registered and called by. */
    public static String nameOf(SchemaProvider op) {
        return new ComponentEntry(op.getClass(), "", 1).getName();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The source an operation's errors carry. */
    public static String sourceOf(String operationName) {
        return operationName;
    }

    public static String detailsOf(Exception e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        return w.toString();
    }
}
