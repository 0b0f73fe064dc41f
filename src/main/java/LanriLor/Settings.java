package LanriLor;

/** Options of a description result set (GeneralDescriptionImpl); may be null, none is read yet. */
public class Settings {
}
