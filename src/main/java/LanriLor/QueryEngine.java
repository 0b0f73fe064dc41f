package LanriLor;

import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Runs parsed statements. A SELECT reads its tables from the RowSource, handing down the column
 * list, the part of WHERE the source can filter (as SqlDialect.SAP text) and, when nothing else
 * changes the rows' order or count, TOP/LIMIT and the offset; the rest of WHERE, joins, GROUP BY
 * with COUNT/SUM/MIN/MAX/AVG, HAVING, DISTINCT, ORDER BY, scalar functions and the row limits run
 * here on the rows. "?" parameters (@1, @2, ... after parsing) take the values given in order;
 * other @names are the session variables that SET and DECLARE fill. EXEC calls the source's
 * procedure; INSERT, UPDATE and DELETE have nothing to run them.
 */
public class QueryEngine
{
    private static final List<String> AGGREGATES = Arrays.asList("COUNT", "SUM", "MIN", "MAX", "AVG");
    /** The functions whose values are numbers (typed DOUBLE). */
    private static final List<String> NUMERIC_FUNCTIONS = Arrays.asList("ABS", "RADIANS");
    private static final List<String> PUSHED_OPERATORS = Arrays.asList("=", "!=", "<", ">", "<=", ">=", "LIKE", "NOT LIKE", "IN", "NOT IN");

    private final RowSource source;
    private final Map<String, ScalarFunction> functions = new HashMap<String, ScalarFunction>();
    /** Session variables by name as written (with its @), any case. */
    public final Map<String, Object> variables = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

    public QueryEngine(RowSource source)
    {
        this.source = source;
    }

    /** Makes a scalar function callable by its name in the select list and in conditions. */
    public void register(ScalarFunction function)
    {
        functions.put(function.name.toUpperCase(), function);
    }

    /** Runs one parsed statement; returns its rows, or null for SET and DECLARE. */
    public TableData execute(SqlStatement statement, List<?> parameters) throws Exception
    {
        String keyword = statement.getKeyword() == null ? "" : statement.getKeyword();
        SelectStatement s = statement.getStatement();
        Run run = new Run(null, parameters);
        switch (keyword)
        {
        case "SELECT":
            return select((SelectQuery) s, parameters);
        case "SET":
        case "DECLARE":
            for (Column c : s.columns)
            {
                variables.put(c.name, run.eval(c.value, null, null));
            }
            return null;
        case "EXEC":
            List<Object> arguments = new ArrayList<Object>();
            for (Column c : s.columns)
            {
                arguments.add(run.eval(c.value, null, null));
            }
            return source.call(((ExecStatement) s).getProcedureName(), arguments);
        case "":
            throw new SqlException(Messages.format("Unknown statement: expected SELECT, INSERT, UPDATE, DELETE, EXEC, SET or DECLARE."));
        default:
            throw new SqlException(Messages.format("{0} is not supported: the driver reads SAP tables and runs procedures only.", keyword));
        }
    }

    public TableData select(SelectQuery query, List<?> parameters) throws Exception
    {
        return new Run(query, parameters).run();
    }

    /** One SELECT's run: the joined rows (the frame) and where each column came from. */
    private final class Run
    {
        final SelectQuery q;
        final List<?> params;
        final List<String> names = new ArrayList<String>();
        final List<String[]> owners = new ArrayList<String[]>();
        final List<Integer> types = new ArrayList<Integer>();
        List<Object[]> rows = new ArrayList<Object[]>();
        final TableData result = new TableData();
        final Map<Comparison, List<Object>> subqueries = new HashMap<Comparison, List<Object>>();

        Run(SelectQuery q, List<?> params)
        {
            this.q = q;
            this.params = params;
        }

