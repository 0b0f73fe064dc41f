package LanriLor;

/** One ORDER BY term; column starts as the token's text (ORDER BY position replaces it). */
public class OrderByItem
{
    public Token token;
    public boolean descending;
    public String column;
    public Direction direction;

    public OrderByItem(Token token, boolean descending)
    {
        this.token = token;
        this.descending = descending;
        this.column = token.text;
        this.direction = descending ? Direction.Desc : Direction.Asc;
    }
}
