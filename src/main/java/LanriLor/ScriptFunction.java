package LanriLor;

/** A function of a script or query: evaluated on its arguments, known by its index. */
abstract class ScriptFunction {
    /** The fewest arguments the function takes. */
    protected final int minArgs;

    protected ScriptFunction(int minArgs) {
        this.minArgs = minArgs;
    }

    protected abstract Object evaluate(String[] args) throws FunctionException;

    public abstract int getIndex();
}
