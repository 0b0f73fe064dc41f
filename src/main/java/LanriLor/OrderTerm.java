package LanriLor;

/** The ORDER BY term as SelectQuery builds it, with a Direction. */
public class OrderTerm extends OrderByItem
{
    public OrderTerm(Token token, Direction direction)
    {
        super(token, direction == Direction.Desc);
    }
}
