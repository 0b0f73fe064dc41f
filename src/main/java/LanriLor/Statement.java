package LanriLor;

/** A script statement: runs against the script context, which is the StatementContext. */
public interface Statement {
    void write(StatementContext context) throws DataException;
}
