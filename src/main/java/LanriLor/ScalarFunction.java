/*
 * Base type for named scalar functions with an optional alias and argument-count bounds.
 * Subclasses implement evaluate, which returns the result as a string, and may override
 * isAggregate and isConstant, which both default to false.
 */
package LanriLor;

abstract class ScalarFunction
{
  public String name;
  public String alias;
  public int minArgs;
  public int maxArgs;
  public boolean variadic;

  /**
   * Leaves alias null, both counts at 0 and variadic false.
   */
  protected ScalarFunction(String name)
  {
    this.name = name;
  }

  protected ScalarFunction(String name, String alias, int minArgCount, int maxArgCount)
  {
    this(name, alias, minArgCount, maxArgCount, false);
  }

  protected ScalarFunction(String name, String alias, int minArgCount, int maxArgCount, boolean isVariadic)
  {
    this.name = name;
    this.alias = alias;

    // Non-positive counts are ignored, so the field keeps its default of 0.
    if (minArgCount > 0)
      this.minArgs = minArgCount;
    if (maxArgCount > 0)
      this.maxArgs = maxArgCount;
    this.variadic = isVariadic;
  }

  public abstract String evaluate(EvaluationContext context, Function function, String[] argNames, String[] argValues)
    throws DataException;

  public boolean isAggregate()
  {
    return false;
  }

  public boolean isConstant()
  {
    return false;
  }
}
