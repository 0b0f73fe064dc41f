package LanriLor;

/** The base of the formatters; Formatter leads their run and info method names to the one each writes. */
public abstract class FormatterBase implements Formatter {
}
