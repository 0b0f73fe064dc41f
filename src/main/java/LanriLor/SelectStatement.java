package LanriLor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Holds a parsed SELECT statement and the recursive-descent parsing that fills it; subclasses
 * supply createEmpty() and toSql(dialect), which return null and an empty string here.
 */
public class SelectStatement
{

	/**
	 * Mappings from aliases to original names.
	 */
	public Hashtable<String, String> aliases = new Hashtable<String, String>();

	/**
	 * Filled by code outside this class; copy() does not carry it over.
	 */
	public Hashtable<String, Token> tables = new Hashtable<String, Token>();

	/**
	 * List of columns that appear in the SelectStatement.
	 */
	public ArrayList<Column> columns = new ArrayList<Column>();

	/**
	 * The token naming the statement's table (or procedure); copy() does not carry it over.
	 */
	public Token tableToken = Token.EMPTY;

	public String defaultTable = "";

	/**
	 * WHERE criteria.
	 */
	public Criteria where = null;

	/**
	 * HAVING criteria.
	 */
	public Criteria having = null;

	/**
	 * List of columns in the ORDER BY list.
	 */
	public ArrayList<OrderByItem> orderBy = new ArrayList<OrderByItem>();

	/**
	 * List of columns in the GROUP BY list.
	 */
	public ArrayList<Token> groupBy = new ArrayList<Token>();

	/**
	 * List of joins in the statement.
	 */
	public ArrayList<Join> joins = new ArrayList<Join>();

	/**
	 * Was the statement "SELECT DISTINCT..."?
	 */
	public boolean distinct = false;

	/**
	 * Copied by copy(); no code in this class sets it.
	 */
	public boolean aggregated = false;

	/**
	 * Set when a function appears in the SELECT list.
	 */
	public boolean hasFormula = false;

	/**
	 * -1 means no TOP limit was given; OFFSET below uses the same convention.
	 */
	public int top = -1;

	/*
	 * OFFSET.
	 */
	public int offset = -1;

	/**
	 * Number that is incremented each time a new parameter is parsed.
	 */
	protected int parameterCounter = 1;

	/**
	 * Comments found while parsing the statement.
	 */
	public List<String> comments = new ArrayList<String>();

	/*
	 * Main table name.
	 */
	private String tableName;

	/**
	 * Protected so that only subclasses, which supply createEmpty(), can be instantiated.
	 */
	protected SelectStatement()
	{
	}

	/**
	 * Maps an original name to its alias. If no alias is registered, findAlias returns "" and the
	 * name comes back unchanged.
	 */
	public String resolveAlias(String name)
	{
		String alias = findAlias( name );

		if ( alias == null || alias.length() <= 0 ) { alias = name; }

		return alias;
	}

	/**
	 * Looks through the columns in the SELECT list to find a
	 * match for the column, using either an alias or an original name. If
	 * it finds a matching column, it returns the column's name. If it doesn't
	 * find a matching column, it returns the passed column unchanged.
	 */
	public String getColumnName( String table, String column )
	{
		if ( column != null )
		{
			// A null table matches columns from any table in the loop below.
			String resolvedTable = table == null ? null : resolveAlias( table );

			for ( Iterator<Column> anIterator = columns.iterator(); anIterator.hasNext(); )
			{
				Column aColumn = anIterator.next();

				if ( aColumn.kind != ColumnType.Column ) { continue; }
				else
				{
					// A column with no table is compared against defaultTable, so unqualified
					// columns match only when defaultTable resolves the same way.
					String tableName = aColumn.table != null ? resolveAlias( aColumn.table ) : defaultTable;

					if ( resolvedTable == null || resolvedTable.equalsIgnoreCase( tableName ) )
					{
						if ( column.equalsIgnoreCase( aColumn.alias ) || column.equalsIgnoreCase( aColumn.name ) )
						{
							// A dotted name returns only its last part, e.g. "t.price" gives
							// "price".
							String s = aColumn.name;
							int dot = s.lastIndexOf( '.' );

							if ( dot > -1 ) { return s.substring( dot + 1, s.length() ); }
							else { return s; }
						}
					}
				}
			}
		}

		return column;
	}

	/**
	 * Reverse lookup: scans alias -> name entries and returns the first alias whose name matches
	 * case-insensitively. Returns "", never null, when none match. With several aliases for one
	 * name, Hashtable order decides which one is returned.
	 */
	public String findAlias( String name )
	{
		for ( Enumeration<String> anEnumeration = aliases.keys(); anEnumeration.hasMoreElements(); )
		{
			String alias = anEnumeration.nextElement();
			String name2 = aliases.get( alias );

			if ( name2 != null && name2.equalsIgnoreCase( name ) ) { return alias; }
		}

		return "";
	}

