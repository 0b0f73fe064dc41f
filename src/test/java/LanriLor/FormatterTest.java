package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.sql.Types;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import org.junit.jupiter.api.Test;

public class FormatterTest {
    /** Runs the script with the attribute v set to the value and returns the expression's result. */
    private static String eval(String value, String expr) throws DataException {
        ScriptContext ctx = new ScriptContext();
        ctx.getInputAttributes().put("v", value);
        ctx.run(ParseContext.parse(new StringReader("<rsb:script xmlns:rsb='urn:rsb'><rsb:set attr='r' value=\""
            + expr + "\"/><rsb:push/></rsb:script>")), "test.rsb");
        return ((ResultRow)ctx.results.get(0)).getValue("r");
    }

    private static DataException fails(String value, String expr) {
        return assertThrows(DataException.class, () -> eval(value, expr));
    }

    @Test
    public void registryNamesEachFormatterByItsInfoTitle() throws DataException {
        String[][] names = { { "truncate", "TruncateFunction" }, { "urlencode", "UrlEncodeFormatter" }, { "toutc", "ToUtcFunction" },
            { "alphanumeric", "AlphanumericFormatter" }, { "italic", "ItalicFormatter" },
            { "currentdatefunction", "CurrentDateFunction" }, { "add", "AddFunction" }, { "abs", "AbsFunction" },
            { "radians", "RadiansFunction" }, { "xml_extract", "XmlFlattenFunction" } };
        for (String[] n : names) {
            ComponentEntry entry = ScriptContext.getRegistry().getFormatter(n[0]);
            assertEquals("LanriLor." + n[1], entry.getClassName(), n[0]);
            assertTrue(((Formatter)entry.newInstance()).getInfo().startsWith("<rsb:info title='"), n[0]);
        }
    }

    @Test
    public void stringFormatters() throws DataException {
        assertEquals("hel", eval("hello", "[v | truncate(3)]"));
        assertEquals("hello", eval("hello", "[v | truncate(-1)]"));
        assertEquals("a+b%26c", eval("a b&c", "[v | urlencode()]"));
        assertEquals("ab1", eval("a-b 1!", "[v | alphanumeric() | truncate(5)]"));
        assertEquals("<i>x</i>", eval("x", "[v | italic()]"));
    }

    @Test
    public void dateFormattersMapDotNetFormats() throws DataException {
        String d = "2024-03-05T10:20:30+02:00";
        assertEquals("2024-03-05T08:20:30", eval(d, "[v | toutc('s')]"));
        assertEquals("Tue, 05 Mar 2024 08:20:30 GMT", eval(d, "[v | toutc('R')]"));
        assertEquals("Tuesday, 05 March 2024 08:20", eval(d, "[v | toutc('f')]"));
        assertEquals("03/05/2024 08:20:30", eval(d, "[v | toutc()]"));
        assertEquals("133541004300000000", eval(d, "[v | toutc('file')]"));
        assertEquals("Tue 5.3.24 at 10:20 AM", eval("05.03.2024 10:20", "[v | toutc('ddd d.M.yy &quot;at&quot; hh:mm tt', 'dd.MM.yyyy HH:mm')]"));
        assertEquals(LocalDate.now().toString(), eval("", "[v | currentdatefunction('yyyy-MM-dd')]"));
        DataException e = fails("not a date", "[v | toutc('s')]");
        assertEquals("ToUtcFunction", e.getSource());
    }

    @Test
    public void mathAndSqlFunctionsTakeTheValueFirst() throws DataException {
        assertEquals("6.5", eval("4", "[v | add(2.5)]"));
        assertEquals("5", eval("4", "[v | add()]"));
        assertEquals("1", eval("x", "[v | add()]"));
        assertEquals("2.5", eval("-2.5", "[v | abs()]"));
        assertEquals(String.valueOf(Math.PI), eval("180", "[v | radians()]"));
        assertEquals("1;2", eval("<a><b>1</b><c/><b>2</b></a>", "[v | xml_extract('/a/b', ';')]"));
        assertEquals("1,2", eval("<a><b>1</b><b>2</b></a>", "[v | xml_extract('//b')]"));
    }

    @Test
    public void errorsNameTheFunction() {
        DataException e = fails("hello", "[v | truncate()]");
        assertEquals("truncate: You must set one parameter.", e.getSource() + ": " + e.getMessage());
        e = fails("x", "[v | abs()]");
        assertEquals("ABS: The value 'x' is not a valid number.", e.getSource() + ": " + e.getMessage());
        e = fails("1", "[v | abs(2)]");
        assertEquals("ABS: You must set one parameter.", e.getSource() + ": " + e.getMessage());
        e = fails("y", "[v | radians()]");
        assertEquals("RADIANS", e.getSource());
        e = fails("<a/>", "[v | xml_extract()]");
        assertEquals("FLATTENXML: You must set at least two parameters.", e.getSource() + ": " + e.getMessage());
        e = fails("<a>", "[v | xml_extract('/a')]");
        assertTrue(e.getMessage().startsWith("The XML could not be flattened"), e.getMessage());
    }

    @Test
    public void sqlAppliesTheFunctionsToEachRow() throws Exception {
        QueryEngine engine = new QueryEngine((table, columns, where, rowCount, skip) -> new TableData().addColumn("N", Types.VARCHAR)
            .addColumn("X", Types.VARCHAR).addRow("-180", "<a><b>1</b><b>2</b></a>").addRow("90", "<a><b>3</b></a>"));
        TableData d = engine.execute(SqlStatement.parseOne("SELECT ABS(N) AS a, RADIANS(N) AS r, XML_EXTRACT(X, '/a/b', '|') AS x FROM T"),
            Collections.emptyList());
        assertEquals("[180.0, " + -Math.PI + ", 1|2]", Arrays.toString(d.rows.get(0)));
        assertEquals("[90.0, " + Math.PI / 2 + ", 3]", Arrays.toString(d.rows.get(1)));
    }
}
