package LanriLor;

/** A formatter of one value and its arguments. */
public abstract class MathFormatter extends FormatterBase {
}