	/**
	 * Returns the list of columns used in the SelectStatement
	 */
	public ArrayList<String> getColumnNames()
	{
		ArrayList<String> list = new ArrayList<String>();

		for ( Iterator<Column> anIterator = columns.iterator(); anIterator.hasNext(); )
		{
			Column column = anIterator.next();

			list.add( column.name );
		}

		return list;
	}

	/**
	 * Matching is case-insensitive. This throws NullPointerException if an existing column has a
	 * null alias and its name differs from the new column's.
	 */
	public void addColumn( Column newColumn )
	{
		for ( Iterator<Column> anIterator = columns.iterator(); anIterator.hasNext(); )
		{
			Column column = anIterator.next();

			String name = column.name;
			String alias = column.alias;

			// a column with the same name takes over the alias of the new one
			if ( name.equalsIgnoreCase( newColumn.name ) )
			{
				column.alias = newColumn.alias;

				return;
			}
			else if ( alias.equalsIgnoreCase( newColumn.alias ) )
			{
				// do nothing, as we already have a column with the alias you want to add!
				return;
			}
		}

		// When there is no matching column, just add the new one
		columns.add( newColumn );
	}

	/**
	 * Order is placeholders from SELECT-list constants first, then WHERE placeholders left to
	 * right. HAVING and joins are not scanned.
	 */
	public ArrayList<Token> getParameterTokens()
	{
		ArrayList<Token> list = new ArrayList<Token>();

		for ( Iterator<Column> anIterator = columns.iterator(); anIterator.hasNext(); )
		{
			Column column = anIterator.next();

			if ( column.value != null && column.value.isPlaceholder() )
			{
				list.add( column.value );
			}
		}

		collectParameters( list, where );

		return list;
	}

	/**
	 * Any Criteria that is not a Comparison is assumed to be a CompositeCriteria; other subclasses
	 * would fail the cast.
	 */
	private void collectParameters( ArrayList<Token> list, Criteria crit )
	{
		if ( crit == null ) { return; }

		if ( crit instanceof Comparison )
		{
			Comparison c = (Comparison) crit;
			if ( c.value != null && c.value.isPlaceholder() )
			{
				list.add( c.value );
			}
			else if ( c.value instanceof TokenList )
			{
				TokenList tl = (TokenList) c.value;
				for ( int i = 0; i < tl.size(); i++ )
				{
					Token t = tl.get( i );
					if ( t.isPlaceholder() ) { list.add( t ); }
				}
			}
		}
		else
		{
			// Left before right keeps parameters in source order.
			CompositeCriteria cc = (CompositeCriteria) crit;
			collectParameters( list, cc.left );
			collectParameters( list, cc.right );
		}
	}

	/**
	 * Creates a copy of the SelectStatement.
	 */
	public SelectStatement copy()
	{
		// Subclasses must override createEmpty(), or the next line throws NullPointerException.
		SelectStatement copy = createEmpty();

		// Copy the columns.
		copy.columns = new ArrayList<Column>();

		for ( Iterator<Column> anIterator = columns.iterator(); anIterator.hasNext(); )
		{
			Column column = anIterator.next();

			copy.columns.add( column.copy() );
		}

		// Copy the table names.
		copy.defaultTable = defaultTable;

		// Copy the WHERE criteria.
		if ( where != null )
		{
			copy.where = where.copy();
		}

		// Copy the ORDER BY columns.
		copy.orderBy = new ArrayList<OrderByItem>();

		for ( Iterator<OrderByItem> anIterator = orderBy.iterator(); anIterator.hasNext(); )
		{
			OrderByItem column = anIterator.next();

			// New OrderByItem objects, but they share the same Token instances.
			copy.orderBy.add( new OrderByItem( column.token, column.descending ) );
		}

		// Copy the GROUP BY columns.
		for ( Iterator<Token> anIterator = groupBy.iterator(); anIterator.hasNext(); )
		{
			Token column = anIterator.next();

			// GROUP BY tokens and joins are shared with the original, not duplicated.
			copy.groupBy.add( column );
		}

		for ( Iterator<Join> anIterator = joins.iterator(); anIterator.hasNext(); )
		{
			Join join = anIterator.next();

			copy.joins.add( join );
		}

		// having, hasFormula, comments, tables and tableToken are not copied and keep the
		// empty statement's defaults.
		if ( aliases != null )
		{
			copy.aliases = new Hashtable<String, String>();

			for ( Enumeration<String> anEnumeration = aliases.keys(); anEnumeration.hasMoreElements(); )
			{
				String s = anEnumeration.nextElement();

				copy.aliases.put( s, aliases.get( s ) );
			}
		}

		// Copy the DISTINCT flag.
		copy.distinct = distinct;

		copy.aggregated = aggregated;

		// Copy TOP and OFFSET.
		copy.top = top;
		copy.offset = offset;

		return copy;
	}

