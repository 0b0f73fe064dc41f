/*
 * Reads the rows of a named table over a remote function call and pushes them as output rows.
 * execute either reuses a client cached under a connection guid or builds a new one. A new client
 * gets the requested column names in its fields table and the query, split into words, in its
 * options table before the call runs. Afterwards execute reads each column's name, byte offset and
 * length from the fields table and slices every row of the data table into cells by those ranges.
 * The client, the connections map, the failure fields and the encoding all come from the base
 * class.
 */
package LanriLor;

import java.util.HashMap;
import java.util.Vector;

public class GetTableOperation extends BaseOperation implements SchemaProvider
{
	public static final String TABLE = "Table";
	public static final String ROW_COUNT = "RowCount";
	public static final String ROW_INDEX = "RowIndex";
	public static final String NO_DATA = "NoData";
	public static final String COLS = "Cols";
	public static final String QUERY = "Query";
	public static final String READ_TABLE_FUNCTION = "ReadTableFunction";
	public static final String CONNECTION_GUID = "ConnectionGuid";

	public String getInfo(){
		return "<rsb:info desc='Get columns and data from a table.'>" + infoHeader
			+ "<input name=internalconfig#     desc='Sets a configuration setting on component.'/>"
			+ "<input name='" + TABLE + "' desc='The table to retrieve from SAP.' required='true'/>"
			+ "<input name='" + ROW_COUNT + "' desc='The number of rows to return.'/>"
			+ "<input name='" + ROW_INDEX + "' desc='The index of the row to start returning data.'/>"
			+ "<input name='" + NO_DATA + "' desc='Return only the column schema of the table.' values='true, false' default='false'/>"
			+ "<input name='" + COLS + "' desc='The columns that will constitute the result. These can be comma separated. Default (*) includes all columns.' default='*' required=true/>"
			+ "<input name='" + QUERY + "' desc='The query string used to filter rows.'/>"
			+ "<input name='" + READ_TABLE_FUNCTION + "' desc='The get table function to use in case the user wants to replace RFC_READ_TABLE.' default='RFC_READ_TABLE'/>"
			+ "<input name='" + CONNECTION_GUID + "' desc='Optional guid that can be passed in to preserve the connection.'/>"
			+ "</rsb:info>";
	}

