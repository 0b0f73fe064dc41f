package LanriLor;

/**
 * The service a host registers as "language.service" for the operations its scripts run: named
 * sections of settings, "_connection" (the connection properties) and "_query" (Table: the
 * schema being run).
 */
public interface LanguageService {
    /** The section's settings (an empty row when the host has none). */
    ResultRow getSection(String name);
}
