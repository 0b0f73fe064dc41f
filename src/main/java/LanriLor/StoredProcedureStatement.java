/*
 * Parses a stored-procedure call made of a procedure name and an optional parenthesized list of ?
 * placeholders. Each placeholder becomes a SelectColumn named "@" plus the current
 * parameterCounter. toSql renders the call as {CALL name(?, ...)} with the name quoted by the
 * dialect and one ? per column.
 */
package LanriLor;

public class StoredProcedureStatement extends SelectStatement
{
  public StoredProcedureStatement()
  {
  }

  public StoredProcedureStatement(TokenReader tr)
    throws Exception
  {
    parseProcedureName(tr);

    Token t = tr.peek();

    // Without "(", the statement has no parameters and no further tokens are examined.
    if (t.equals("("))
    {
      tr.next();

      parseParameters(tr);
    }
  }

  private void parseProcedureName(TokenReader tr)
    throws Exception
  {
    Token t = tr.next();

    if (t.isEof()) {
      throw tr.error(Messages.format("Expected stored procedure name but statement ended prematurely."));
    }

    // The name is stored both as the table token and as defaultTable, which getProcedureName and
    // toSql return.
    tableToken = t;
    defaultTable = t.text;
  }

  private void parseParameters(TokenReader tr)
    throws Exception
  {
    while (true)
    {
      Token t = tr.next();

      if (t.isEof()) {
        throw tr.error(Messages.format("Statement ended prematurely before ')'."));
      }

      // An immediate ")" ends an empty list, so "()" is accepted. A ")" right after a comma
      // reaches the '?' error instead, so "(?, )" fails.
      if (t.equals(")") && columns.isEmpty())
      {
        break;
      }

      if (t.equals(Token.PLACEHOLDER))
      {
        // Names use the counter's value before the increment, so consecutive placeholders get
        // consecutive numbers.
        Token placeholder = new Token("@" + parameterCounter++, TokenType.Identifier);
        columns.add(new SelectColumn(placeholder.text, "", placeholder));
      }
      else
      {
        throw tr.error(Messages.format("Expected '?' but found: {0}.", new Object[] { t.text }));
      }

      t = tr.peek();

      if (t.equals(")"))
      {
        tr.next();
        break;
      }
      if (!t.equals(",")) {
        throw tr.error(Messages.format("Expected ',', found '{0}'", new Object[] { t.text }));
      }
      tr.next();
    }
    // After the closing ")" nothing else may follow.
    if (!tr.isAtEnd())
      throw tr.error(Messages.format("Syntax error near [{0}]", new Object[] { tr.peek().text }));
  }

  @Override
  public String toSql(SqlDialect dialect)
  {
    StringBuilder sb = new StringBuilder();

    sb.append("{").append("CALL ").append(dialect.quoteIdentifier(defaultTable)).append("(");

    for (int i = 0; i < columns.size(); i++)
    {
      if (i > 0)
      {
        sb.append(", ");
      }

      // Every column is written as ?, whatever its name.
      sb.append("?");
    }

    sb.append(")}");

    return sb.toString();
  }

  public String getProcedureName()
  {
    return defaultTable;
  }
}
