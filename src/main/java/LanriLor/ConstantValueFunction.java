/*
 * Script function that returns one fixed string whatever its arguments, and reports the index it
 * was built with.
 */
package LanriLor;

class ConstantValueFunction extends ScriptFunction
{
    private String constant;
    int index;
    
    public ConstantValueFunction(final int index, final String constant, final int minArgs) {
        // minArgs goes to the superclass, which holds the argument-count rule.
        super(minArgs);
        this.index = index;
        this.constant = constant;
    }
    
    @Override
    protected Object evaluate(final String[] args) throws FunctionException {
        // The arguments are ignored.
        return this.constant;
    }
    
    @Override
    public int getIndex() {
        return this.index;
    }
}