        TableData run() throws Exception
        {
            boolean grouped = !q.groupBy.isEmpty() || q.having != null;
            boolean all = false, outerJoin = false;
            for (Column c : q.columns)
            {
                grouped |= hasAggregate(c);
                all |= c.kind == ColumnType.Column && c.name.equals("*");
            }
            for (Join j : q.joins)
            {
                outerJoin |= j.type.startsWith("RIGHT") || j.type.startsWith("FULL");
            }
            List<Criteria> local = new ArrayList<Criteria>(), pushed = new ArrayList<Criteria>();
            for (Criteria c : conjuncts(q.where, new ArrayList<Criteria>()))
            {
                Criteria bound = outerJoin || q.subquery != null || q.fromTable.length() == 0 ? null : bind(c);
                boolean push = bound != null && pushable(bound);
                (push ? pushed : local).add(push ? bound : c);
            }
            boolean reorders = !local.isEmpty() || !q.joins.isEmpty() || grouped || q.distinct || q.selectDistinct || !q.orderBy.isEmpty();
            boolean pushLimit = !reorders && q.subquery == null && q.fromTable.length() > 0;

            List<String> labels = new ArrayList<String>();
            for (Column c : q.columns)
            {
                labels.add(label(c));
            }
            List<String> refs = new ArrayList<String>();
            for (Object e : q.columns)
            {
                collect(e, refs);
            }
            for (Criteria c : local)
            {
                collect(c, refs);
            }
            for (Join j : q.joins)
            {
                collect(j.condition, refs);
            }
            for (Token t : q.groupBy)
            {
                collect(t, refs);
            }
            for (OrderByItem o : q.orderBy)
            {
                if (o.token.kind != TokenType.Number && !contains(labels, o.column))
                {
                    refs.add(o.column);
                }
            }
            collect(q.having, refs);
            refs.removeIf(r -> contains(labels, r) && !contains(q.getColumnNames(), r));

            if (q.subquery != null)
            {
                add(q.fromTable, q.fromTable, new Run(q.subquery, params).run(), null);
            }
            else if (q.fromTable.length() > 0)
            {
                String where = null;
                if (!pushed.isEmpty())
                {
                    Criteria c = pushed.get(0);
                    for (int i = 1; i < pushed.size(); i++)
                    {
                        c = new CompositeCriteria(CriteriaOperator.And, c, pushed.get(i));
                    }
                    StringBuilder sb = new StringBuilder();
                    c.appendTo(sb, SqlDialect.SAP);
                    where = sb.toString();
                }
                String alias = alias(q.fromTable);
                add(q.fromTable, alias, source.read(q.fromTable, needed(refs, all, q.fromTable, alias), where,
                    pushLimit ? q.limit : -1, pushLimit ? Math.max(q.offset, 0) : 0), null);
            }
            else
            {
                rows.add(new Object[0]);
            }
            for (Join j : q.joins)
            {
                String alias = alias(j.tableName);
                add(j.tableName, alias, source.read(j.tableName, needed(refs, all, j.tableName, alias), null, -1, 0), j);
            }
            List<Object[]> kept = new ArrayList<Object[]>();
            for (Object[] r : rows)
            {
                boolean keep = true;
                for (Criteria c : local)
                {
                    keep = keep && test(c, single(r), null);
                }
                if (keep)
                {
                    kept.add(r);
                }
            }

            for (int i = 0; i < q.columns.size(); i++)
            {
                Column c = q.columns.get(i);
                if (c.kind == ColumnType.Column && c.name.equals("*"))
                {
                    result.columns.addAll(names);
                    result.types.addAll(types);
                }
                else
                {
                    result.addColumn(labels.get(i), typeOf(c));
                }
            }
            List<List<Object[]>> sources = new ArrayList<List<Object[]>>();
            if (grouped)
            {
                Map<List<Object>, List<Object[]>> groups = new LinkedHashMap<List<Object>, List<Object[]>>();
                for (Object[] r : kept)
                {
                    List<Object> key = new ArrayList<Object>();
                    for (Token t : q.groupBy)
                    {
                        key.add(key(eval(t, single(r), null)));
                    }
                    groups.computeIfAbsent(key, k -> new ArrayList<Object[]>()).add(r);
                }
                if (groups.isEmpty() && q.groupBy.isEmpty())
                {
                    groups.put(Collections.emptyList(), new ArrayList<Object[]>());
                }
                for (List<Object[]> g : groups.values())
                {
                    Object[] out = project(g);
                    if (q.having == null || test(q.having, g, out))
                    {
                        result.rows.add(out);
                        sources.add(g);
                    }
                }
            }
            else
            {
                for (Object[] r : kept)
                {
                    result.rows.add(project(single(r)));
                    sources.add(single(r));
                }
            }

            if (q.distinct || q.selectDistinct)
            {
                List<Object[]> unique = new ArrayList<Object[]>();
                List<List<Object[]>> uniqueSources = new ArrayList<List<Object[]>>();
                Map<List<Object>, Boolean> taken = new HashMap<List<Object>, Boolean>();
                for (int i = 0; i < result.rows.size(); i++)
                {
                    List<Object> key = new ArrayList<Object>();
                    for (Object v : result.rows.get(i))
                    {
                        key.add(key(v));
                    }
                    if (taken.put(key, true) == null)
                    {
                        unique.add(result.rows.get(i));
                        uniqueSources.add(sources.get(i));
                    }
                }
                result.rows.clear();
                result.rows.addAll(unique);
                sources = uniqueSources;
            }

            if (!q.orderBy.isEmpty())
            {
                List<Object[]> keys = new ArrayList<Object[]>();
                for (int i = 0; i < result.rows.size(); i++)
                {
                    Object[] out = result.rows.get(i), k = new Object[q.orderBy.size()];
                    for (int t = 0; t < k.length; t++)
                    {
                        OrderByItem o = q.orderBy.get(t);
                        int at = o.token.kind == TokenType.Number ? Integer.parseInt(o.token.text) - 1 : indexOf(result.columns, o.column);
                        if (o.token.kind == TokenType.Number && (at < 0 || at >= out.length))
                        {
                            throw new SqlException(Messages.format("Index out of range: The index must be between 1 and {0}.", out.length));
                        }
                        k[t] = at >= 0 ? out[at] : ref(o.column, sources.get(i), out);
                    }
                    keys.add(k);
                }
                Integer[] order = new Integer[keys.size()];
                for (int i = 0; i < order.length; i++)
                {
                    order[i] = i;
                }
                Arrays.sort(order, (a, b) -> {
                    for (int t = 0; t < q.orderBy.size(); t++)
                    {
                        int c = compare(keys.get(a)[t], keys.get(b)[t]);
                        if (c != 0)
                        {
                            return q.orderBy.get(t).descending ? -c : c;
                        }
                    }
                    return 0;
                });
                List<Object[]> sorted = new ArrayList<Object[]>();
                for (Integer i : order)
                {
                    sorted.add(result.rows.get(i));
                }
                result.rows.clear();
                result.rows.addAll(sorted);
            }

            if (!pushLimit && (q.limit >= 0 || q.offset > 0))
            {
                int from = Math.min(Math.max(q.offset, 0), result.rows.size());
                int to = q.limit < 0 ? result.rows.size() : Math.min(result.rows.size(), from + q.limit);
                List<Object[]> page = new ArrayList<Object[]>(result.rows.subList(from, to));
                result.rows.clear();
                result.rows.addAll(page);
            }
            return result;
        }