	/**
	 * Renders this SelectStatement as SQL text.
	 */
	public String toSql()
	{
		return toSql( SqlDialect.DEFAULT );
	}

	/**
	 * Renders this SelectStatement as SQL text in a given dialect.
	 */
	public String toSql( SqlDialect dialect )
	{
		return "";
	}

	/**
	 * Creates an empty statement of the concrete type, used by copy().
	 */
	protected SelectStatement createEmpty()
	{
		return null;
	}

	/**
	 * Emits the SELECT list only, separated by ", ". "*" stays unquoted. A plain column repeats
	 * its alias only when the alias differs from the name.
	 */
	protected void appendColumns( StringBuilder sql, SqlDialect dialect )
	{
		boolean first = true;

		for ( Iterator<Column> anIterator = columns.iterator(); anIterator.hasNext(); )
		{
			Column column = anIterator.next();

			if ( !first )
			{
				sql.append( ", " );
			}

			if ( column.kind == ColumnType.Column )
			{
				if ( column.name.equals( "*" ) )
				{
					sql.append( column.name );
				}
				else
				{
					sql.append( dialect.quote( column.name ) );
				}

				if ( column.alias != null && !column.alias.equals( "" ) && !column.alias.equals( column.name ) )
				{
					sql.append( " AS " ).append( dialect.quote( column.alias ) );
				}
			}
			else if ( column.kind == ColumnType.Formula )
			{
				// Formula columns are expected to be Function instances.
				Function function = (Function) column;

				sql.append( function.toSql() );

				if ( column.alias != null && !column.alias.equals( "" ) )
				{
					sql.append( " AS " ).append( dialect.quote( column.alias ) );
				}
			}
			else if ( column.kind == ColumnType.Constant )
			{
				// Constants always get an alias, since parseColumnName gives them the name
				// "ColumnN".
				sql.append( TokenStream.formatLiteral( column.value, dialect ) ).append( " AS " ).append( dialect.quote( column.alias ) );
			}

			first = false;
		}
	}

	protected void appendWhere( StringBuilder sql, SqlDialect dialect )
	{
		where.appendTo( sql, dialect );
	}

	/**
	 * Records the current token if it is a comment, then consumes all following comment tokens.
	 * Afterwards the stream sits on the last comment.
	 */
	protected void parseComments( TokenStream tokens ) throws Exception
	{
		Token token = tokens.current();

		if ( token.kind == TokenType.Comment )
		{
			comments.add( token.text );
		}

		while ( tokens.peek().kind == TokenType.Comment )
		{
			token = tokens.next();

			comments.add( token.text );
		}
	}

	/**
	 * Parses the columns that appear between SELECT and FROM.
	 * 
	 * @param tokens
	 *            Tokenized SQL statement.
	 * @param endToken
	 *            Token name that marks the end of the SELECT list.
	 */
	protected void parseColumns( TokenStream tokens, String endToken ) throws Exception
	{
		// Local alias registry. It is separate from the aliases field and only keeps SELECT-list
		// aliases unique.
		Hashtable<String, String> aliases = new Hashtable<String, String>();
		Column column = null;

		// Moves past the token before the list, e.g. SELECT, so parseColumn starts on the first
		// column.
		tokens.next();

		while ( true )
		{
			column = parseColumn( tokens );

			assignAlias( aliases, column );

			if ( column instanceof Function )
			{
				hasFormula = true;
			}

			columns.add( column );

			// parseColumn has already advanced past the column and any alias, so this is the
			// delimiter.
			Token current = tokens.current();

			if ( current.equals( endToken ) || current.isEof() )
			{
				break;
			}
			else if ( !current.equals( "," ) )
			{
				throw tokens.error( Messages.error( "Expected column name, ',', or '{0}'. Found '{1}'.", new Object[] { endToken, current } ) );
			}

			tokens.next();
		}
	}

