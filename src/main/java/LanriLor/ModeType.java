package LanriLor;

/** The call mode of an RFC core; only the default mode exists. */
public enum ModeType { DEFAULT }
