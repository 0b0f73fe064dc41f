/*
 * Parses a SELECT statement from a token stream into fields for its modifiers, table, joins,
 * filters, grouping, ordering and row count, and writes those fields back as SQL text for a chosen
 * dialect. parseSelect drives the clause parsers in order, each starting on the tokenizer's
 * current token and leaving it on the first token it did not use, which the next step then
 * inspects. The FROM parsers share a stack of table tokens and a one-element flag array: each
 * table is pushed, every join pops the table it introduced, a comma-separated table becomes a join
 * of type NATURAL, and the table left at the bottom becomes fromTable. toSql mirrors this,
 * emitting the row count as TOP or LIMIT depending on what the dialect supports.
 */
package LanriLor;

import java.util.Stack;

/**
 * A parsed SELECT; columns, where, joins, aliases, tables, groupBy, having, orderBy and offset
 * come from SelectStatement and are filled in by the parse methods below.
 */
public class SelectQuery extends SelectStatement {

    /** SELECT DISTINCT (INSERT uses the inherited distinct for DEFAULT VALUES). */
    public boolean selectDistinct;

    /**
     * Set when the FROM clause opens with a parenthesized SELECT; that inner query is parsed with
     * its subquery flag set to true.
     */
    public SelectQuery subquery;

    /** SELECT _LAST_. */
    public boolean lastRow;
    /** TOP or LIMIT row count; -1 means none. */
    public int limit = -1;
    /**
     * Name of the main FROM table; stays empty when the statement has no FROM, and toSql then
     * writes nothing after the columns.
     */
    public String fromTable = "";
    /**
     * The token popped last in parseFrom; fromTable holds its text.
     */
    public Token fromToken;

