package LanriLor;

/** Base of the components' option holders. */
public class BaseOptions { }
