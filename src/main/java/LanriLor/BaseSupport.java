package LanriLor;

/** Base of the components' support classes. */
public class BaseSupport { }
