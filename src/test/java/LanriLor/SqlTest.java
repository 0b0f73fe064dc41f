package LanriLor;

import org.junit.jupiter.api.Test;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The SQL parser, and the engine over an in-memory row source that records what is handed down. */
class SqlTest {
  final List<String> reads = new ArrayList<>();
  final QueryEngine engine = new QueryEngine(new RowSource() {
    public TableData read(String table, List<String> columns, String where, int rowCount, int skip) throws Exception {
      reads.add(table + "|" + columns + "|" + where + "|" + rowCount + "|" + skip);
      TableData t = table.equals("T001")
          ? new TableData().addColumn("BUKRS", Types.VARCHAR).addColumn("LAND1", Types.VARCHAR).addColumn("WAERS", Types.VARCHAR)
              .addColumn("AMOUNT", Types.INTEGER).addRow("1000", "DE", "EUR", 10).addRow("2000", "US", "USD", 20)
              .addRow("3000", "DE", "EUR", 30).addRow("4000", "FR", "EUR", 5)
          : new TableData().addColumn("LAND1", Types.VARCHAR).addColumn("NAME", Types.VARCHAR)
              .addRow("DE", "Germany").addRow("US", "United States").addRow("JP", "Japan");
      List<Object[]> rows = new ArrayList<>(t.rows.subList(skip, rowCount < 0 ? t.rows.size() : Math.min(t.rows.size(), skip + rowCount)));
      t.rows.clear();
      t.rows.addAll(rows);
      return t;
    }

    public TableData call(String procedure, List<Object> arguments) {
      reads.add(procedure + arguments);
      return null;
    }
  });

  SqlTest() {
    engine.register(new ScalarFunction("LOWER") {
      public String evaluate(EvaluationContext context, Function function, String[] argNames, String[] argValues) {
        return argValues[0].toLowerCase();
      }
    });
  }

  List<String> run(String sql, Object... params) throws Exception {
    TableData d = engine.execute(SqlStatement.parseOne(sql), Arrays.asList(params));
    List<String> out = new ArrayList<>();
    if (d != null) {
      out.add(String.join(",", d.columns));
      for (Object[] r : d.rows) out.add(Arrays.toString(r));
    }
    return out;
  }

  static String where(String sql) throws Exception {
    StringBuilder sb = new StringBuilder();
    SqlStatement.parseOne(sql).getStatement().where.appendTo(sb, SqlDialect.DEFAULT);
    return sb.toString();
  }

  @Test
  void parsesEveryStatementKind() throws Exception {
    SqlStatement[] s = SqlStatement.parseAll("SELECT TOP 5 a, COUNT(*) AS n FROM t WHERE b = ? GROUP BY a HAVING COUNT(*) > 1 ORDER BY n DESC;"
        + " INSERT INTO t (a, b) VALUES (1, ?) /* done */; INSERT INTO t DEFAULT VALUES; EXEC SearchFunctions(?, ?);"
        + " SET @x = 5; DECLARE @y AS VARCHAR(10) = 'a', @z INT; UPDATE t SET a = ? WHERE b = ?; DELETE FROM t WHERE a = 1");
    List<String> kinds = new ArrayList<>();
    for (SqlStatement st : s) kinds.add(st.getKeyword() + ":" + st.getStatement().getClass().getSimpleName());
    assertEquals("[SELECT:SelectQuery, INSERT:InsertStatement, INSERT:InsertStatement, EXEC:ExecStatement, SET:SetStatement,"
        + " DECLARE:DeclareStatement, UPDATE:UpdateStatement, DELETE:DeleteStatement]", kinds.toString());
    SelectQuery q = s[0].asSelect();
    assertEquals("t", q.fromTable);
    assertEquals(5, q.limit);
    assertNotNull(q.having);
    assertEquals("n", q.orderBy.get(0).column);
    assertEquals("SELECT [a], COUNT(*) AS [n] FROM [t] WHERE [b] = ? GROUP BY [a] HAVING COUNT(*) > 1 ORDER BY [n] DESC LIMIT 5", q.toSql());
    assertEquals("INSERT INTO t (a, b) VALUES (1, ?) /* done */", s[1].getSql());
    assertEquals("DELETE FROM t WHERE a = 1", s[7].getSql());
    assertEquals("[@1]", s[1].getStatement().getParameterTokens().toString());
    assertEquals("[done]", s[1].getStatement().comments.toString());
    assertTrue(s[2].getStatement().distinct);
    assertEquals("SearchFunctions", s[3].getExec().getProcedureName());
    assertEquals("[@1, @2]", s[3].getExec().getParameterTokens().toString());
    assertEquals("5", s[4].asSet().columns.get(0).value.text);
    assertEquals("[@y, @z]", s[5].asDeclare().getColumnNames().toString());
    assertEquals("[@1, @2]", s[6].getStatement().getParameterTokens().toString());
    ObjectName name = SqlStatement.parseObjectName("cat.[schema].\"T\"");
    assertEquals("cat schema \"T\"", name.catalog + " " + name.schema + " " + name.name);
  }

