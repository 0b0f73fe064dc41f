package LanriLor;

/** The language the message bundles translate into: "en" (the English texts) or "ja". */
public class RuntimeLocale {
    private static volatile String language = "en";

    public static void set(String lang) { language = lang; }

    public static String get() { return language; }
}