	/**
	 * Gives the column an alias that is unique within the SELECT list, based
	 * on its own alias or, if it has none, on its name. The "column" is
	 * either a physical or computed column.
	 */
	private void assignAlias( Hashtable<String, String> aliases, Column column )
	{
		if ( column.alias != null && !column.alias.equals( "" ) )
		{
			column.alias = uniqueAlias( aliases, column.alias, false );
		}
		else
		{
			// Quoted names keep their exact text. Others go through NameUtil.toAlias.
			column.alias = uniqueAlias( aliases, column.name, column.token.quoted );
		}
	}

	/**
	 * Appends 1, 2, ... until the alias is free, case-insensitively, e.g. "price", "price1",
	 * "price2". Registers the result before returning.
	 */
	private String uniqueAlias( Hashtable<String, String> aliases, String name, boolean quoted )
	{
		String newName = quoted ? name : NameUtil.toAlias( name );
		String alias = newName;
		int counter = 1;

		while ( aliasTaken( aliases, alias ) )
		{
			alias = newName + counter;
			counter++;
		}

		aliases.put( alias, alias );

		return alias;
	}

	private boolean aliasTaken( Hashtable aliases, String alias )
	{
		for ( Enumeration e = aliases.keys(); e.hasMoreElements(); )
		{
			Object key = e.nextElement();

			if ( isSameText( key == null ? "" : key.toString(), alias ) ) { return true; }
		}

		return false;
	}

	protected Column parseColumn( TokenStream tokens ) throws Exception
	{
		Column[] out = new Column[ 1 ];

		// Every column is stamped with the main tableName, even if it was written with another
		// table prefix.
		parseColumnName( tokens, true, tableName, out );
		Column column = out[ 0 ];
		column.table = tableName;

		Token token = tokens.next();

		// After a bare column, the delimiter stays current for the caller to check.
		if ( token.equals( "," ) || token.equals( "FROM" ) || token.isEof() )
		{
			return column;
		}
		else if ( token.kind == TokenType.Identifier )
		{
			// Accepts both "col AS x" and "col x".
			if ( token.equals( "as" ) )
			{
				token = tokens.next();
			}

			column.alias = token.text;

			tokens.next();
		}

		return column;
	}

	/**
	 * Result is placed in out[0]; the returned token is the last token consumed for the name, used
	 * as the criteria's left side.
	 */
	protected Token parseColumnName( TokenStream tokens, boolean startsAtCurrent, String tableName, Column[] out ) throws Exception
	{
		out[ 0 ] = new Column( "" );

		Token token = startsAtCurrent ? tokens.current() : tokens.next();

		// A leading comment is recorded and skipped.
		if ( token.kind == TokenType.Comment )
		{
			comments.add( token.text );

			token = tokens.next();
		}

		if ( token.isEof() )
		{
			throw tokens.error( Messages.error( "Unexpected end of statement while parsing column name." ) );
		}

		if ( token.equals( Token.PLACEHOLDER ) ) token = new Token( "@" + parameterCounter++, TokenType.Identifier );
		Token next = tokens.peek();

		// Skip the table name if this column is prefixed with a table
		if ( next.equals( "." ) )
		{
			// Skips "." and moves to the column part; the table prefix itself is not recorded
			// here.
			tokens.next();
			token = tokens.next();

			if ( token.isEof() ) { throw tokens.error( Messages.error( "Expected column name after table name, but statement ended prematurely." ) ); }
		}
		// Parse generic function
		else if ( next.equals( "(" ) )
		{
			out[ 0 ] = parseFunction( tokens, tableName, out );
		}

		Column column = out[ 0 ];

		// Fill in the column.
		if ( column instanceof Function )
		{
			if ( column.alias == null || column.alias.length() <= 0 )
			{
				column.alias = Function.defaultAlias( (Function) column );
			}
		}
		else if ( token.kind != TokenType.Identifier )
		{
			// Literals become Constant columns with a positional name, e.g. the 3rd column is
			// "Column2".
			column.token = new Token( "Column" + columns.size(), TokenType.Identifier );
			column.name = column.alias = column.token.text;
			column.value = token;
			column.kind = ColumnType.Constant;
		}
		else
		{
			column.token = token;
			column.name = token.text;
		}
		column.expression = column.name;

		return token;
	}

	public void parseWhere( TokenStream tokens, boolean required ) throws Exception
	{
		parseWhereClause( tokens, required, false );
	}