  @Test
  void syntaxErrorsCarryTheirPosition() {
    String[][] cases = {
        { "SELECT a b c FROM t", "Expected column name, ',', or 'FROM'. Found 'c'. (at position 12)" },
        { "SELECT a FROM t WHERE (a = 1", "Found '(' with no matching ')'." },
        { "SELECT a FROM WHERE a = 1", "Syntax error near [FROM] (at position 10)" },
        { "SELECT a FROM t ORDER BY 3", "Index out of range" },
        { "INSERT INTO t (a) VALUES (1, 2)", "VALUE clause has more values than the column list." },
        { "INSERT INTO t (a) VALUES (1) x", "Syntax error near [x]" },
        { "EXEC p(1)", "Expected '?' but found: 1." },
        { "UPDATE t a = 1", "Expected SET. Found: a (at position 10)" },
        { "SELECT 'abc", "Unterminated quoted text starting at position 8." } };
    for (String[] c : cases) {
      SQLException e = assertThrows(SQLException.class, () -> SqlStatement.parseAll(c[0]), c[0]);
      assertTrue(e.getMessage().contains(c[1]), e.getMessage());
    }
  }

  @Test
  void notBindsTighterThanAndThanOr() throws Exception {
    assertEquals("[a] = 1 OR ( [b] = 2 AND [c] != 3 )", where("SELECT x FROM t WHERE a = 1 OR b = 2 AND NOT c = 3"));
    assertEquals("[a] != 1 AND [b] != 2 AND [c] = 3", where("SELECT x FROM t WHERE NOT (a = 1 OR b = 2) AND c = 3"));
    assertEquals("( [a] = 1 OR [b] NOT LIKE 'x%' ) AND [c] IS NOT NULL", where("SELECT x FROM t WHERE (a = 1 OR b NOT LIKE 'x%') AND c IS NOT NULL"));
  }

  @Test
  void handsDownColumnsConditionAndRowLimits() throws Exception {
    List<String> rows = run("SELECT BUKRS FROM T001 WHERE LAND1 = 'DE' AND (WAERS <> ? OR AMOUNT >= 10) AND BUKRS IN ('1000', '3000') LIMIT 1, 2", "USD");
    assertEquals("[T001|[BUKRS]|LAND1 EQ 'DE' AND ( WAERS NE 'USD' OR AMOUNT GE 10 ) AND BUKRS IN ( '1000', '3000' )|2|1]", reads.toString());
    assertEquals("[BUKRS, [2000], [3000]]", rows.toString());
  }

  @Test
  void groupsAggregatesHavingOrderAndLimitOnTheRows() throws Exception {
    List<String> rows = run("SELECT LAND1, COUNT(*) AS n, SUM(AMOUNT) AS total, MIN(BUKRS) AS lo, MAX(AMOUNT) AS hi, AVG(AMOUNT) AS mean,"
        + " COUNT(DISTINCT WAERS) AS c FROM T001 GROUP BY LAND1 HAVING COUNT(*) > 1 OR LAND1 = 'US' ORDER BY total DESC LIMIT 1");
    assertEquals("[LAND1,n,total,lo,hi,mean,c, [DE, 2, 40, 1000, 30, 20.0, 1]]", rows.toString());
    assertEquals("[T001|[LAND1, AMOUNT, BUKRS, WAERS]|null|-1|0]", reads.toString());
  }

