/*
 * Lists queries through the inherited client. execute reads the query, user-group and workspace
 * inputs, configures the client, calls listQueries, then pushes one output row per query with its
 * name, user group and variant. The client is released in the finally block whether or not the
 * listing succeeds. On failure it throws a SchemaErrors exception built from errorCode and
 * errorMessage when rfcFailed is set and an RFCUrl input is present, and otherwise wraps the
 * message in a CommandException. getListParam turns a comma-separated input into trimmed values.
 */
package LanriLor;

public class QueryListCommand extends SapCommandBase implements SchemaProvider
{
  public static final String PARAM_QUERY = "Query";
  public static final String PARAM_USER_GROUP = "UserGroup";
  public static final String PARAM_WORKSPACE = "Workspace";
  public static final String PARAM_QUERY_NAME = "QueryName";
  /**
   * Same string as PARAM_USER_GROUP, so input and output share the name.
   */
  public static final String OUTPUT_USER_GROUP = "UserGroup";
  public static final String PARAM_VARIANT = "Variant";

  public String getInfo()
  {
    return "<rsb:info desc='Get columns and data from a table.'>" + commonInputs + 
      "<input name=internalconfig#     desc='Sets a configuration setting on component.'/>" +    
      "<input name='" + PARAM_QUERY + "' desc='The name of the query to return results for. The wildcard * character may be used.' default='*' />" + 
      "<input name='" + PARAM_USER_GROUP + "' desc='The user group to return queries for. The wildcard * character may be used.' default='*' />" + 
      "<input name='" + PARAM_WORKSPACE + "' desc='The workspace to use when executing the query.' values='Global,Local' default='Global'/>" + 

      "<output name='" + PARAM_QUERY_NAME + "' desc='The name of the query.'/>" + 
      "<output name='" + PARAM_USER_GROUP + "' desc='The user group the query is associated with.'/>" + 
      "<output name='" + PARAM_VARIANT + "' desc='The variant associated with the query.'/>" + 
      "</rsb:info>";
  }

  public void execute(OperationContext stmt)
    throws DataException
  {
    try
    {
      configure(stmt);

      // Null or empty inputs fall back to the * wildcard for both filters.
      String strUG = "*";
      String strQ = "*";

      if (!StringUtil.isNullOrEmpty(stmt.getInput(PARAM_USER_GROUP)))
        strUG = stmt.getInput(PARAM_USER_GROUP);
      if (!StringUtil.isNullOrEmpty(stmt.getInput(PARAM_QUERY)))
        strQ = stmt.getInput(PARAM_QUERY);

      // 1 selects the global workspace, 0 the local one
      if (StringUtil.isNullOrEmpty(stmt.getInput(PARAM_WORKSPACE)))
        client.setWorkspace(1);
      else if (stmt.getInput("workspace").toLowerCase().equals("global"))
        client.setWorkspace(1);
      else if (stmt.getInput("workspace").toLowerCase().equals("local"))
        client.setWorkspace(0);

      client.setUserGroupFilter(strUG);
      client.setQueryFilter(strQ);

      client.listQueries();

      // getQueryCount is read again on every pass, after listQueries has filled the results.
      for (int i = 0; i < client.getQueryCount(); i++)
      {
        // All three outputs are set before pushRow, which commits them as one row.
        stmt.setOutput("QueryName", client.getQueryName(i));
        stmt.setOutput("UserGroup", client.getQueryUserGroup(i));
        stmt.setOutput("Variant", client.getQueryVariant(i));

        stmt.pushRow();
      }
    }
    catch (Exception ex)
    {
      if ((rfcFailed) && (!StringUtil.isNullOrEmpty(stmt.getInput("RFCUrl"))))
        throw SchemaErrors.createException("ListQueries", "ERROR: {0}. Message: {1}", new Object[] { Integer.valueOf(errorCode), errorMessage });
      throw new CommandException(ex.getMessage());
    }
    finally {
      // Runs after the catch block throws too, so the client is released on every path.
      client.release();
    }
  }

  protected String[] getListParam(OperationContext stmt, String paramName)
    throws DataException
  {
    String paramVal = stmt.getInput(paramName);

    // Null and empty input both give an empty array rather than one empty value.
    if (paramVal == null) {
      return new String[0];
    }

    if ("".equals(paramVal)) {
      return new String[0];
    }

    String[] rawVals = StringUtil.split(paramVal, ",");
    String[] values = new String[rawVals.length];

    for (int i = 0; i < rawVals.length; i++)
    {
      // Each piece from the split is trimmed, so "a, b" yields "a" and "b".
      values[i] = rawVals[i].trim();
    }

    return values;
  }
}