    /**
     * Leaves every field at its default, for createEmpty and for callers that fill in fields
     * themselves.
     */
    public SelectQuery() {
        selectDistinct = false;
    }
    /**
     * parseModifiers peeks past the current token, so the tokenizer is expected to sit on SELECT,
     * as parseTableRef leaves it before building a nested query.
     */
    public SelectQuery(TokenStream tokenizer) throws Exception {
        selectDistinct = false;
        parseSelect(tokenizer, false);

    }
    public SelectQuery(TokenStream tokenizer, boolean inSubquery) throws Exception {

        selectDistinct = false;
        parseSelect(tokenizer, inSubquery);
    }
    /**
     * Clauses are parsed in a fixed order: modifiers, columns up to FROM, FROM, WHERE, then ORDER
     * BY, GROUP BY and HAVING in any order, then LIMIT and trailing comments.
     */
    protected void parseSelect(TokenStream tokenizer, boolean subquery)
        throws Exception {
        parseModifiers(tokenizer);
        parseColumns(tokenizer, "FROM");

        // A statement that ends after its column list, with no FROM, is complete here; nothing
        // further is parsed.
        if(tokenizer.current().isEof()){
            return;
        }

        parseFrom(tokenizer);
        parseWhereClause(tokenizer, false, subquery);

        boolean hasOrderBy = false;
        boolean hasGroupBy = false;

        // Each of ORDER, GROUP and HAVING is taken at most once in this loop; the flags and the
        // null check on having stop a repeat, so the loop ends at the first token that is none of
        // them or a clause already seen.
        while(true){
            if(tokenizer.current().equals("ORDER") && hasOrderBy == false){
                parseOrderBy(tokenizer);
                hasOrderBy = true;
            }else if(tokenizer.current().equals("GROUP") && hasGroupBy == false){
                parseGroupBy(tokenizer);
                hasGroupBy = true;
            }else if(tokenizer.current().equals("HAVING") && having == null){
                parseHaving(tokenizer);
            }else{
                break;
            }
        }

        // This is reached only when a HAVING was already parsed in the loop, so the second
        // clause's criteria replace the first.
        if(tokenizer.current().equals("HAVING")){
            parseHaving(tokenizer);
        }

        if(tokenizer.current().equals("LIMIT")){
            parseLimit(tokenizer);
        }

        parseComments(tokenizer);
    }
    /**
     * Gives the base class a blank instance of this same type.
     */
    @Override
    protected SelectStatement createEmpty() {
        return new SelectQuery();
    }
    /**
     * Builds the text in clause order; joins, WHERE, GROUP BY, HAVING, ORDER BY and LIMIT are
     * written only when fromTable is set.
     */
    @Override
    public String toSql(SqlDialect dialect){
        StringBuilder result = new StringBuilder();
        result.append("SELECT ");
        if(lastRow){
            result.append("_LAST_ ");
        }
        if(selectDistinct){
            result.append("DISTINCT ");
        }
        // The row count goes in one place: as TOP right after the modifiers when the dialect
        // supports it, clearing hasLimit so it is not repeated, otherwise as LIMIT at the end. If
        // the dialect supports neither, the count is not written.
        boolean hasLimit = limit >= 0;
        if(hasLimit){
            if(dialect.supportsTop()){
                result.append(" TOP ").append(limit).append(" ");
                hasLimit = false;
            }
        }

        //process columns
        appendColumns(result, dialect);
        if (fromTable != null && fromTable.length() != 0) {
            result.append(" FROM ").append(dialect.quote(fromTable));
            // Tables parsed without an alias map to an empty string, so no AS is written for them.
            if ((aliases.get(fromTable) != null) && !aliases.get(fromTable).equals("")) {
                result.append(" AS " + dialect.quote(aliases.get(fromTable)));
            }
            if (joins != null) {
                for (int i = 0; i < joins.size(); i++) {
                    // Comma-separated tables were stored as NATURAL joins, so they are written
                    // back as a comma rather than a JOIN keyword.
                    if (joins.get(i).type.equals("NATURAL")) {
                        result.append( ", ");
                    }
                    else {
                        result.append( " " + joins.get(i).type + " JOIN ");
                    }
                    result.append(dialect.quote(joins.get(i).tableName));
                    if ((aliases.get(joins.get(i).tableName) != null) && !aliases.get(joins.get(i).tableName).equals("")) {
                        result.append(" AS " + dialect.quote(aliases.get(joins.get(i).tableName)));
                    }
                    // A JoinCondition is written column to column; any other ON condition writes itself.
                    if (joins.get(i).condition != null && joins.get(i).condition instanceof JoinCondition) {
                        JoinCondition crit = (JoinCondition) joins.get(i).condition;
                        result.append(" ON " + dialect.quote(crit.left.name) + " " + crit.operator + " " + dialect.quote(crit.right.name));
                    } else if (joins.get(i).condition != null) {
                        result.append(" ON ");
                        joins.get(i).condition.appendTo(result, dialect);
                    }
                }
            }
            if (where != null) {
                result.append(" WHERE ");
                appendWhere(result, dialect);
            }
            if (groupBy.size() > 0) {
                result.append(" GROUP BY ");
                for (int i = 0; i < groupBy.size(); i++) {
                    if (i > 0) {
                        result.append(", ");
                    }
                    result.append(dialect.quote(groupBy.get(i).text));
                }
            }
            if (having != null) {
                result.append(" HAVING ");
                having.appendTo(result, dialect);
            }
            if (orderBy.size() > 0) {
                result.append(" ORDER BY ");
                for (int i = 0; i < orderBy.size(); i++) {
                    if (i > 0) {
                        result.append(", ");
                    }
                    result.append(dialect.quote(orderBy.get(i).column))
                    .append(" ")
                    .append(directionKeyword(orderBy.get(i).direction));
                }
            }

            // The offset is written before the count, as in "LIMIT 10,5" for offset 10 and limit
            // 5, and only when the dialect supports offsets; otherwise it is dropped.
            if(hasLimit && dialect.supportsLimit()){
                result.append(" LIMIT ");
                if(offset != -1){
                    if(dialect.supportsOffset()){
                        result.append(offset + ",");
                    }
                }
                result.append(limit);
            }
        }
        return result.toString();
    }
    /**
     * Any direction other than Desc writes ASC.
     */
    private String directionKeyword(Direction direction){
        if(direction.equals(Direction.Desc)){
            return "DESC";
        }else{
            return "ASC";
        }
    }

