package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;
import org.junit.jupiter.api.Test;

public class ScriptEngineTest {
    /** An operation for the call tests: echoes its inputs as rows. */
    public static class EchoOperation implements SchemaProvider {
        public String getInfo() {
            return "<rsb:info desc='Echo.'><input name=name required=true/><input name='count' default='2' values='1,2,3'/>"
                + "<output name='value'/></rsb:info>";
        }

        public void execute(OperationContext c) throws DataException {
            for (int i = 1; i <= Integer.parseInt(c.getInput("count")); i++) {
                c.setOutput("value", c.getInput("name") + i);
                c.setOutput("x", c.getInput("x"));
                c.pushRow();
            }
        }
    }

    private static ScriptContext run(ScriptContext ctx, String body) throws DataException {
        ctx.run(ParseContext.parse(new StringReader(
            "<rsb:script xmlns:rsb='urn:rsb'>" + body + "</rsb:script>")), "test.rsb");
        return ctx;
    }

    private static String value(ScriptContext ctx, int row, String name) throws DataException {
        return ((ResultRow)ctx.results.get(row)).getValue(name);
    }

    @Test
    public void runsStatementsAndExpressions() throws DataException {
        ScriptContext ctx = run(new ScriptContext(),
            "<rsb:info title='t'><attr name='a' xs:type='string' other:x='1'/></rsb:info>"
            + "<rsb:set attr='list#' value='a'/><rsb:set attr='list#' value='b'/><rsb:set attr='list#' value='c'/>"
            + "<rsb:setc attr='raw' value='[list#]'/>"
            + "<rsb:set attr='n' value='[list#]-[list#2]'/>"
            + "<rsb:enum attr='list'><rsb:first><rsb:set attr='first' value='[_value]'/></rsb:first>"
            + "<rsb:equals attr='_value' value='b'><rsb:continue/></rsb:equals>"
            + "<rsb:set attr='seen#' value='[_value]'/><rsb:last><rsb:set attr='last' value='[_value]'/></rsb:last></rsb:enum>"
            + "<rsb:select value='[n]'><rsb:case value='x'><rsb:set attr='sel' value='x'/></rsb:case>"
            + "<rsb:case value='3-b'><rsb:set attr='sel' value='3b'/></rsb:case><rsb:default><rsb:set attr='sel' value='d'/></rsb:default></rsb:select>"
            + "<rsb:if attr='n' value='1' operator='greaterthan'><rsb:set attr='cmp' value='gt'/><rsb:else><rsb:set attr='cmp' value='le'/></rsb:else></rsb:if>"
            + "<rsb:notexists attr='nothing'><rsb:print value='[raw]\\[x\\]'/></rsb:notexists>"
            + "<rsb:enum range='1..5'><rsb:equals attr='_value' value='3'><rsb:break/></rsb:equals><rsb:set attr='r' value='[_value]'/></rsb:enum>"
            + "<rsb:unset attr='list'/><rsb:push/>");
        AttributeMap item = ((AttributeRow)ctx.results.get(0)).getAttributes();
        assertEquals("3-b", item.getValue("N"));
        assertEquals("[list#]", item.getValue("raw"));
        assertEquals("a", item.getValue("first"));
        assertEquals("c", item.getValue("last"));
        assertEquals("[a, c]", String.valueOf(item.getValues("seen")));
        assertEquals("3b", item.getValue("sel"));
        assertEquals("gt", item.getValue("cmp"));
        assertEquals("2", item.getValue("r"));
        assertFalse(item.contains("list"));
        assertEquals("[list#][x]", ctx.writer.toString());
        DataException e = assertThrows(DataException.class, () -> run(new ScriptContext(), "<rsb:set attr='y' value='[missing]'/>"));
        assertEquals("Trying to access the value of an attribute that does not exist.", e.getMessage());
    }

    @Test
    public void nestedEnumRestoresTheOuterValues() throws DataException {
        ScriptContext ctx = run(new ScriptContext(), "<rsb:enum list='red,blue'><rsb:enum list='S,M,L'><rsb:set attr='size' value='[_value]'/></rsb:enum>"
            + "<rsb:set attr='outer#' value='[_value]/[_index]'/></rsb:enum><rsb:push/>");
        assertEquals("[red/1, blue/2]", String.valueOf(((AttributeRow)ctx.results.get(0)).getAttributes().getValues("outer")));
    }

    @Test
    public void callsAnOperationAndPushesItsRows() throws DataException {
        ScriptContext.getRegistry().registerClass(EchoOperation.class, "");
        ScriptContext ctx = new ScriptContext();
        ctx.getInputAttributes().put("name", "v");
        run(ctx, "<rsb:script method='GET'><rsb:call op='echooperation?x=1' output='row'><rsb:set attr='extra' value='[row.value]!'/>"
            + "<rsb:equals attr='value' value='v2'><rsb:break/></rsb:equals><rsb:push/></rsb:call>"
            + "<rsb:push op='EchoOperation?count=3'/></rsb:script><rsb:script method='POST'><rsb:push/></rsb:script>");
        assertEquals(4, ctx.results.size());
        assertEquals("v1!", value(ctx, 0, "extra"));
        assertEquals("1", value(ctx, 0, "x"));
        assertEquals("v3", value(ctx, 3, "value"));

        ctx = new ScriptContext();
        ctx.request.action = "info";
        run(ctx, "<rsb:call op='echooperation'/>");
        assertEquals("Echo.", value(ctx, 0, "desc"));
        assertEquals("name", value(ctx, 1, "name"));
        assertEquals("true", value(ctx, 1, "required"));
    }

