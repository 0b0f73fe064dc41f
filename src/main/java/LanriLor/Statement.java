package LanriLor;

/** A script statement: runs against the script context, which is the TextWriter. */
public interface Statement {
    void write(TextWriter writer) throws DataException;
}