	/**
	 * Consumes the next token. When it is neither EOF nor WHERE and not required, nothing is
	 * parsed and that token is already consumed.
	 */
	public void parseWhereClause( TokenStream tokens, boolean required, boolean inSubquery ) throws Exception
	{
		Token token = tokens.next();

		// An EOF clears any earlier WHERE, even when required is true.
		if ( token.isEof() )
		{
			where = null;
		}
		else if ( !token.equals( "WHERE" ) )
		{
			if ( required )
			{
				throw tokens.error( Messages.error( "Expected WHERE. Found {0}", tokens.current() ) );
			}
		}
		else
		{
			this.where = parseCriteriaTree( tokens, inSubquery );

			tokens.next();
		}
	}

	protected Criteria parseCriteria( TokenStream tokens ) throws Exception
	{
		return parseCriteriaTree( tokens, false );
	}

	// Common code for reading WHERE and HAVING criteria.
	protected Criteria parseCriteriaTree( TokenStream tokens, boolean inSubquery ) throws Exception
	{
		if ( tokens.peek().isEof() ) { throw tokens.error( Messages.error( "Expected criteria after 'WHERE', but statement ended prematurely." ) ); }

		// A one-element array so parseCriterion can change the depth when it consumes a ')'
		// itself.
		int[] parensDepth = new int[ 1 ];
		Stack<Criteria> operands = new Stack<Criteria>();
		Stack<CriteriaOperator> operators = new Stack<CriteriaOperator>();
		boolean expectingOperator = false;

		parensDepth[ 0 ] = 0;

		while ( true )
		{
			Token next = tokens.peek();

			if ( next.isEof() ) { break; }

			CriteriaOperator operator = toOperator( next.text );

			// If this token is an operator
			if ( operator != CriteriaOperator.Unknown )
			{
				expectingOperator = false;

				tokens.next();

				// If we found an open parenthesis, bump the depth counter
				// and push the operator onto the stack.
				if ( operator == CriteriaOperator.OpenParens )
				{
					parensDepth[ 0 ]++;
					operators.push( operator );
				}
				// Handle NOT.
				else if ( operator == CriteriaOperator.Not )
				{
					operators.push( operator );
				}
				else if ( operator == CriteriaOperator.CloseParens )
				{
					parensDepth[ 0 ]--;

					// Pop operators until you find the parenthesis.
					// If there is none, and we're starting in a subquery,
					// the parenthesis must be used to end the subquery.
					boolean foundLeftParentheses = false;

					while ( operators.size() > 0 )
					{
						CriteriaOperator nextop = operators.pop();

						if ( nextop == CriteriaOperator.OpenParens )
						{
							foundLeftParentheses = true;

							break;
						}

						applyOperator( operands, nextop );
					}

					// If we've run out of operators in the middle of an
					// expression, then the ")" is part of a subquery.
					// Stop here.
					if ( !foundLeftParentheses )
					{
						// An unmatched ')' after the first token, or in a subquery, is taken as
						// the end of an enclosing subquery. It is pushed back for the caller.
						if ( tokens.index > 0 || inSubquery )
						{
							tokens.back();

							break;
						}
						else
						{
							throw tokens.error( Messages.error( "Found ')' with no matching '('." ) );
						}
					}

					// Back at the top level: apply a pending NOT and stop
					// unless the criteria go on.
					if ( parensDepth[ 0 ] == 0 )
					{
						// Apply a NOT that preceded the closed parenthesis,
						// as in ... NOT EXISTS (SELECT ...)
						if ( operators.size() > 0 && operators.peek() == CriteriaOperator.Not )
						{
							operators.pop();

							negate( operands.peek() );
						}

						next = tokens.peek();

						// Stop at top level unless AND, OR or another operator follows, so
						// trailing clauses like ORDER BY are left for the caller.
						if ( next.equals( "AND" ) || next.equals( "OR" ) || next.kind == TokenType.Operator )
						{
							continue;
						}

						break;
					}
				}
				else
				{
					// Apply all operators on the stack until you find
					// one with a lower prec that this one.
					while ( operators.size() > 0 )
					{
						CriteriaOperator topOp = operators.peek();

						if ( operator.ordinal() <= topOp.ordinal() )
						{
							break;
						}

						operators.pop();
						applyOperator( operands, topOp );
					}

					operators.push( operator );
				}
			}
			else
			{
				// If we found one operand and we're expecting an operator, then
				// we know that we've just started a new statement. Stop here.
				if ( expectingOperator ) { break; }

				operands.push( parseCriterion( tokens, operators, parensDepth ) );

				expectingOperator = true;
			}
		}

		// At the end, apply all operators left on the stack.
		while ( operators.size() > 0 )
		{
			CriteriaOperator operator = operators.pop();

			if ( operator == CriteriaOperator.CloseParens || operator == CriteriaOperator.OpenParens )
			{
				// If we got here, we have a '(' with no ')'.
				throw tokens.error( Messages.error( "Found '(' with no matching ')'." ) );
			}

			applyOperator( operands, operator );
		}

		// Throws EmptyStackException if no operand was parsed.
		return operands.pop();
	}