        /** Adds a table's columns to the frame; a join pairs its rows with the frame's by its type and ON condition. */
        void add(String table, String alias, TableData data, Join join) throws Exception
        {
            int width = names.size();
            for (int i = 0; i < data.columns.size(); i++)
            {
                names.add(data.columns.get(i));
                owners.add(new String[] { table, alias });
                types.add(i < data.types.size() ? data.types.get(i) : Types.VARCHAR);
            }
            if (join == null)
            {
                rows = data.rows;
                return;
            }
            boolean left = join.type.startsWith("LEFT") || join.type.startsWith("FULL");
            boolean right = join.type.startsWith("RIGHT") || join.type.startsWith("FULL");
            boolean[] matched = new boolean[data.rows.size()];
            List<Object[]> joined = new ArrayList<Object[]>();
            for (Object[] l : rows)
            {
                boolean found = false;
                for (int j = 0; j < data.rows.size(); j++)
                {
                    Object[] r = concat(l, width, data.rows.get(j));
                    if (join.condition == null || test(join.condition, single(r), null))
                    {
                        joined.add(r);
                        found = matched[j] = true;
                    }
                }
                if (!found && left)
                {
                    joined.add(concat(l, width, new Object[0]));
                }
            }
            for (int j = 0; j < matched.length && right; j++)
            {
                if (!matched[j])
                {
                    joined.add(concat(new Object[0], width, data.rows.get(j)));
                }
            }
            rows = joined;
        }

