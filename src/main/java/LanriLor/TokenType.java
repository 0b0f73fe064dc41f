package LanriLor;

/** The kinds of SQL tokens: quoted identifiers stay Identifier (quoted set), quoted literals are Str. */
public enum TokenType
{
    Identifier, Operator, Str, Number, Bool, Null, Comment, UnquotedStr
}
