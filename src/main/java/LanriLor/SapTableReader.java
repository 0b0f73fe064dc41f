/*
 * Reads an SAP table through an RFC read-table function and reports its row count. getInfo
 * describes the accepted inputs and the Count output. execute either reuses a connection cached
 * under ConnectionGuid or opens and prepares a new one. For a new connection it fills the fields
 * table with the requested columns and the options table with the split query. It then runs the
 * call and disconnects. Finally, it reads the TABLE_ROWS response parameter into Count and pushes
 * one row. getListParam turns a comma list into trimmed strings.
 */
package LanriLor;

import java.util.Vector;

public class SapTableReader extends AbstractComponent implements SchemaProvider {

	
	public static final String TABLE = "Table";
	public static final String ROW_COUNT = "RowCount";
	public static final String ROW_INDEX = "RowIndex";
	public static final String NO_DATA = "NoData";
	public static final String COLS = "Cols";
	public static final String QUERY = "Query";
	public static final String READ_TABLE_FUNCTION = "ReadTableFunction";
	public static final String CONNECTION_GUID = "ConnectionGuid";
	public static final String COUNT = "Count";

	@Override
	public String getInfo() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("<rsb:info desc='Get columns and data from a table.'>");
		buffer.append(header);
		
		buffer.append("<input name=internalconfig#     desc='Sets a configuration setting on component.'/>");
		buffer.append("<input name='").append(TABLE).append("' desc='The table to retrieve from SAP.' required='true'/>");
		buffer.append("<input name='").append(ROW_COUNT).append("' desc='The number of rows to return.'/>");
		buffer.append("<input name='").append(ROW_INDEX).append("' desc='The index of the row to start returning data.'/>");
		buffer.append("<input name='").append(NO_DATA).append("' desc='Return only the column schema of the table.' values='true, false' default='false'/>");
		buffer.append("<input name='").append(COLS).append("' desc='The columns that will constitute the result. These can be comma separated. Default (*) includes all columns.' default='*' required=true/>");
		buffer.append("<input name='").append(QUERY).append("' desc='The query string used to filter rows.'/>");
		buffer.append("<input name='").append(READ_TABLE_FUNCTION).append("' desc='The get table function to use in case the user wants to replace RFC_READ_TABLE.' default='RFC_READ_TABLE'/>");
		buffer.append("<input name='").append(CONNECTION_GUID).append("' desc='Optional guid that can be passed in to preserve the connection.'/>");
		buffer.append("<output name='").append(COUNT).append("' desc='The number of rows.'/>");
		buffer.append("</rsb:info>");
		return buffer.toString();
	}

	@Override
	public void execute(OperationContext params) throws DataException {
		try {
			// A cached connection keeps the function, fields, options and import parameters set on
			// its first run. Only the data table is cleared, and ROWCOUNT and ROWSKIPS are applied
			// again below.
			if(!StringUtil.isEmpty(params.getInput(CONNECTION_GUID)) && connections.containsKey(params.getInput(CONNECTION_GUID))) {
				connection = (ConnectionProxy)connections.get(params.getInput(CONNECTION_GUID));
				if(!connection.isOpen())
					connection.open();

				// Selects the table whose name is "data" in any case and sets its row count to 0
				// before the reused connection runs again.
				for(int i = 0; i < connection.getTableCount(); i++) {
					connection.selectTable(i);
					
					if(connection.getTableName().toLowerCase().equals("data")) {
						connection.setRowCount(0);
						
						break;
					}
				}
			} else {
				openConnection(params);
				
				String readTableFunction = "RFC_READ_TABLE";
				if(!StringUtil.isEmpty(params.getInput(READ_TABLE_FUNCTION)))
					readTableFunction = params.getInput(READ_TABLE_FUNCTION);
				connection.setFunctionName(readTableFunction);
				
				// checkingCondition stays false except while an options row is being set. This
				// lets the catch block tell a rejected condition apart from other failures.
				checkingCondition = false;
				connection.prepare();
				checkingCondition = false;
				
				String[] cols = getListParam(params, "cols");
				// A lone "*" means all columns. It is turned into null, so the fields table is
				// left empty.
				if(cols != null && cols.length == 1 && cols[0].equals("*"))
					cols = null;
				String query = params.getInput("Query");
				
				
				for(int i = 0; i < connection.getTableCount(); i++) {
					connection.selectTable(i);
					
					// Each requested column becomes one row of the fields table, with its fieldname
					// cell set to the column name.
					if(connection.getTableName().toLowerCase().equals("fields")) {
						if(cols != null && cols.length > 0) {
							connection.setRowCount(cols.length);

							for(int j = 0; j < cols.length; j++) {
								connection.selectRow(j);
								for(int k = 0; k < connection.getColumnCount(); k++) {
									if(connection.getColumnName(k).toLowerCase().equals("fieldname"))
										connection.setColumnValueAsString(k, cols[j]);
								}
							}
						}
					} else if(connection.getTableName().toLowerCase().equals("options")) {
						if(query != null && query.length() > 0) { 

							// split the query into conditions, each ending at a space
							boolean freshCondition = true;
							Vector conditions = new Vector();
							
							do {
								int idx = query.toUpperCase().indexOf(" ");
								if(idx > 0) {
									conditions.add(query.substring(0, idx + 1));
									
									query = query.substring(idx + 1);
								} else
									freshCondition = false;
							} while(freshCondition);
							
							conditions.add(query);
							
							connection.setRowCount(conditions.size());
							for(int j = 0; j < conditions.size(); j++) {
								connection.selectRow(j);
								for(int k = 0; k < connection.getColumnCount(); k++) {
									if(connection.getColumnName(k).toLowerCase().equals("text")) {
										// The flag, message and code are set before the value is
										// written, so an exception thrown by
										// setColumnValueAsString reaches the catch block with this
										// condition's details.
										checkingCondition = true;
										this.errorDetail = "Failed on condition \"" + conditions.elementAt(j) + "\". The entered condition exceeds the maximum length allowed by SAP. Please enter a shorter condition. The allowed length is: " + connection.getColumnLength(0) + ", the entered length is: " + StringUtil.toBytes((String)conditions.elementAt(j)).length + ".";
										errorCode = 500;
										connection.setColumnValueAsString(k, (String)conditions.elementAt(j));

										checkingCondition = false;
									}
								}
							}
						}
					}
				}
				connection.setImportParameter("QUERY_TABLE", params.getInput("Table"));
				if(StringUtil.toBoolean(params.getInput("NoData"), false))
					connection.setImportParameter("NO_DATA", params.getInput("NoData"));
				
				// The prepared connection is cached only after all its tables and parameters are
				// set.
				if(!StringUtil.isEmpty(params.getInput(CONNECTION_GUID)))
					connections.put(params.getInput(CONNECTION_GUID), connection);
			}

			if(!StringUtil.isEmpty(params.getInput(ROW_COUNT)))
				connection.setImportParameter("ROWCOUNT", params.getInput(ROW_COUNT));
			if(!StringUtil.isEmpty(params.getInput(ROW_INDEX)))
				connection.setImportParameter("ROWSKIPS", params.getInput(ROW_INDEX));
			
			checkingCondition = false;
			connection.execute();
			checkingCondition = false;
		} catch(Exception e) {
			String msg = e.getMessage();
			// The buffer hint is appended only when the exception has a message that mentions
			// DATA_BUFFER_EXCEEDED.
			if(msg != null && msg.indexOf("DATA_BUFFER_EXCEEDED") != -1)
				msg += SchemaErrors.formatMessage("{0} SAP row buffer exceeded. Fewer columns must be selected.");
			// The condition-specific error is raised only when the failure happened while an
			// options row was being set and an RFCUrl input is present. Any other failure becomes
			// a SapException.
			if(checkingCondition && !StringUtil.isEmpty(params.getInput("RFCUrl")))
				throw SchemaErrors.createException("Get Row Count", "ERROR: {0}. Message: {1}", new Object[] { Integer.valueOf(errorCode), this.errorDetail });

			throw new SapException(msg);
		} finally {
			// The connection is disconnected on both success and failure, and response parameters
			// are read only after that.
			connection.disconnect();
		}

		boolean res = false;
		for(int i = 0; i < connection.getResponseParameterCount(); i++) {
			if(connection.getResponseParameterName(i).toUpperCase().equals("TABLE_ROWS")) {
				params.setOutput(COUNT, StringUtil.toInt(connection.getResponseParameterValue(i)));
				params.pushRow();
				res = true;
				
				break;
			}
		}

		if(!res)
			throw SchemaErrors.createException("Get Row Count", "The row count could not be determined. Make sure the custom RFC_READ_TABLE has been added.", new Object[0]);
	}
	
	
	/**
	 * Both null and "" give an empty array, not null. Example: " A, B " gives "A" and "B".
	 */
	protected String[] getListParam(OperationContext params, String key) throws DataException {
		String paramValue = params.getInput(key);
		if(paramValue == null)
			return new String[0];
		
		if("".equals(paramValue))
			return new String[0];

		String[] vals = StringUtil.split(paramValue, ",");
		String[] res = new String[vals.length];
		for(int i = 0; i < vals.length; i++) {
			res[i] = vals[i].trim();
		}

		return res;
	}
}