        Object[] concat(Object[] l, int width, Object[] r)
        {
            Object[] row = new Object[names.size()];
            System.arraycopy(l, 0, row, 0, Math.min(l.length, width));
            System.arraycopy(r, 0, row, width, Math.min(r.length, names.size() - width));
            return row;
        }

        String alias(String table)
        {
            String alias = q.aliases.get(table);
            return alias == null || alias.length() == 0 ? table : alias;
        }

        /** The fields to read from a table: those the query names with its prefix, or unprefixed when it is the only table. */
        List<String> needed(List<String> refs, boolean all, String table, String alias)
        {
            List<String> fields = new ArrayList<String>();
            for (String r : refs)
            {
                int dot = r.lastIndexOf('.');
                String prefix = dot < 0 ? null : r.substring(0, dot), name = r.substring(dot + 1);
                if (prefix == null && !q.joins.isEmpty())
                {
                    all = true;
                }
                if ((prefix == null || prefix.equalsIgnoreCase(table) || prefix.equalsIgnoreCase(alias)) && !contains(fields, name))
                {
                    fields.add(name);
                }
            }
            return all ? new ArrayList<String>() : fields;
        }

        /** The output name: the alias, or for an unaliased t.column the column's own name. */
        String label(Column c)
        {
            int dot = c.name.lastIndexOf('.');
            boolean auto = c.kind == ColumnType.Column && dot >= 0 && c.alias != null && c.alias.startsWith(NameUtil.toAlias(c.name));
            return auto ? c.name.substring(dot + 1) : c.alias;
        }

        int typeOf(Column c)
        {
            if (c instanceof Function)
            {
                Function f = (Function) c;
                String name = f.name.toUpperCase().replace("_DISTINCT", "");
                if (!AGGREGATES.contains(name) || functions.containsKey(f.name.toUpperCase()))
                {
                    return NUMERIC_FUNCTIONS.contains(name) ? Types.DOUBLE : Types.VARCHAR;
                }
                Object arg = f.parameters.isEmpty() ? null : f.parameters.get(0);
                int at = arg instanceof Column && !(arg instanceof Function) ? find(((Column) arg).name) : -1;
                return name.equals("COUNT") ? Types.INTEGER : name.equals("SUM") ? Types.DECIMAL : name.equals("AVG") ? Types.DOUBLE
                    : at >= 0 ? types.get(at) : Types.VARCHAR;
            }
            if (c.kind == ColumnType.Constant)
            {
                return c.value.kind == TokenType.Number ? Types.NUMERIC : c.value.kind == TokenType.Bool ? Types.BOOLEAN : Types.VARCHAR;
            }
            int at = find(c.name);
            return at >= 0 ? types.get(at) : Types.VARCHAR;
        }

        Object[] project(List<Object[]> group) throws Exception
        {
            List<Object> out = new ArrayList<Object>();
            for (Column c : q.columns)
            {
                if (c.kind == ColumnType.Column && c.name.equals("*"))
                {
                    out.addAll(Arrays.asList(group.isEmpty() ? new Object[names.size()] : group.get(0)));
                }
                else
                {
                    out.add(eval(c, group, null));
                }
            }
            return out.toArray();
        }

        /** The frame column a name (optionally table- or alias-prefixed) means, or -1. */
        int find(String ref)
        {
            int dot = ref.lastIndexOf('.');
            String prefix = dot < 0 ? null : ref.substring(0, dot), name = ref.substring(dot + 1);
            for (int i = 0; i < names.size(); i++)
            {
                if (names.get(i).equalsIgnoreCase(name) && (prefix == null || prefix.equalsIgnoreCase(owners.get(i)[0]) || prefix.equalsIgnoreCase(owners.get(i)[1])))
                {
                    return i;
                }
            }
            return -1;
        }

        /** A column's value in the group's first row, else an output column's, else a parameter or variable. */
        Object ref(String name, List<Object[]> group, Object[] out) throws Exception
        {
            if (name.startsWith("@") || name.equals("?"))
            {
                return param(name);
            }
            int at = find(name);
            if (at >= 0)
            {
                return group.isEmpty() ? null : group.get(0)[at];
            }
            at = out == null ? -1 : indexOf(result.columns, name);
            if (at >= 0)
            {
                return out[at];
            }
            throw new SqlException(Messages.format("Unknown column: {0}", name));
        }

