package LanriLor;

/** What a statement is created with: the session of the connection it runs on. */
public class StatementProperties {
    public final SessionContext session;

    public StatementProperties(SessionContext session) {
        this.session = session;
    }
}
