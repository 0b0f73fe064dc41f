package LanriLor;

/**
 * Formats the messages of a message table: the table translates the English pattern into the
 * language that RuntimeLocale names, then each {n} takes the text of argument n. Quotes in the
 * pattern are kept as they are.
 */
public class Localizer {
    public static final String JAPANESE = "ja";
    public static final String BUNDLE = JAPANESE;

    public static String format(Translator translator, String pattern, Object... args) {
        String text = translator.translate(RuntimeLocale.get(), pattern);
        if (args == null || args.length == 0) return text;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int open = text.indexOf('{', i), close = open < 0 ? -1 : text.indexOf('}', open);
            if (close < 0) break;
            sb.append(text, i, open);
            String index = text.substring(open + 1, close);
            int n = index.matches("\\d+") ? Integer.parseInt(index) : -1;
            sb.append(n >= 0 && n < args.length ? String.valueOf(args[n]) : text.substring(open, close + 1));
            i = close + 1;
        }
        return sb.append(text.substring(i)).toString();
    }

    /** The formatted message in a DataException whose source is the given name. */
    public static DataException createException(Translator translator, String source, String pattern, Object... args) {
        return new DataException(source, format(translator, pattern, args));
    }
}
