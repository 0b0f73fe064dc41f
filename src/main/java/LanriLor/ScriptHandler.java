package LanriLor;

/** Marks the callbacks the script engine runs (OperationHandler). */
interface ScriptHandler {
}