	/**
	 * Reverses this Criteria, so that an "=" becomes a "!=", and so on.
	 */
	protected void negate( Criteria criteria ) throws Exception
	{
		if ( criteria instanceof CompositeCriteria )
		{
			CompositeCriteria cc = (CompositeCriteria) criteria;

			switch ( cc.operator )
			{
			case And:
				cc.operator = CriteriaOperator.Or;

				negate( cc.left );
				negate( cc.right );
				break;

			case Or:
				cc.operator = CriteriaOperator.And;

				negate( cc.left );
				negate( cc.right );
				break;

			default:
				break;
			}
		}
		else
		{
			Comparison criterion = (Comparison) criteria;

			if ( criterion.operator.equals( "=" ) )
			{
				criterion.operator = "!=";
			}
			else if ( criterion.operator.equals( "!=" ) )
			{
				criterion.operator = "=";
			}
			else if ( criterion.operator.equals( "<" ) )
			{
				criterion.operator = ">=";
			}
			else if ( criterion.operator.equals( ">" ) )
			{
				criterion.operator = "<=";
			}
			else if ( criterion.operator.equals( ">=" ) )
			{
				criterion.operator = "<";
			}
			else if ( criterion.operator.equals( "<=" ) )
			{
				criterion.operator = ">";
			}
			else if ( criterion.operator.equals( "IS" ) )
			{
				criterion.operator = "IS NOT";
			}
			else if ( criterion.operator.equals( "IS NOT" ) )
			{
				criterion.operator = "IS";
			}
			else if ( criterion.operator.equals( "LIKE" ) )
			{
				criterion.operator = "NOT LIKE";
			}
			else if ( criterion.operator.equals( "NOT LIKE" ) )
			{
				criterion.operator = "LIKE";
			}
			else
			{
				throw Messages.error( "SqlException", "Unable to negate the operator {0}", new Object[] { criterion.operator } );
			}
		}
	}

	/**
	 * Applies one of:
	 * AND
	 * OR
	 * NOT
	 */
	protected void applyOperator( Stack<Criteria> operands, CriteriaOperator operator ) throws Exception
	{
		if ( operator == CriteriaOperator.Not )
		{
			// NOT changes the top operand in place rather than popping it.
			negate( operands.peek() );
		}
		else
		{
			// Pops right first because it was pushed last.
			Criteria right_operand = operands.pop();
			Criteria left_operand = operands.pop();

			operands.push( new CompositeCriteria( operator, left_operand, right_operand ) );
		}
	}

	/**
	 * Given a token that is one of (, ), AND, OR, NOT, returns the corresponding
	 * CriteriaOperator, or CriteriaOperator.Unknown if the token is none of these items.
	 */
	protected CriteriaOperator toOperator( String token )
	{
		if ( token.equalsIgnoreCase( "and" ) )
		{
			return CriteriaOperator.And;
		}
		else if ( token.equalsIgnoreCase( "not" ) )
		{
			return CriteriaOperator.Not;
		}
		else if ( token.equalsIgnoreCase( "or" ) )
		{
			return CriteriaOperator.Or;
		}
		else if ( token.equals( "(" ) )
		{
			return CriteriaOperator.OpenParens;
		}
		else if ( token.equals( ")" ) )
		{
			return CriteriaOperator.CloseParens;
		}
		else { return CriteriaOperator.Unknown; }
	}

