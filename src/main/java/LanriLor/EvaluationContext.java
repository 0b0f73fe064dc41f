package LanriLor;

/** What a ScalarFunction is evaluated in; QueryEngine hands one to each call. */
public class EvaluationContext
{
}
