package LanriLor;

/**
 * An operation a script calls with rsb:call: its rsb:info description and its run method. The
 * implementers name the description getInfo, getDescription or getInfoXml and the run method
 * execute, read, generateSchema or searchFunctions; the defaults lead each name to the one an
 * implementer writes.
 */
public interface SchemaProvider {
    default String getInfo() { return getDescription(); }

    default String getDescription() { return getInfoXml(); }

    default String getInfoXml() { return null; }

    default void execute(Connection2 connection) throws DataException { read(connection); }

    default void read(Connection2 connection) throws DataException { generateSchema(connection); }

    default void generateSchema(Connection2 connection) throws DataException { searchFunctions(connection); }

    default void searchFunctions(Connection2 connection) throws DataException {
        throw new DataException(StringUtil.nameOf(this), "The operation has no run method.");
    }
}
