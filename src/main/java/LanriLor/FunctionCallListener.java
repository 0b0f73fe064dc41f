package LanriLor;

/** The events of the function-call component (FunctionCallFacade). */
public interface FunctionCallListener
{
    void notifyFlag(String name, boolean[] data);
    void notifyText(String text);
    void notifyWarning(String warn);
    void notifyMessage(int code, String desc);
    void notifyDetails(String name, String amount, String msg);
    void notifyInfo(String binds);
    void notifyError(String msg);
    void notifyStart();
    void notifyStop();
    void notifyDebug(String msg);
    void notifyTrace(String msg);
}