        Object param(String name) throws Exception
        {
            String n = name.substring(1);
            if (n.matches("\\d+"))
            {
                int i = Integer.parseInt(n);
                if (params == null || i > params.size())
                {
                    throw new SqlException(Messages.format("No value given for parameter {0}.", i));
                }
                return params.get(i - 1);
            }
            if (!variables.containsKey(name))
            {
                throw new SqlException(Messages.format("Unknown variable: {0}", name));
            }
            return variables.get(name);
        }

        /** The value of a column, function or token for a group of rows (one row when not grouped). */
        Object eval(Object e, List<Object[]> group, Object[] out) throws Exception
        {
            if (e instanceof Function)
            {
                return call((Function) e, group, out);
            }
            if (e instanceof Column)
            {
                Column c = (Column) e;
                return c.kind == ColumnType.Constant ? eval(c.value, group, out) : ref(c.name, group, out);
            }
            Token t = (Token) e;
            if (t.isPlaceholder())
            {
                return param(t.text);
            }
            switch (t.kind)
            {
            case Identifier:
                return ref(t.text, group, out);
            case Number:
                return new BigDecimal(t.text);
            case Null:
            case Bool:
                return t.getValue();
            default:
                return t.text;
            }
        }

        Object call(Function f, List<Object[]> group, Object[] out) throws Exception
        {
            String name = f.name.toUpperCase();
            boolean distinct = name.endsWith("_DISTINCT");
            String base = distinct ? name.substring(0, name.length() - 9) : name;
            if (AGGREGATES.contains(base) && !functions.containsKey(name))
            {
                Object arg = f.parameters.isEmpty() ? null : f.parameters.get(0);
                boolean star = arg == null || arg instanceof Column && ((Column) arg).name.equals("*");
                List<Object> values = new ArrayList<Object>();
                Map<Object, Boolean> seen = new HashMap<Object, Boolean>();
                for (Object[] r : group)
                {
                    Object v = star ? Boolean.TRUE : eval(arg, single(r), null);
                    if (v != null && (!distinct || seen.put(key(v), true) == null))
                    {
                        values.add(v);
                    }
                }
                if (base.equals("COUNT"))
                {
                    return values.size();
                }
                if (values.isEmpty())
                {
                    return null;
                }
                Object best = values.get(0);
                BigDecimal sum = BigDecimal.ZERO;
                for (Object v : values)
                {
                    int c = compare(v, best);
                    best = base.equals("MIN") && c < 0 || base.equals("MAX") && c > 0 ? v : best;
                    sum = base.equals("SUM") || base.equals("AVG") ? sum.add(number(v, f.name)) : sum;
                }
                return base.equals("SUM") ? sum : base.equals("AVG") ? sum.divide(BigDecimal.valueOf(values.size()), MathContext.DECIMAL64).doubleValue() : best;
            }
            ScalarFunction function = functions.get(name);
            if (function == null && (function = SqlFunction.find(name)) != null)
            {
                register(function);
            }
            if (function == null)
            {
                throw new SqlException(Messages.format("Unknown function: {0}", f.name));
            }
            String[] argNames = new String[f.parameters.size()], argValues = new String[argNames.length];
            for (int i = 0; i < argNames.length; i++)
            {
                Object p = f.parameters.get(i);
                argNames[i] = p instanceof Column ? ((Column) p).name : ((Token) p).text;
                Object v = eval(p, group, out);
                argValues[i] = v == null ? null : text(v);
            }
            String value = function.evaluate(new EvaluationContext(), f, argNames, argValues);
            return value != null && NUMERIC_FUNCTIONS.contains(name) ? Double.valueOf(value) : value;
        }