	/**
	 * Parses one "left op right" comparison. Handles IS NOT, NOT LIKE and NOT IN, IN lists, IN
	 * subqueries and placeholders. A function followed directly by AND or OR becomes a comparison
	 * with an empty operator.
	 */
	protected Criteria parseCriterion( TokenStream tokens, Stack<CriteriaOperator> operators, int[] parensDepth ) throws Exception
	{
		Token left = null;
		Token operator = null;
		Token right = null;

		Column[] out = new Column[ 1 ];
		Column column;

		left = parseColumnName( tokens, false, tableName, out );
		Token next = tokens.peek();
		boolean function = out[ 0 ] instanceof Function;

		// A ')' right after the operand closes a '(' opened just before it.
		if ( next.equals( ")" ) && parensDepth[ 0 ] > 0 && operators.size() > 0 && operators.peek() == CriteriaOperator.OpenParens )
		{
			operators.pop();
			parensDepth[ 0 ]--;
			tokens.next();
			next = tokens.peek();
		}

		if ( ( next.equals( "AND" ) || next.equals( "OR" ) ) && function )
		{
			return new Comparison( (Function) out[ 0 ], "", new Token( "", TokenType.UnquotedStr ) );
		}
		else
		{
			operator = tokens.next();

			if ( isSameText( "IS", operator.text ) && isSameText( "NOT", tokens.peek().text ) )
			{
				tokens.next();
				operator = new Token( "IS NOT", TokenType.Operator );
			}

			if ( isSameText( "NOT", operator.text ) )
			{
				Token notNext = tokens.peek();

				if ( isSameText( "LIKE", notNext.text ) )
				{
					tokens.next();
					operator = new Token( "NOT LIKE", TokenType.Operator );
				}
				else if ( isSameText( "IN", notNext.text ) )
				{
					tokens.next();
					operator = new Token( "NOT IN", TokenType.Operator );
				}
			}

			right = tokens.next();
			Token paren;

			// Handle IN and NOT IN, followed by a list of items or a subquery
			if ( isSameText( "IN", operator.text ) || isSameText( "NOT IN", operator.text ) )
			{
				if ( !right.equals( "(" ) ) { throw Messages.error( "SqlException", "The [{0}] must be followed by a list of items enclosed in a parenthesis.", new Object[] { operator.text } ); }

				paren = tokens.next();

				/*
				 * A subquery is collected as raw text into a StringBuilder.
				 * Otherwise, save up a list of Tokens.
				 */
				StringBuilder text = null;
				TokenList list = null;

				// An IN subquery is rebuilt as text with single spaces and quotes restored. It is
				// not parsed.
				if ( paren.equals( "SELECT" ) )
				{
					text = new StringBuilder();
				}
				else
				{
					list = new TokenList();
				}

				while ( !paren.isEof() && !paren.equals( ")" ) )
				{
					if ( list != null )
					{
						if ( paren.equals( Token.PLACEHOLDER ) )
						{
							// Each "?" in an IN list gets the next sequential name, e.g. "@1",
							// "@2", shared with the counter used for scalar placeholders.
							list.add( new Token( "@" + parameterCounter++, TokenType.Identifier ) );
						}
						else if ( !paren.equals( "," ) )
						{
							list.add( paren );
						}
					}
					else
					{
						if ( text.length() > 0 )
						{
							text.append( " " );
						}

						if ( paren.quoted )
						{
							text.append( "'" ).append( paren.text ).append( "'" );
						}
						else
						{
							text.append( paren.text );
						}
					}

					paren = tokens.next();
				}

				// The list itself becomes the value token, with its string
				// form as the text.
				if ( list != null )
				{
					right = list;
					right.text = list.toString();
				}
				else
				{
					right = new Token( "(" + text.toString() + ")", TokenType.UnquotedStr );
				}
			}

			if ( ( left.isEof() || operator.isEof() || right.isEof() ) && !function ) { throw tokens.error( Messages.error( "Unexpected end of statement while parsing criteria." ) ); }

			// If we have a placeholder, give it a unique name
			if ( right.equals( Token.PLACEHOLDER ) )
			{
				right = new Token( "@" + parameterCounter++, TokenType.Identifier );
			}
			else if ( right.kind == TokenType.Operator && right.equals( "(" ) )
			{
				// a single value in parentheses is taken without them
				right = tokens.next();
				// The parenthesized value must be a single token.
				tokens.expect( ")" );
			}

			column = out[ 0 ];

			next = tokens.peek();
			Function custom = null;

			// A '(' after the right-hand value means it is a function call, which replaces the
			// plain right token.
			if ( next.equals( "(" ) )
			{
				// Parse generic function
				custom = parseFunction( tokens, null, new Column[ 1 ] );
			}

			if ( function )
			{
				if ( custom != null )
				{
					return new Comparison( (Function) column, operator.text, custom );
				}
				return new Comparison( (Function) column, operator.text, right );
			}
			else
			{
				if ( custom != null )
				{
					return new Comparison( left, operator.text, custom );
				}
				return new Comparison( left, operator.text, right );
			}
		}
	}

	private static boolean isSameText( String text, String target )
	{
		return text.equalsIgnoreCase( target );
	}

