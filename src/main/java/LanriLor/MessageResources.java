package LanriLor;

/** The Localizer under the name SchemaErrors uses, with its name for the Japanese bundle. */
public class MessageResources extends Localizer {
    public static final String TRANSLATED_BUNDLE = BUNDLE;
}
