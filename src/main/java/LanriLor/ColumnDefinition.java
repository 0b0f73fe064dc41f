package LanriLor;

/**
 * One column of a result set: the name its rows hold the value under, its java.sql.Types type,
 * size and scale (decimals), and the label and table it is shown with.
 */
public class ColumnDefinition {
    public String name;
    public String label;
    public int size;
    public int type;
    public int scale;
    public String table = "";

    public ColumnDefinition(String name, int size, int type) {
        this.name = name;
        this.label = name;
        this.size = size;
        this.type = type;
    }
}