	/**
	 * Current token is the function name, and the next token must be '('. A dotted name "t.f" is
	 * split, and the prefix is inserted as the first parameter after parsing.
	 */
	private Function parseFunction( TokenStream tokens, String tableName, Column[] out ) throws Exception
	{
		Function function = new Function( "" );
		Token token = tokens.current();
		Column prefixColumn = null;

		if ( token.kind == TokenType.Identifier && !token.quoted )
		{
			String text = token.text;
			int dot = text.lastIndexOf( '.' );

			if ( dot > -1 )
			{
				String prefix = text.substring( 0, dot );

				prefixColumn = new Column( prefix, prefix, new Token( prefix, TokenType.Identifier ) );
				token = new Token( text.substring( dot + 1, text.length() ), TokenType.Identifier );
			}
		}

		function.token = token;
		function.name = function.token.text;

		boolean commaPending = false;

		// Consume the left parenthesis
		tokens.next();
		token = tokens.next();

		boolean hasParens = false;

		if ( function.name != null && !token.quoted && token.equals( "DISTINCT" ) )
		{
			// DISTINCT is folded into the name, e.g. COUNT(DISTINCT x) is named "COUNT_DISTINCT".
			function.name = function.name + "_DISTINCT";

			token = tokens.peek();

			if ( token.equals( "(" ) )
			{
				hasParens = true;
				tokens.next();
				token = tokens.next();
			}
			else
			{
				token = tokens.next();
			}
		}

		while ( !token.equals( ")" ) )
		{
			if ( token.isEof() )
			{
				String msg = commaPending ? "Unexpected end of statement. Expected a parameter." : "Unexpected end of statement. Expected end parenthesis.";

				throw tokens.error( Messages.error( msg ) );
			}
			else if ( token.isKeyword( "FROM" ) )
			{
				throw tokens.error( Messages.error( "Expected end parenthesis. Found {0}.", new Object[] { token.text } ) );
			}

			if ( ( token.kind == TokenType.Identifier || ( token.kind == TokenType.Str && !token.quoted ) ) && !token.isPlaceholder() )
			{
				parseColumnName( tokens, true, tableName, out );

				// With DISTINCT(...) the inner ')' is consumed here; the outer one ends the loop.
				if ( hasParens )
				{
					tokens.next();
				}

				function.parameters.add( out[ 0 ] );

				commaPending = false;

				// CAST adds three extra parameters after the operand: type, length and scale.
				// Length and scale are -1 when not given.
				if ( function.name.toUpperCase().equals( "CAST" ) )
				{
					tokens.expect( "AS" );

					Token type = tokens.next();

					if ( type.kind == TokenType.Identifier )
					{
						Token len = new Token( "-1", TokenType.Number );
						Token scale = new Token( "-1", TokenType.Number );
						token = tokens.peek();

						if ( token.equals( "(" ) )
						{
							tokens.next();
							len = tokens.next();

							if ( len.kind != TokenType.Number ) { throw tokens.error( Messages.error( "Syntax error near [{0}]. Expected length.", len ) ); }

							token = tokens.peek();

							if ( token.equals( "," ) )
							{
								tokens.next();
								scale = tokens.next();

								if ( scale.kind != TokenType.Number ) { throw tokens.error( Messages.error( "Syntax error near [{0}]. Expected scale.", scale ) ); }
							}

							tokens.expect( ")" );
						}

						function.parameters.add( type );
						function.parameters.add( len );
						function.parameters.add( scale );
					}
					else
					{
						throw tokens.error( Messages.error( "Syntax error near [{0}]. Expected datatype.", type ) );
					}
				}
			}
			else
			{
				// Reject comma if there is a pending comma or is the first parameter
				if ( token.isOperator( "," ) )
				{
					if ( function.parameters.size() == 0 || commaPending )
					{
						throw tokens.error( Messages.error( "Unexpected delimiter '{0}'.", new Object[] { token.text } ) );
					}
					else
					{
						commaPending = true;
					}
				}
				// If there is no pending comma when try to add a parameter, add fails
				else
				{
					if ( function.parameters.size() > 0 && !commaPending )
					{
						throw tokens.error( Messages.error( "Expected ',', found '{0}'", new Object[] { token.text } ) );
					}
					else
					{
						function.parameters.add( token );
						// An operator parameter, e.g. "*", counts as a pending separator, so an
						// operand may follow without a comma.
						commaPending = token.kind == TokenType.Operator;
					}
				}
			}

			token = tokens.next();
		}

		if ( prefixColumn != null )
		{
			function.parameters.add( 0, prefixColumn );
		}

		return function;
	}
}
