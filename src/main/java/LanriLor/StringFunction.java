package LanriLor;

/** A formatter of one value and its arguments. */
public abstract class StringFunction extends FormatterBase {
}