        boolean test(Criteria c, List<Object[]> group, Object[] out) throws Exception
        {
            if (c instanceof CompositeCriteria)
            {
                CompositeCriteria cc = (CompositeCriteria) c;
                boolean left = test(cc.left, group, out);
                return cc.operator == CriteriaOperator.And ? left && test(cc.right, group, out) : left || test(cc.right, group, out);
            }
            Comparison k = (Comparison) c;
            String op = k.operator;
            Object l = eval(k.function != null ? k.function : k.column, group, out);
            if (op.length() == 0)
            {
                return l instanceof Boolean ? (Boolean) l : l != null && (text(l).equalsIgnoreCase("true") || text(l).equals("1"));
            }
            if (op.endsWith("IN"))
            {
                boolean found = false;
                for (Object v : values(k, group, out))
                {
                    found |= l != null && v != null && compare(l, v) == 0;
                }
                return l != null && found != op.startsWith("NOT");
            }
            Object r = eval(k.valueFunction != null ? k.valueFunction : k.value, group, out);
            if (op.startsWith("IS"))
            {
                return (l == null ? r == null : r != null && compare(l, r) == 0) == op.equals("IS");
            }
            if (l == null || r == null)
            {
                return false;
            }
            if (op.endsWith("LIKE"))
            {
                StringBuilder regex = new StringBuilder();
                for (char ch : text(r).toCharArray())
                {
                    regex.append(ch == '%' ? ".*" : ch == '_' ? "." : Pattern.quote(String.valueOf(ch)));
                }
                return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(text(l)).matches() != op.startsWith("NOT");
            }
            int x = compare(l, r);
            switch (op)
            {
            case "=":
                return x == 0;
            case "!=":
                return x != 0;
            case "<":
                return x < 0;
            case ">":
                return x > 0;
            case "<=":
                return x <= 0;
            case ">=":
                return x >= 0;
            default:
                throw new SqlException(Messages.format("Unknown operator: {0}", op));
            }
        }

        /** The values of an IN list, or the first column of an IN subquery (run once). */
        List<Object> values(Comparison k, List<Object[]> group, Object[] out) throws Exception
        {
            List<Object> values = new ArrayList<Object>();
            if (k.value instanceof TokenList)
            {
                TokenList list = (TokenList) k.value;
                for (int i = 0; i < list.size(); i++)
                {
                    values.add(eval(list.get(i), group, out));
                }
                return values;
            }
            if (!subqueries.containsKey(k))
            {
                String text = k.value.text.trim();
                SqlStatement sub = SqlStatement.parseOne(text.substring(1, text.length() - 1));
                for (Object[] r : select((SelectQuery) sub.getStatement(), params).rows)
                {
                    values.add(r[0]);
                }
                subqueries.put(k, values);
            }
            return subqueries.get(k);
        }

        /** A copy of a condition with its parameters and variables written in as literals. */
        Criteria bind(Criteria c) throws Exception
        {
            if (c instanceof CompositeCriteria)
            {
                CompositeCriteria cc = (CompositeCriteria) c;
                return new CompositeCriteria(cc.operator, bind(cc.left), bind(cc.right));
            }
            Comparison k = (Comparison) c.copy();
            if (k.value instanceof TokenList)
            {
                TokenList list = new TokenList();
                for (int i = 0; i < ((TokenList) k.value).size(); i++)
                {
                    list.add(literal(((TokenList) k.value).get(i)));
                }
                k.value = list;
            }
            else if (k.value != null)
            {
                k.value = literal(k.value);
            }
            return k;
        }

        Token literal(Token t) throws Exception
        {
            if (!t.isPlaceholder())
            {
                return t;
            }
            Object v = param(t.text);
            String sap = v instanceof java.sql.Date || v instanceof java.sql.Time ? text(v).replaceAll("[-:]", "") : text(v);
            return v == null ? Token.NULL_TOKEN : v instanceof Number ? new Token(text(v), TokenType.Number) : new Token(sap, true, TokenType.Str);
        }