    /**
     * Reads at most one modifier, _LAST_, TOP with its count, or DISTINCT, whichever follows
     * SELECT; a second modifier is left for the column parser.
     */
    public void parseModifiers(TokenStream tokenizer) throws Exception {
        Token token = tokenizer.lookAhead();
        if(token.isKeyword("_LAST_")){
            tokenizer.next();
            lastRow = true;
        }else if(token.isKeyword("TOP")){
            tokenizer.next();
            parseTop(tokenizer);
        }else if(token.isKeyword("DISTINCT")){
            tokenizer.next();
            selectDistinct = true;
        }
    }

    /**
     * Parses consecutive explicit joins. Each join consumes its type words and JOIN, parses the
     * table reference, pops the table just pushed as the join's table, and requires ON followed by
     * criteria. The loop ends at the first token that starts no join, leaving it unconsumed.
     */
    public void parseJoins(TokenStream tokenizer, Stack<Token> tables, boolean[] commaJoin) throws Exception {
        while(true){
            Token token = tokenizer.lookAhead();
            boolean hasJoinType = false;
            String type = "";
            // The join type is built from an optional FULL, LEFT or RIGHT followed by an optional
            // INNER or OUTER, uppercased and joined by a space; for example "left outer join"
            // gives "LEFT OUTER".
            if(token.equals("FULL")
                || token.equals("LEFT")
                || token.equals("RIGHT")){
                type += token.text.toUpperCase();
                tokenizer.next();
                token = tokenizer.lookAhead();
                hasJoinType = true;
            }
            if(token.equals("INNER")|| token.equals("OUTER")){
                if(hasJoinType){
                    type += " ";
                }
                type += token.text.toUpperCase();
                tokenizer.next();
                token = tokenizer.lookAhead();
                hasJoinType = true;
            }
            // Once a type word was read, JOIN must follow; a bare JOIN counts as INNER.
            if(hasJoinType){
                tokenizer.expect("JOIN");
            }else{
                if(token.equals("JOIN" )){
                    type = "INNER";
                    tokenizer.next();
                }else{
                    break;
                }
            }
            // The table reference stops at ON because isClauseEnd treats ON as a clause end.
            parseTableRef(tokenizer, tables, commaJoin);
            Join join = new Join();
            join.type = type;
            // If no table was pushed, the join gets Token.EMPTY and an empty table name.
            join.tableToken = tables.size() > 0 ? tables.pop() : Token.EMPTY;
            join.tableName = join.tableToken.equals(Token.EMPTY) ? "" : join.tableToken.text;
            tokenizer.expect("ON");
            join.condition = parseCriteria(tokenizer);
            this.joins.add(join);

        }
    }
    /**
     * Requires the current token to be FROM. The table left on the stack after joins were popped
     * is the main table; for "FROM a, b", b is popped into a NATURAL join and a stays on the stack
     * to become fromTable.
     */
    public void parseFrom(TokenStream tokenizer) throws Exception {
        if(!tokenizer.current().equals("FROM")){
            throw tokenizer.error(Messages.format("Expected FROM. Found: {0}",tokenizer.current()));
        }
        Stack<Token> tables = new Stack<Token>();
        
        boolean[] commaJoin = new boolean[1];
        parseTableRef(tokenizer, tables, commaJoin);
        
        if(tables.size() > 0){
            this.fromToken = tables.pop();
            this.fromTable = fromToken.text;
        }
        // No alias entry means no table was read at all, which is a syntax error.
        if(aliases.size() <= 0){
            throw tokenizer.error(Messages.format("Syntax error near [{0}]",tokenizer.current()));
        }
    }
    /**
     * Reads a table list, which may be brace-wrapped, a parenthesized subquery, a parenthesized
     * group of references, or plain tables with aliases, separated by commas or join keywords.
     */
    public void parseTableRef(TokenStream tokenizer, Stack<Token> tables, boolean[] commaJoin) throws Exception {
        Token token = tokenizer.lookAhead();
        // A brace-wrapped reference consumes the opening brace and the word after it; the table
        // after them is left for parseTableAlias, and the matching closing brace ends its loop.
        if(token.equals(Token.OPEN_BRACE)){
            tokenizer.next();
            tokenizer.next();
            token = tokenizer.lookAhead();
        }

        // After "(", a SELECT starts a nested query; anything else is a group of table references
        // closed by ")".
        if(token.equals("(")){
            tokenizer.next();
            if(tokenizer.lookAhead().equals("SELECT")){
                tokenizer.next();//consume SELECT
                this.subquery = new SelectQuery(tokenizer, true);
            }else{
                //sub table
                parseParenthesized(tokenizer, tables, commaJoin);
            }
        }
        // Each table read after a comma becomes a NATURAL join, taking that table off the stack,
        // so only the first table of the list remains for the caller. The flag is cleared after
        // every table so the next one is judged by its own separator.
        while(parseTableAlias(tokenizer, tables, commaJoin)){
            if(commaJoin[0] == true){
                Join join = new Join();
                join.type = "NATURAL";
                join.tableToken = tables.size() > 0 ? tables.pop() : Token.EMPTY;
                join.tableName = join.tableToken.equals(Token.EMPTY) ? "" : join.tableToken.text;
                this.joins.add(join);
            }
            commaJoin[0] = false;
        }
    }
    /**
     * Repeats table references until the matching ")", which is consumed; the tokenizer's depth
     * counter is raised while inside and lowered on that ")". Reaching the end of input first is
     * an error.
     */
    private void parseParenthesized(TokenStream tokenizer, Stack<Token> tables, boolean[] commaJoin) throws Exception {
        tokenizer.depth++;
        while(true){
            parseTableRef(tokenizer, tables, commaJoin);
            Token next = tokenizer.lookAhead();
            if(next.isEof()){
                throw tokenizer.error(Messages.format("Missing closing parenthesis."));
            }else if(next.equals(")")){
                tokenizer.next();
                tokenizer.depth--;
                return;
            }
            continue;
        }
    }
    /**
     * Reads one table and its optional alias, returning true when a table was recorded and false
     * at a clause end or a closing brace, which it consumes. Join keywords before the table are
     * handed to parseJoins first.
     */
    public boolean parseTableAlias(TokenStream tokenizer, Stack<Token> tables, boolean[] commaJoin) throws Exception {
        Token token = tokenizer.lookAhead();
        if(isJoinKeyword(token)){
            parseJoins(tokenizer, tables, commaJoin);
            token = tokenizer.lookAhead();
        }
        // A comma marks the next table as comma-joined; it must be followed by a table, so a comma
        // directly before a clause end or the end of input is rejected.
        if(token.equals(",")){
            tokenizer.next();
            token = tokenizer.lookAhead();
            commaJoin[0] = true;
            if(token.isEof() || isClauseEnd(token)){
                throw tokenizer.error(Messages.format("Syntax error near [{0}]",token));
            }
        }
        if(isClauseEnd(token)){
            return false;
        }
        if(token.equals(Token.CLOSE_BRACE)){
            tokenizer.next();
            return false;
        }

        Token tableToken = token;
        String alias = "";
        tokenizer.next();
        token = tokenizer.lookAhead();

        // AS is optional; with or without it, an alias must be an identifier or string token.
        if(token.equals("AS")){
            //read next
            tokenizer.next();
            token = tokenizer.lookAhead();//lookahead
        }

        // A comma, clause end or join keyword right after the table means it has no alias.
        if(token.equals(",")
            || isClauseEnd(token)
            || isJoinKeyword(token)){
            //endtable
        }else if(isNameToken(token)){
            alias = token.text;
            tokenizer.next();//consume as expected
        }else{
            throw tokenizer.error(Messages.format("Syntax error near [{0}]",tokenizer.current()));
        }
        // The current token is still AS only when AS was read but no alias followed, as in "FROM t
        // AS WHERE", which is rejected.
        if(tokenizer.current().equals("AS")){
            throw tokenizer.error(Messages.format("Syntax error near [{0}]",tokenizer.current()));
        }
        // After the table and alias, only a comma, clause end or join keyword may follow; for
        // example "FROM t x y" fails on y.
        token = tokenizer.lookAhead();
        if(token.equals(",")
                || isClauseEnd(token)
                || isJoinKeyword(token)){
            //endtable
        }else{
            throw tokenizer.error(Messages.format("Syntax error near [{0}]",token));
        }

        //token and alias success
        aliases.put(tableToken.text, alias);
        // Besides the alias map, the table is recorded by its text and its token pushed, so the
        // caller can pop it as a join table or the main table.
        this.tables.put(tableToken.text, tableToken);
        tables.push(tableToken);
        return true;
    }
    private boolean isJoinKeyword(Token token){
        return token.isKeyword("JOIN")
        || token.isKeyword("INNER")
        || token.isKeyword("OUTER")
        || token.isKeyword("LEFT")
        || token.isKeyword("RIGHT")
        || token.isKeyword("FULL");
    }
    /**
     * Tokens that end a table list: end of input, the clause keywords that may follow FROM, a
     * comment, ON before join criteria, and the ")" closing a group or subquery.
     */
    private boolean isClauseEnd(Token token){
        return token.isEof()
        || token.isKeyword("WHERE")
        || token.isKeyword("LIMIT")
        || token.kind == TokenType.Comment
        || token.isKeyword("GROUP")
        || token.isKeyword("ORDER")
        || token.isKeyword("HAVING")
        || token.equals("ON")
        || token.equals(")");
    }
    /**
     * Only identifiers and strings can serve as aliases.
     */
    private boolean isNameToken(Token token){
        return token.kind == TokenType.Identifier
        || token.kind == TokenType.Str;
    }
    /**
     * Reads the terms of ORDER BY separated by commas. Stops without error at end of input, at an
     * unquoted GROUP or LIMIT, or at a comment, leaving the tokenizer on that token; any other
     * token after a term is an error.
     */
    public void parseOrderBy(TokenStream tokenizer) throws Exception {
        Token token = tokenizer.current();
        if(token.isEof()){
            return;
        }
        if(!token.equals("ORDER")){
            throw tokenizer.error(Messages.format("Expected ORDER. Found: {0}", token));
        }

        tokenizer.expect("BY");
        Token first = tokenizer.next();

        // End of input right after BY leaves ORDER BY without a term and is rejected.
        if(first.isEof()){
            throw tokenizer.error(Messages.format("Expected identifier but found {0} with value {1} instead.", first.kind, first.text));
        }
        // When the column list contains "*", numeric terms are kept as they are instead of being
        // resolved to column positions.
        boolean containAll = false;
        for(Column c : this.columns){
            if(c.expression != null && c.expression.equals("*")){
                containAll = true;
                break;
            }
        }
        while(true){
            OrderTerm term = parseOrderTerm(tokenizer);
            // A numeric term is a 1-based column position: with columns a, b, c, "ORDER BY 2"
            // takes the expression of b. A position of 0, one above the column count, or a number
            // too large for an int is rejected.
            if(term.token != null && term.token.kind == TokenType.Number && containAll == false){
                boolean[] t = new boolean[1];
                int index = parseIntValue(term.token, t);
                if(!t[0]){
                    throw tokenizer.error(Messages.format("Expected a number or ','. Found '{0}' instead.", term.token.text));
                }
                if(index > 0 && index <= this.columns.size()){
                    term.column = this.columns.get(index - 1).expression;
                }else{
                    throw tokenizer.error(Messages.format("Index out of range: The index must be between 1 and {0}.", this.columns.size()));
                }
            }
            this.orderBy.add(term);
            Token n = tokenizer.current();
            if(n.isEof()){
                break;
            }
            String s = n.text;
            // After the comma the tokenizer is on the next term, which parseOrderTerm reads as its
            // current token.
            if(s.equalsIgnoreCase(",")){
                tokenizer.next();
                continue;
            }else if((s.equalsIgnoreCase("GROUP") && !n.quoted)
                || (s.equalsIgnoreCase("LIMIT") && !n.quoted)
                || n.kind == TokenType.Comment){
                break;
            }else{
                throw tokenizer.error(Messages.format("Expected a column name or ','. Found '{0}' instead.", n));
            }
        }
    }
    /**
     * The name is the current token; the token after it is consumed only when it is ASC or DESC,
     * so the tokenizer ends on the token following the term. Without a direction the term is
     * ascending.
     */
    private OrderTerm parseOrderTerm(TokenStream tokenizer) throws Exception {
        Token name = tokenizer.current();
        Direction dir = Direction.Asc;
        Token next = tokenizer.next();
        if(next.equals("ASC")){
            dir = Direction.Asc;
            tokenizer.next();
        }else if(next.equals("DESC")){
            dir = Direction.Desc;
            tokenizer.next();
        }
        return new OrderTerm(name, dir);
    }

