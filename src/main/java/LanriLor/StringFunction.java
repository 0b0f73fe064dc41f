package LanriLor;

/** A formatter of one value and its arguments; Formatter leads the run and info names here. */
public abstract class StringFunction extends FormatterBase {
}
