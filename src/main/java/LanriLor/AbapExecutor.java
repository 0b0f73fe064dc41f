/*
 * Runs a remote function in two passes through one row buffer. A column-information operation
 * first reports which columns map to function table parameters. Each INPUT_ input then becomes
 * either a scalar param: value or a set of InputTable values, depending on whether its column was
 * mapped. After the function operation returns its rows, processRows emits one output row per
 * returned row, echoing the inputs. An AbapException is raised once a RETURN row with TYPE E has
 * been pushed and logged.
 */
package LanriLor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// Executes a SAP function: resolves input table columns, runs the function and
// writes the returned rows as output, failing on an error in the RETURN table.

public class AbapExecutor extends TableMetadata implements SchemaProvider, RowReceiver
{
  /**
   * Set by execute and read by processRows, so processRows only works after execute has run.
   */
  private OperationContext context;
  /**
   * Filled through addRow by whichever operation is running; it is cleared before each operation
   * so column-info rows and function rows never mix.
   */
  private Vector rows;
  /**
   * Maps each INPUT_ input name to its first value; processRows copies every entry onto each
   * output row.
   */
  private Hashtable inputValues;

  public AbapExecutor()
  {
    rows = new Vector();
    inputValues = new Hashtable();
  }

  /**
   * Describes the accepted inputs and outputs as rsb:info markup; the '*' entries pass any other
   * input through and return any output.
   */
  public String getInfo()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("<rsb:info                     \tdesc='Executes the entered ABAP code.'>");
    sb.append("<input name='function'         desc='The name of the function to execute.' required='true' />");
    sb.append("<input name='schematype'       desc='The type of execution to perform. Enter either View or Stored Procedure.' default='view' values='View,Stored Procedure' required='true' />");
    sb.append("<input name='*'                desc='All inputs are passed directly to the op.'/>");
    sb.append("<output name='*'               desc='All outputs are returned from the op.' />");
    sb.append("</rsb:info>");
    return sb.toString();
  }

  public void execute(OperationContext connection)
    throws DataException
  {
    context = connection;
    ResultRow out = connection.createRow();
    StringUtil.copyInputs(connection.getInputRow(), out, false);
    LanguageService languageService = (LanguageService)connection.getService("language.service");
    languageService.getSection("_connection");
    ResultRow queryProperties = languageService.getSection("_query");
    ResultRow tableInput = connection.createRow();
    tableInput.setValue("query:table", queryProperties.getValue("Table"));
    tableInput.setValue("sysresults", "TRUE");
    tableInput.setValue(PropertyKeys.CONNECTION_OPTION, ConnectionUtil.getConnectionOption(connection));
    // Cleared so the column-info call below leaves only its own rows for the loop that builds
    // tableMap.
    rows.clear();
    ((RequestExecutor)connection).runOperation(new ColumnInfoOperation(), tableInput, this);
    Hashtable tableMap = new Hashtable();
    ResultRow row = null;
    for (int i = 0; i < rows.size(); ++i) {
      row = (ResultRow)rows.elementAt(i);
      String columnName = row.getValue("ColumnName");
      String fieldNames = row.getValue("other:fieldname");
      String tableNames = row.getValue("other:tablename");
      boolean readOnly = StringUtil.toBoolean(row.getValue("IsReadOnly"), false);
      // Only writable columns that name both a field and a table parameter are mapped; any other
      // input falls through to a scalar param: value.
      if ((!StringUtil.isEmpty(fieldNames)) && 
        (!StringUtil.isEmpty(tableNames)) && 
        (!readOnly))
      {
        TableMetadata.ColumnInfo columnInfo = 
          new TableMetadata.ColumnInfo();
        columnInfo.fieldName = fieldNames;
        columnInfo.tableParameter = tableNames;
        tableMap.put(columnName, columnInfo);
      }
    }
    String[] inputs = connection.getInputRow().findNames("INPUT_*");
    TableMetadata.ColumnInfo columnInfo = null;
    for (int i = 0; i < inputs.length; ++i) {
      // Only value index 0 is kept for echoing, while mapped table columns below send every value.
      inputValues.put(inputs[i], connection.getInputValue(inputs[i], 0));
      // Input names are upper-cased before lookup, so tableMap only matches column names returned
      // in upper case, e.g. input_matnr matches INPUT_MATNR. A Stored Procedure declares its table
      // inputs without the INPUT_ prefix, so the name without it is looked up too.
      String column = tableMap.containsKey(inputs[i].toUpperCase()) ? inputs[i].toUpperCase() : inputs[i].substring(6).toUpperCase();
      if (!tableMap.containsKey(column)) {
        // substring(6) strips the six-character INPUT_ prefix, e.g. INPUT_MATNR becomes
        // param:MATNR.
        out.setValue("param:" + inputs[i].substring(6), 
          connection.getInput(inputs[i]));
      } else {
        columnInfo = (TableMetadata.ColumnInfo)tableMap.get(column);
        // Each value j of a multi-valued input sets the table name, column, value and its row
        // index j; e.g. two values give rows 0 and 1.
        for (int j = 0; j < connection.getInputCount(inputs[i]); ++j) {
          out.setValue("InputTableName#", columnInfo.tableParameter);
          out.setValue("InputTableColumn#", columnInfo.fieldName);
          out.setValue("InputTableValue#", connection.getInputValue(inputs[i], 
            j));
          out.setValue("InputTableRow#", "" + j);
        }
      }
    }
    out.setValue("Function", connection.getInput("function"));
    ConnectionUtil.applyConnectionOptions(connection, out);
    // Cleared again so processRows sees only the function's rows, not the column-info rows.
    rows.clear();
    ((RequestExecutor)connection).runOperation(new FunctionOperation(), out, this);
    processRows();
  }

  public void processRows()
    throws DataException
  {
    LanguageService languageService = (LanguageService)context.getService(
      "language.service");
    ResultRow connection = languageService.getSection("_connection");
    // Verbosity defaults to 0 when unset, which disables logging, since logging needs more than 2.
    int verbosity = 0;
    if (!StringUtil.isEmpty(connection.getValue("verbosity"))) {
      verbosity = StringUtil.toInt(connection.getValue("verbosity"));
    }
    String logfile = connection.getValue("logfile");
    ResultRow row = null;
    String key = null;
    String returnString = null;
    int rowCount = 1;
    for (int i = 0; i < rows.size(); ++i) {
      row = (ResultRow)rows.get(i);
      // The update clause runs after the body assigns key, so each stored input is echoed as an
      // output before the returned fields are written.
      for (Enumeration e = inputValues.keys(); 
        e.hasMoreElements(); context.setOutput(key, 
        (String)inputValues.get(key)))
      {
        key = (String)e.nextElement(); }
      // id numbers rows from 1 in the order they were received.
      context.setOutput("id", "" + rowCount++);
      // Table-prefixed outputs are written only where a Value exists at index j, e.g. RETURN_TYPE;
      // the next loop then writes the unprefixed name for every Name.
      for (int j = 0; j < row.getCount("Name"); ++j)
        if (row.getCount("Value") > j)
          context.setOutput(row.getValue("Table") + 
            "_" + row.getValueAt("Name", j), 
            row.getValueAt("Value", j));
      for (int j = 0; j < row.getCount("Name"); ++j) {
        context.setOutput(row.getValueAt("Name", j), 
          row.getValueAt("Value", j));
      }
      // The row is pushed before the RETURN check, so an error row still reaches the output before
      // the exception is thrown.
      context.pushRow();
      if ("RETURN".equals(row.getValue("Table"))) {
        boolean throwException = false;
        String exceptionString = "";
        returnString = "Return Table for function " + 
          context.getInput("function") + ": <RETURN>";
        for (int j = 0; j < row.getCount("Name"); ++j)
          if (row.getCount("Value") > j) {
            returnString = returnString + 
              "<" + row.getValueAt("Name", j) + ">" + 
              row.getValueAt("Value", j) + 
              "</" + row.getValueAt("Name", j) + ">";
            // TYPE E marks an error; any other TYPE is only recorded in returnString.
            if ((row.getValueAt("Name", j).equals("TYPE")) && 
              (row.getValueAt("Value", j).equals("E"))) {
              throwException = true;
            }
            else if ((row.getValueAt("Name", j).startsWith("MESSAGE")) && 
              (!StringUtil.isEmpty(row.getValueAt("Value", j))))
            {
              // The first non-empty MESSAGE field supplies the formatted exception text; each later
              // one is appended after " | ".
              if (exceptionString.length() > 0)
                exceptionString = exceptionString + " | " + row.getValueAt("Name", j) + " = " + row.getValueAt("Value", j);
              else
                exceptionString = 
                  SchemaErrors.formatMessage(
                  "Error returned from SAP when retrieving data " + 
                  "from {0}. {1} = {2}", 
                  new Object[] { 
                  context.getInput("function"), 
                  row.getValueAt("Name", j), 
                  row.getValueAt("Value", j) });
            }
          }
        returnString = returnString + "</RETURN>";
        // Writes a timestamped, tab-separated line to the logfile; the last argument true makes
        // each write append.
        if ((verbosity > 2) && (!StringUtil.isEmpty(logfile))) {
          String date = DateUtil.now().format("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
          StringUtil.writeFile(
            context, 
            "\r\n" + date + 
            "\t" + verbosity + 
            "\t" + returnString + "\r\n", logfile, true);
        }
        // Throwing here stops the loop, so rows after the first error RETURN row are not emitted;
        // the text is empty if no MESSAGE field had a value.
        if (throwException)
          throw new AbapException(exceptionString);
      }
    }
  }

  public void addRow(ResultRow resultrow)
    throws DataException
  {
    // Callback used by both runOperation calls; rows are only buffered here and handled after the
    // operation returns.
    rows.add(resultrow);
  }
}