    private void parseTop(TokenStream tokenizer) throws Exception {
        this.parseCountClause(tokenizer, "TOP");
    }
    private void parseLimit(TokenStream tokenizer) throws Exception {
        this.parseCountClause(tokenizer, "LIMIT");
    }
    /**
     * Shared by TOP and LIMIT: the current token must be the clause keyword, followed by a count
     * that may be wrapped in parentheses. A second number after a comma makes the first the
     * offset, so "LIMIT 10, 20" sets offset 10 and limit 20. At end of input nothing is read.
     */
    private void parseCountClause(TokenStream tokenizer, String clause) throws Exception {
        Token token = tokenizer.current();
        if(token.isEof()){
            return;
        }
        if(!token.equals(clause)){
            throw tokenizer.error(Messages.format("Expected {0}. Found: {1}", clause, token.text));
        }
        // With parentheses the tokenizer is left on ")"; otherwise it stays on the count.
        Token t = tokenizer.next();
        if(t.kind == TokenType.Operator && t.equals("(")){
            t = tokenizer.next();
            tokenizer.expect(")");
        }

        boolean[] result = new boolean[1];
        int l = parseIntValue(t, result);
        if(!result[0]){
            throw tokenizer.error(Messages.format("Expected a number or ','. Found '{0}' instead.", t.text));
        }
        if(tokenizer.lookAhead().equals(",")){
            //offset
            tokenizer.next();//comma
            t = tokenizer.next();
            int m = parseIntValue(t, result);
            if(!result[0]){
                throw tokenizer.error(Messages.format("Expected a number or ','. Found '{0}' instead.", t.text));
            }
            this.offset = l;
            this.limit = m;
        }else{
            this.limit = l;
        }

    }
    /**
     * Returns the int value of a Number token and sets result[0] to true; for any other token, or
     * a number that is not a plain integer or does not fit in an int, it returns -1 with result[0]
     * false.
     */
    private int parseIntValue(Token t, boolean[] result){
        int l = -1;
        result[0] = false;
        try{
            if(t.kind == TokenType.Number){
                l = Integer.parseInt(t.text);
                result[0] = true;
            }
        }catch(NumberFormatException e){

        }
        return l;
    }
    /**
     * The current token must be HAVING; its criteria are parsed and the tokenizer then advanced
     * once more, leaving it on the token the parseSelect loop checks next.
     */
    private void parseHaving(TokenStream tokenizer) throws Exception {
        Token token = tokenizer.current();
        if(!token.equals("HAVING")){
            throw Messages.createException("QueryException",  "Expected HAVING. Found: {0}", new Object[]{token});
        }
        this.having = parseCriteria(tokenizer);
        tokenizer.next();
    }
    /**
     * Reads comma-separated columns after GROUP BY. It stops at end of input, a comment, or an
     * unquoted LIMIT, HAVING or ORDER, leaving the tokenizer on that token for parseSelect; any
     * other token after a column is an error.
     */
    private void parseGroupBy(TokenStream tokenizer) throws Exception {
        Token token = tokenizer.current();
        if(token.isEof()){
            return;
        }
        if(!token.equals("GROUP")){
            throw tokenizer.error(Messages.format("Expected GROUP. Found: {0}",token));
        }
        tokenizer.expect("BY");
        Token t = null;
        while(true){
            Token c = tokenizer.readColumn();
            this.groupBy.add(c);
            t = tokenizer.next();
            if(t.isEof()){
                break;
            }
            if(t.equals(",")){
                continue;
            }
            // A quoted LIMIT, HAVING or ORDER does not end the list and is rejected here, while a
            // comment token always ends it.
            if(((!t.equals("LIMIT") && !t.equals("HAVING") && !t.equals("ORDER")) || t.quoted) && t.kind != TokenType.Comment){
                throw tokenizer.error(Messages.format("Expected a column name or ','. Found '{0}' instead.", t));
            }
            break;
        }
    }
}
