/*
 * Script handler callbacks: process a context, handle a DataException raised for it, and finish.
 */
package LanriLor;

interface OperationHandler extends ScriptHandler
{
    void process(final ScriptContext context) throws DataException;
    
    void processError(final ScriptContext context, final DataException error) throws DataException;
    
    void finish(final ScriptContext context) throws DataException;
}