	public void execute(OperationContext con) throws DataException{

		boolean noData = false;

		try{
			// A cached client skips all setup below and only empties its "data" table; the table,
			// columns and query set when it was cached stay in force.
			if (!StringUtil.isNullOrEmpty(con.getInput(CONNECTION_GUID)) &&
					connections.containsKey(con.getInput(CONNECTION_GUID))) {

				// reuse the connection cached under this guid
				client = (SapClient)connections.get(con.getInput(CONNECTION_GUID));
				// A cached client may have been disconnected by the previous call's finally block,
				// so it is reopened here.
				if (!client.isOpen()){
					client.open();
				}

				for (int i = 0; i < client.getTableCount(); i++){
					client.selectTable(i);
					// Emptying the data table keeps rows from the previous run out of this result.
					if (client.getTableName().toLowerCase().equals("data")){
						client.setRowCount(0);
						break;
					}
				}
			} else {

				createClient(con);
				String readTableFunction = "RFC_READ_TABLE";
				
				if (!StringUtil.isNullOrEmpty(con.getInput(READ_TABLE_FUNCTION))){
					readTableFunction = con.getInput(READ_TABLE_FUNCTION);
				}

				client.setFunctionName(readTableFunction);

				// hasFailure is cleared around prepare so that an exception there is reported with
				// its own message rather than a stored condition failure.
				hasFailure = false;
				client.prepare();
				hasFailure = false;

				String[] colList = getListParam(con, COLS);
				// A lone * means all columns, so the fields table is left unfilled; an empty Cols
				// input gives an empty array and has the same effect.
				if (colList != null && colList.length == 1 && colList[0].equals("*")){
					colList = null;
				}

				String query = con.getInput(QUERY);

				for (int i = 0; i < client.getTableCount(); i++){

					client.selectTable(i);
					if (client.getTableName().toLowerCase().equals("fields")){

						if (colList != null && colList.length > 0){

							client.setRowCount(colList.length);
							for (int j = 0; j < colList.length; j++){
								client.selectRow(j);

								for (int k = 0; k < client.getColumnCount(); k++){
									if (client.getColumnName(k).toLowerCase().equals("fieldname")){
										client.setColumnValueAsString(k, colList[j]);
									}
								}
							}
						}
					}else if (client.getTableName().toLowerCase().equals("options")){

						if (query != null && query.length() > 0){

							boolean more = true;
							Vector commands = new Vector();

							do{

								// Each piece keeps its trailing space, so the query A EQ B becomes
								// the rows "A ", "EQ " and "B", with the last piece added after
								// the loop. A space at position 0 stops the split and leaves the
								// rest as one row.
								int pos = query.toUpperCase().indexOf(" ");
								if (pos > 0){
									commands.add(query.substring(0, pos+1));
									query = query.substring(pos+1);
								}else{
									more = false;
								}
							}while (more);

							commands.add(query);

							client.setRowCount(commands.size());
							for (int j = 0; j < commands.size(); j++){

								client.selectRow(j);

								for (int k = 0; k < client.getColumnCount(); k++){

									if (client.getColumnName(k).toLowerCase().equals("text")){
										// The message is prepared before the row is written. If
										// the write throws on an over-long piece and an RFC URL
										// input is given, the catch block reports this condition;
										// the flag is cleared once the write succeeds.
										hasFailure = true;

										failureMessage = "Failed on condition \"" + commands.elementAt(j) + "\". "
											+ "The entered condition exceeds the maximum length allowed by SAP. "
											+ "Please enter a shorter condition. The allowed length is: "
											+ client.getColumnLength(0) + ", the entered length is: " + StringUtil.toBytes((String)commands.elementAt(j)).length + ".";
										failureCode = 500;

										client.setColumnValueAsString(k, (String)commands.elementAt(j));

										hasFailure = false;
									}
								}
							}
						}
					}
				}

				// The table name is always sent in upper case.
				client.setImportParameter("QUERY_TABLE", con.getInput(TABLE).toUpperCase());

				noData = StringUtil.toBoolean(con.getInput(NO_DATA), false);
				// NO_DATA is forwarded only when it parses as true, and then as the raw input
				// text.
				if (noData) client.setImportParameter("NO_DATA", con.getInput(NO_DATA));

				// The client is cached with its fields, options and table name set but before it
				// runs, so a later call with this guid reuses all three.
				if (!StringUtil.isNullOrEmpty(con.getInput(CONNECTION_GUID))){
					connections.put(con.getInput(CONNECTION_GUID), client);
				}
			}

			// Row count and skip are applied on both paths, so repeated calls with one cached
			// client can page through the table.
			if (!StringUtil.isNullOrEmpty(con.getInput(ROW_COUNT))) client.setImportParameter("ROWCOUNT", con.getInput(ROW_COUNT));
			if (!StringUtil.isNullOrEmpty(con.getInput(ROW_INDEX))) client.setImportParameter("ROWSKIPS", con.getInput(ROW_INDEX));

			hasFailure = false;
			client.execute();
			hasFailure = false;

		}catch(Exception e){
			String errorMessage = e.getMessage();

			// Wide rows can overflow the returned row buffer, so this error gets advice about
			// selecting fewer columns.
			if (errorMessage != null && errorMessage.indexOf("DATA_BUFFER_EXCEEDED") != -1) {

				errorMessage += " You may only select limited columns at a time to avoid exceeding the SAP row buffer. "
					+ "Please select fewer columns and try again.";
			}

			// report the recorded condition failure
			if (hasFailure && !StringUtil.isNullOrEmpty(con.getInput(ConnectionParams.RFC_URL))) {

				throw SchemaErrors.createException("GetTable", "ERROR: {0}. Message: {1}", new Object[] { failureCode, failureMessage });
			}

			throw new OperationException(errorMessage);
		}finally{

			// The result tables below are read from the client after this disconnect.
			client.disconnect();
		}

		Vector colNames = new Vector();
		int[] colOffsets = new int [0];
		int[] colLengths = new int [0];
		String colName = "";

		// The "fields" table returned by the call gives each column's name, byte offset and byte
		// length within a data row.
		for (int i = 0; i < client.getTableCount(); i++){
			client.selectTable(i);

			if (client.getTableName().toLowerCase().equals("fields")){

				// The three arrays share the fields row index, so colNames.get(k), colOffsets[k]
				// and colLengths[k] describe one column as long as each row carries one fieldname.
				colOffsets = new int[client.getRowCount()];
				colLengths = new int[client.getRowCount()];

				for (int j = 0; j < client.getRowCount(); j++){
					client.selectRow(j);

					for (int k = 0; k < client.getColumnCount(); k++){
						colName = client.getColumnName(k).toLowerCase();

						if (colName.equals("fieldname")){
							// Values arrive as bytes, are decoded with the configured encoding
							// when one is set, and are then trimmed; a non-numeric length or
							// offset throws NumberFormatException out of execute.
							if (!StringUtil.isNullOrEmpty(encoding)) {
								colNames.add(StringUtil.decodeWith(client.getColumnValue(k), encoding).trim());
							} else {
								colNames.add(StringUtil.decode(client.getColumnValue(k)).trim());
							}
						}else if (colName.equals("length")){
							if (!StringUtil.isNullOrEmpty(encoding)) {
								colLengths[j] = Integer.parseInt(StringUtil.decodeWith(client.getColumnValue(k), encoding).trim());
							} else {
								colLengths[j] = Integer.parseInt(StringUtil.decode(client.getColumnValue(k)).trim());
							}
						}else if (colName.equals("offset")){
							if (!StringUtil.isNullOrEmpty(encoding)) {
								colOffsets[j] = Integer.parseInt(StringUtil.decodeWith(client.getColumnValue(k), encoding).trim());
							} else {
								colOffsets[j] = Integer.parseInt(StringUtil.decode(client.getColumnValue(k)).trim());
							}
						}
					}
				}
			}
		}

		ResultRow crow = con.getOutputRow();
		HashMap coltab = new HashMap();

		// The empty map is set first, so a result with no data rows carries no column names.
		crow.setHeaderMode(true);
		crow.setColumns(coltab);

		// On the cached path noData stays false, so data rows are read there.
		if (!noData) {

			for (int i = 0; i < client.getTableCount(); i++){
				client.selectTable(i);

				if (client.getTableName().toLowerCase().equals("data")){

					for (int j = 0; j < client.getRowCount(); j++){

						Vector rowValues = new Vector(colNames.size());
						client.selectRow(j);

						for (int k = 0; k < colNames.size(); k++){

							int offset = colOffsets[k];
							int size = colLengths[k];

							String cellValue = "";
							// Each data row is one byte array in column 0. With offset 3 and
							// length 5, a 10-byte row yields bytes 3 to 7, a 6-byte row yields
							// only bytes 3 to 5, and a 3-byte row leaves the cell empty.
							if (client.getColumnValue(0).length > offset + size){
								if (!StringUtil.isNullOrEmpty(encoding)) {
									cellValue = StringUtil.decodeRangeWith(client.getColumnValue(0), offset, size, encoding);
								} else {
									cellValue = StringUtil.decodeRange(client.getColumnValue(0), offset, size);
								}
							}else if (client.getColumnValue(0).length > offset){
								if (!StringUtil.isNullOrEmpty(encoding)) {
									cellValue = StringUtil.decodeRangeWith(client.getColumnValue(0), offset, client.getColumnValue(0).length - offset, encoding);
								} else {
									cellValue = StringUtil.decodeRange(client.getColumnValue(0), offset, client.getColumnValue(0).length - offset);
								}
							}

							rowValues.add(cellValue);

							// add column to the table
							if (j == 0) {

								// Names are mapped to their index only while reading the first
								// row; a repeated name keeps its last index.
								coltab.put(colNames.get(k), k);
							}
						}

						if (j == 0) {

							crow.setColumns(coltab);
						}

						crow.addValues(rowValues);
						con.pushRow();
					}
				}
			}
		}
	}

	/**
	 * Null and empty input both give an empty array; otherwise each comma-separated piece is
	 * trimmed, so "A, B" yields A and B.
	 */
	protected String[] getListParam(OperationContext con, String param) throws DataException{

		String value = con.getInput(param);
		if (value == null) return new String[0];
		else if ("".equals(value)) return new String[0];

		String[] values = StringUtil.split(value, ",");
		String[] result = new String[values.length];

		for (int i = 0; i < values.length; i ++){
			result[i] = values[i].trim();
		}
		return result;
	}
}
