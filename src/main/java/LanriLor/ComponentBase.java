package LanriLor;

/** Base of AlarmComponent; no member of it is used. */
public interface ComponentBase {
}