    @Test
    public void lastRunsOnTheCallsLastRow() throws DataException {
        ScriptContext.getRegistry().registerClass(EchoOperation.class, "");
        ScriptContext ctx = run(new ScriptContext(), "<rsb:call op='echooperation?name=v&amp;count=3'><rsb:last><rsb:push/></rsb:last></rsb:call>");
        assertEquals(1, ctx.results.size());
        assertEquals("v3", value(ctx, 0, "value"));
    }

    @Test
    public void anOperationFromAPathKeepsItsParametersOnEveryRun() throws DataException {
        ScriptContext.getRegistry().registerClass(EchoOperation.class, "");
        ScriptContext ctx = new ScriptContext();
        ctx.pathStack.push("test.rsb");
        OperationCall op = new OperationCall("echooperation?name=v&count=1&x=7");
        op.run(ctx, true);
        op.run(ctx, false);
        assertEquals(2, ctx.results.size());
        assertEquals("v1", value(ctx, 1, "value"));
        assertEquals("7", value(ctx, 1, "x"));
    }

    @Test
    public void callChecksRequiredInputsAndValues() {
        ScriptContext.getRegistry().registerClass(EchoOperation.class, "");
        DataException e = assertThrows(DataException.class, () -> run(new ScriptContext(), "<rsb:call op='echooperation'/>"));
        assertEquals("The attribute name is required by echooperation.", e.getMessage());
        e = assertThrows(DataException.class, () -> run(new ScriptContext(), "<rsb:call op='echooperation?name=a&amp;count=7'/>"));
        assertTrue(e.getMessage().contains("The eligible values are: 1,2,3."), e.getMessage());
        e = assertThrows(DataException.class, () -> run(new ScriptContext(), "<rsb:call op='nosuchop'/>"));
        assertEquals("The operation 'nosuchop' could not be found.", e.getMessage());
    }

    @Test
    public void logWritesToTheScriptLogger() throws DataException {
        ScriptContext ctx = new ScriptContext();
        StringWriter log = new StringWriter();
        ctx.logger = new ScriptLogger(log);
        run(ctx, "<rsb:set attr='_log.info' value='hello'/><rsb:set attr='_log.error' value='bad'/>"
            + "<rsb:set attr='got' value='[_log.info]'/><rsb:push/>");
        assertEquals("info\ttest.rsb\thello" + System.lineSeparator() + "error\ttest.rsb\tbad" + System.lineSeparator(), log.toString());
        assertEquals("hello", value(ctx, 0, "got"));
    }

    @Test
    public void registryDiscoversFormattersByInfoNameAndClassName() throws DataException {
        ComponentRegistry registry = ScriptContext.getRegistry();
        assertEquals("LanriLor.ArrayFindFunction", registry.getFormatter("arrayfind").getClassName());
        assertNotNull(registry.getFormatter("lanrilor.arrayfindfunction"));
        ScriptContext ctx = run(new ScriptContext(), "<rsb:set attr='a#' value='x'/><rsb:set attr='a#' value='y'/>"
            + "<rsb:set attr='i' value=\"[a | arrayfind('y')]\"/><rsb:push/>");
        assertEquals("2", value(ctx, 0, "i"));
        DataException e = assertThrows(DataException.class, () -> run(new ScriptContext(), "<rsb:set attr='i' value='[a | nosuch()]'/>"));
        assertTrue(e.getMessage().contains("does not exist"));
    }

    @Test
    public void parseErrorsNameTheKeyword() {
        DataException e = assertThrows(DataException.class, () -> run(new ScriptContext(), "<rsb:bogus/>"));
        assertEquals("Could not recognize the keyword 'bogus'. Please verify the keyword name.", e.getMessage());
        e = assertThrows(DataException.class, () -> run(new ScriptContext(), "<rsb:if attr='a'><rsb:finally/></rsb:if>"));
        assertEquals("rsb:finally is not allowed as a child of rsb:if.", e.getMessage());
    }

    @Test
    public void throwIsCaughtAndFinallyAlwaysRuns() throws DataException {
        ScriptContext ctx = run(new ScriptContext(), "<rsb:try><rsb:throw code='E1' desc='bad [x#]'/><rsb:set attr='after' value='1'/>"
            + "<rsb:catch code='E2'><rsb:set attr='wrong' value='1'/></rsb:catch>"
            + "<rsb:catch code='e1'><rsb:set attr='caught' value='[_code]:[_message]'/></rsb:catch>"
            + "<rsb:finally><rsb:set attr='fin#' value='1'/></rsb:finally></rsb:try><rsb:push/>");
        AttributeMap item = ((AttributeRow)ctx.results.get(0)).getAttributes();
        assertEquals("E1:bad 0", item.getValue("caught"));
        assertFalse(item.contains("after") || item.contains("wrong"));
        assertEquals("1", item.getValue("fin#"));

        ScriptContext uncaught = new ScriptContext();
        DataException e = assertThrows(DataException.class, () -> run(uncaught,
            "<rsb:try><rsb:throw code='E3' desc='out'/><rsb:finally><rsb:set attr='fin' value='yes'/></rsb:finally></rsb:try>"));
        assertEquals("E3", e.getSource());
        assertEquals("yes", uncaught.getInputAttributes().getValue("fin"));
    }
}
