package LanriLor;

/** The base of the formatters. */
public abstract class FormatterBase implements Formatter {
}
