/*
 * Unchecked exception that carries an integer code beside its message, with static helpers that
 * read a message or a code from any Throwable. Constructors chain to the three-argument one, and
 * the forms taking only a cause derive the code and the message from that cause.
 */
package LanriLor;

public class SqlException2 extends RuntimeException
{

    public static String messageOf(Throwable throwable)
    {
        return throwable.getMessage();
    }

    public static String describe(Throwable throwable)
    {
        return messageOf(throwable);
    }

    public static int codeOf(Throwable throwable)
    {
        return errorCodeOf(throwable);
    }

    /**
     * A code is read only from SqlException2 causes; any other throwable, or null, maps to
     * ERR_SYSTEM (700).
     */
    private static int errorCodeOf(Throwable throwable)
    {
        if(throwable instanceof SqlException2)
        {
            return ((SqlException2)throwable).getCode();
        } else
        {
            return ERR_SYSTEM;
        }
    }

    /**
     * A cause that is not a SqlException2 gets 'System error: ' in front of its message.
     */
    private static String describeError(Throwable throwable)
    {
        if(throwable instanceof SqlException2)
        {
            return ((SqlException2)throwable).getMessage();
        } else
        {
            return "System error: " + messageOf(throwable);
        }
    }

    public SqlException2(Throwable throwable, int code, String message)
    {
        super(message, throwable);
        this.code = code;
    }

    public SqlException2(int code, String message)
    {
        this(null, code, message);
    }

    /**
     * This form uses code NONE (0) and no cause.
     */
    public SqlException2(String message)
    {
        this(NONE, message);
    }

    public SqlException2(Throwable throwable, String message)
    {
        this(throwable, errorCodeOf(throwable), message);
    }

    public SqlException2(Throwable throwable)
    {
        this(throwable, describeError(throwable));
    }

    public int getCode()
    {
        return code;
    }

    public static final int UNKNOWN = -1;
    public static final int NONE = 0;
    public static final int ERR_INTERNAL = 699;
    public static final int ERR_SYSTEM = 700;
    private int code;
}