        /** Whether the source can filter by this condition: main-table columns against literals. */
        boolean pushable(Criteria c)
        {
            if (c instanceof CompositeCriteria)
            {
                return pushable(((CompositeCriteria) c).left) && pushable(((CompositeCriteria) c).right);
            }
            Comparison k = (Comparison) c;
            if (k.function != null || k.valueFunction != null || k.column.kind != TokenType.Identifier || k.column.isPlaceholder()
                || !PUSHED_OPERATORS.contains(k.operator) || k.operator.endsWith("IN") != k.value instanceof TokenList)
            {
                return false;
            }
            String ref = k.column.text;
            int dot = ref.lastIndexOf('.');
            String prefix = dot < 0 ? null : ref.substring(0, dot);
            if (prefix == null ? !q.joins.isEmpty() : !prefix.equalsIgnoreCase(q.fromTable) && !prefix.equalsIgnoreCase(alias(q.fromTable)))
            {
                return false;
            }
            if (k.value instanceof TokenList)
            {
                TokenList list = (TokenList) k.value;
                for (int i = 0; i < list.size(); i++)
                {
                    if (!isLiteral(list.get(i)))
                    {
                        return false;
                    }
                }
                return true;
            }
            return isLiteral(k.value);
        }
    }

    private static boolean isLiteral(Token t)
    {
        return t.kind == TokenType.Number || t.kind == TokenType.Str && t.quoted;
    }

    private static List<Criteria> conjuncts(Criteria c, List<Criteria> list)
    {
        if (c instanceof CompositeCriteria && ((CompositeCriteria) c).operator == CriteriaOperator.And)
        {
            conjuncts(((CompositeCriteria) c).left, list);
            conjuncts(((CompositeCriteria) c).right, list);
        }
        else if (c != null)
        {
            list.add(c);
        }
        return list;
    }

    /** Adds the column names an expression or condition reads. */
    private static void collect(Object e, List<String> refs)
    {
        if (e instanceof Function)
        {
            for (Object p : ((Function) e).parameters)
            {
                collect(p, refs);
            }
        }
        else if (e instanceof Column)
        {
            collect(((Column) e).kind == ColumnType.Column ? ((Column) e).token : null, refs);
        }
        else if (e instanceof CompositeCriteria)
        {
            collect(((CompositeCriteria) e).left, refs);
            collect(((CompositeCriteria) e).right, refs);
        }
        else if (e instanceof Comparison)
        {
            Comparison k = (Comparison) e;
            collect(k.function != null ? k.function : k.column, refs);
            collect(k.valueFunction != null ? k.valueFunction : k.value, refs);
        }
        else if (e instanceof Token && ((Token) e).kind == TokenType.Identifier && !((Token) e).isPlaceholder()
            && !((Token) e).text.equals("*") && !((Token) e).text.equals("?") && !(e instanceof TokenList))
        {
            refs.add(((Token) e).text);
        }
    }

    private static boolean hasAggregate(Object e)
    {
        if (!(e instanceof Function))
        {
            return false;
        }
        boolean found = AGGREGATES.contains(((Function) e).name.toUpperCase().replace("_DISTINCT", ""));
        for (Object p : ((Function) e).parameters)
        {
            found |= hasAggregate(p);
        }
        return found;
    }

    private static List<Object[]> single(Object[] row)
    {
        return Collections.singletonList(row);
    }

    private static boolean contains(List<String> list, String s)
    {
        return indexOf(list, s) >= 0;
    }

    private static int indexOf(List<String> list, String s)
    {
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i) != null && list.get(i).equalsIgnoreCase(s))
            {
                return i;
            }
        }
        return -1;
    }

    private static String text(Object v)
    {
        return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : String.valueOf(v);
    }

    /** A value as a number, or null when it is not one. */
    private static BigDecimal number(Object v)
    {
        try
        {
            return v instanceof Number || v instanceof String ? new BigDecimal(text(v).trim()) : null;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    private static BigDecimal number(Object v, String function) throws DataException
    {
        BigDecimal n = number(v);
        if (n == null)
        {
            throw new DataException(function, Messages.format("{0} is not a number.", v));
        }
        return n;
    }

    /** Equal values give equal keys (numbers by value). */
    private static Object key(Object v)
    {
        return v instanceof Number ? number(v).stripTrailingZeros() : v;
    }

    /** Orders values: nulls first, numbers by value when either side is a number, else by text. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static int compare(Object a, Object b)
    {
        if (a == null || b == null)
        {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        BigDecimal x = number(a), y = number(b);
        if (x != null && y != null && (a instanceof Number || b instanceof Number))
        {
            return x.compareTo(y);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass())
        {
            return ((Comparable) a).compareTo(b);
        }
        return text(a).compareTo(text(b));
    }
}
