package LanriLor;

/** A procedure argument column: its token is the parameter, so it is also its value. */
public class SelectColumn extends Column
{
    public SelectColumn(String name, String alias, Token token)
    {
        super(name, alias, token);
        value = token;
    }
}
