package LanriLor;

/**
 * The message bundle of the SQL parser and the SQL functions. Callers pass the English text; no
 * Japanese table exists for these texts, so they read the same in every language.
 */
public class Messages implements Translator {
    public static Messages INSTANCE = new Messages();

    protected Messages() {
    }

    public String translate(String bundle, String text) {
        return text;
    }

    public static String format(String pattern, Object... args) {
        return Localizer.format(INSTANCE, pattern, args);
    }

    public static String error(String pattern, Object... args) {
        return format(pattern, args);
    }

    public static DataException createException(String source, String pattern, Object... args) {
        return Localizer.createException(INSTANCE, source, pattern, args);
    }

    public static DataException error(String source, String pattern, Object[] args) {
        return createException(source, pattern, args);
    }
}