  @Test
  void distinctFunctionsAndLocalConditions() throws Exception {
    assertEquals("[land, [fr], [de]]", run("SELECT DISTINCT LOWER(LAND1) AS land FROM T001 WHERE LOWER(WAERS) = 'eur' ORDER BY land DESC").toString());
    assertEquals("[T001|[LAND1, WAERS]|null|-1|0]", reads.toString());
    assertEquals("[x,Column1, [abc, 1]]", run("SELECT LOWER('ABC') AS x, 1").toString());
    assertEquals("[LAND1,NAME, [US, United States], [JP, Japan], [DE, Germany]]", run("SELECT * FROM T005 ORDER BY 2 DESC").toString());
  }

  @Test
  void joinsPairRowsByTheirCondition() throws Exception {
    List<String> rows = run("SELECT c.BUKRS, n.NAME FROM T001 c LEFT JOIN T005 n ON c.LAND1 = n.LAND1 WHERE c.AMOUNT > 8 ORDER BY c.BUKRS");
    assertEquals("[BUKRS,NAME, [1000, Germany], [2000, United States], [3000, Germany], [4000, null]]", rows.toString());
    assertEquals("[T001|[BUKRS, LAND1]|AMOUNT GT 8|-1|0, T005|[NAME, LAND1]|null|-1|0]", reads.toString());
    assertEquals("[BUKRS, [1000], [3000]]", run("SELECT BUKRS FROM T001, T005 WHERE T001.LAND1 = T005.LAND1 AND NAME LIKE 'G%'").toString());
    String braced = "SELECT DISTINCT c.LAND1, n.NAME FROM {oj T001 c LEFT OUTER JOIN T005 n ON c.LAND1 = n.LAND1}";
    assertEquals("[LAND1,NAME, [DE, Germany], [US, United States], [FR, null]]", run(braced).toString());
    assertEquals("SELECT DISTINCT [c.LAND1] AS [cLAND1], [n.NAME] AS [nNAME] FROM [T001] AS [c] LEFT OUTER JOIN [T005] AS [n] ON [c.LAND1] = [n.LAND1]",
        SqlStatement.parseOne(braced).getStatement().toSql());
  }

  @Test
  void parametersAndSessionVariables() throws Exception {
    run("SET @land = 'de'");
    assertEquals("[BUKRS, [1000], [2000], [3000]]", run("SELECT BUKRS FROM T001 WHERE LOWER(LAND1) = @land OR AMOUNT = ?", 20).toString());
    assertEquals("[T001|[BUKRS, LAND1, AMOUNT]|null|-1|0]", reads.toString());
    run("EXEC SearchFunctions(?, ?)", "RFC*", 5);
    assertEquals("SearchFunctions[RFC*, 5]", reads.get(1));
    run("EXEC ListQueries()");
    assertEquals("ListQueries[]", reads.get(2));
    Exception e = assertThrows(SQLException.class, () -> run("SELECT BUKRS FROM T001 WHERE LOWER(LAND1) = ?"));
    assertEquals("No value given for parameter 1.", e.getMessage());
  }

  @Test
  void unknownNamesAndWritesFail() {
    assertEquals("Unknown column: NOPE", assertThrows(SQLException.class, () -> run("SELECT NOPE FROM T001")).getMessage());
    assertEquals("Unknown function: UPPER", assertThrows(SQLException.class, () -> run("SELECT UPPER(LAND1) FROM T001")).getMessage());
    assertEquals("Unknown variable: @none", assertThrows(SQLException.class, () -> run("SELECT BUKRS FROM T001 WHERE LAND1 = @none")).getMessage());
    assertTrue(assertThrows(SQLException.class, () -> run("DELETE FROM T001")).getMessage().startsWith("DELETE is not supported"));
  }
}
