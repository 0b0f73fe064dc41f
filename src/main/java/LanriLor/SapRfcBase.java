package LanriLor;

import java.util.Vector;

class SapRfcBase extends BaseRfc
{
	protected static final ModeType defaultMode = ModeType.DEFAULT;
	protected int paramCount;
	private boolean parseTables = true;
	protected int currentTableIndex = -1;
	protected int selectedRow;
	private int timeout = 60;
	protected ConnectionSettings connection = new ConnectionSettings();
	protected Destination destination = new Destination();
	protected Vector tables = new Vector();
	protected Vector requestParams = new Vector();
	protected Vector responseParams = new Vector();
	protected int transactionMode = 0;
	protected StringBuf transactionId = new StringBuf();
	protected int intType = -1;
	protected boolean nonUnicodeMode = false;
	public ModeType mode;
	protected Object initialState;
	protected Object defaultState;
	protected Object userState;
	public Object sapConnection;
	public Object sapSession;
	protected Object lastState;
	private boolean jcoLoaded;
	public String lastErrorMessage;

    public SapRfcBase(Object owner, Object caller) {
        super(owner, caller);
        mode = defaultMode;
        initialState = null;
        defaultState = null;
        userState = null;
        sapConnection = null;
        sapSession = null;
        lastState = null;
        jcoLoaded = false;
        lastErrorMessage = null;
        paramCount = 0;
        resetState(false);
        transactionMode = 0;
        nonUnicodeMode = false;
    }

    public ConnectionSettings getConnection()
    {
        return connection;
    }

    public Destination getDestination()
    {
        return destination;
    }

    public Vector getRequestParams()
    {
        return requestParams;
    }

    public Vector getResponseParams() {
        return responseParams;
    }

    public void setConnection(ConnectionSettings connection) {
        this.connection = connection;
    }

    public void setTimeout(int rcvtimeout, boolean sndtimeout) {
        timeout = rcvtimeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public int setTransactionMode(int transMode) {
        if(transMode != 0 && transMode != 1)
        {
            throw new ConfigException(804, "Invalid TransactionMode.");
        } else
        {
            transactionMode = transMode;
            return 0;
        }
    }

    public int getTransactionMode() {
        return transactionMode;
    }

    public int setTransactionId(String value) {
        if(!value.equals("") && value.length() != 24)
            throw new ConfigException(812, "Invalid transaction id, the length of transaction id must be 24.");
        else
            return transactionId.set(value);
    }

    public String getTransactionId() {
        return transactionId.get();
    }

    protected Table getCurrentTable()
    {
        return (Table)tables.get(currentTableIndex);
    }

    // check the validity of the currentTableIndex
    // soft=true will not throw exception
    protected boolean checkCurrentTable(boolean soft)
    {
        return checkTableIndex(currentTableIndex, soft);
    }

    // given an index, check the validity of the currentTableIndex
    // soft=true will not throw exception
    protected boolean checkTableIndex(int idx, boolean soft) throws ConfigException
    {
        if(idx < 0 || idx >= tables.size())
            if(!soft) throw new ConfigException(432, "Invalid Table Index (out of bounds).");
            else return false;
        return true;
    }

    public int getTableCount() {
        return tables.size();
    }

    public int getCurrentTableIndex() {
        return currentTableIndex;
    }

    // get the row count of the current table
    public int getRowCount() {
        if(checkCurrentTable(true))
            return getCurrentTable().getSize();
        else
            return -1;
    }

    // get the current table name (soft call)
    public String getCurrentTableName()
    {
        if(checkCurrentTable(true))
            return getCurrentTable().getName();
        else
            return "";
    }

    // get the value of the current table (soft call)
    public String getCurrentTableValue()
    {
        if(checkCurrentTable(true))
            return getCurrentTable().getValue();
        else
            return "";
    }

    public Table getTable(int idx) {
    	if(idx < getTableCount())
            return (Table)tables.elementAt(idx);
        else
    	   throw new ConfigException(432, "Invalid Table Index (out of bounds).");
	}

    public void resizeTables(int idx) {
    	ensureTables(idx, false);
    }
    
    // if any of the tables don't exist, create corresponding table(s),
    // otherwise truncate the list
    protected void ensureTables(int desired, boolean create)
    {
    	int needed = 0;

    	if (desired > tables.size()) {
    		needed = desired - tables.size();

    		while (needed-- > 0) {
    			// create new table
    			Table newTable = new Table();

    			// set unicode, intType and abapTable flags
    			newTable.setUnicode(unicode);
    			newTable.setIntType(intType);
    			newTable.setAbapTable(create);
    			tables.addElement(newTable);
    		}
    	} else {
    		tables.setSize(desired);
    	}
    }

    public void setCurrentTable(int idx) {
        // is the index valid?
    	checkTableIndex(idx, false);

        currentTableIndex = idx;
        selectedRow = getCurrentTableRowCount() > 0 ? 0 : -1;
    }

    public void setCurrentTableValue(String value) {
    	checkCurrentTable(false);
        getCurrentTable().setValue(value);
    }

    public void setCurrentTableName(String value) {
    	checkCurrentTable(false);
        getCurrentTable().setName(value);
    }

    public void setCurrentTableRow(int idx) {
    	checkCurrentTable(false);
        getCurrentTable().selectRow(idx);
    }

    public void setCurrentTableType(int value) {
    	checkCurrentTable(false);
        getCurrentTable().setTableType(value);
    }

    public void setSelectedRow(int idx) {
        // do we wish to change the currently selected row?
        if(idx != -1) setCurrentTableRow(idx);
        // indicate what row was selected
        selectedRow = idx;
    }

    public void writeBytes(byte b[]) {
    	// select the row
        setCurrentTableRow(selectedRow);
        // set value of the selected row
        getCurrentTable().setRowBytes(selectedRow, b, this);
    }

    public int getCurrentTableRowCount() {
        if(checkCurrentTable(true))
            return getCurrentTable().getRowCount();
        else
            return 0;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public byte[] getBytes() {
        try {
          setCurrentTableRow(selectedRow);
        } catch(ConfigException ce) {
          return emptyBytes;
        }

        return getCurrentTable().getRowBytes(selectedRow, this);
    }

    public Vector getRowFields() {
        if(selectedRow == -1)
        {
            // no row selected: describe the columns of the current table
            Vector v = new Vector();

            if(checkCurrentTable(true))
            {
                Table t = getCurrentTable();

                for(int i = 0; i < t.getColumnCount(); i++)
                {
                    ColumnEntry f = new ColumnEntry(
                        t.getColumnName(i),
                            t.getColumnOffset(i),
                             t.getColumnLength(i),
                              intType,
                               t.getColumnType(i),
                                t.getColumnDecimals(i),
                                 unicode);
                    v.add(f);
                }
            }

            return v;
        }
        else
        {
            setCurrentTableRow(selectedRow);
            return getCurrentTable().getRow(selectedRow).getFields();
        }
    }

    public void putBytes(String s, byte b[]) {
    }

    public boolean isConnected()
    {
        return (sapConnection != null);
    }

    public void connect()
    {
        applyConnectionType();

        if(connection.getConnectionType() == 4)
        {
            connectSap();
            return;
        }

        throw new ConfigException(-1, "Invalid connection type. Only SOAP and Java Connector are supported on this platform.");
    }

    public int loadTable()
    {
        readTable();
        return 0;
    }

    public void disconnect()
    {
        disconnectSap();
    }

    public void sendCommand(String command)
    {
        reportError(802, "This function is not available when using the Java Connector.");
    }

    public int execute() throws ConfigException
    {
        readAttributes();
        return 0;
    }

    private void loadJco()
    {
        // check to see if Jco is loaded
        if (jcoLoaded) return;

        // try to load Jco
        try {
            Class.forName("com.sap.conn.jco.ext.Environment");
            jcoLoaded = true;
        }

        catch (java.lang.ClassNotFoundException e) {
            throw new ConfigException(816, "SAP JCo library not found: verify the correct jar file is present.");
        }
    }

    private void connectSap() {
    	loadJco();
    	SapBridge.connect(this);
        if (sapConnection == null)
            throw new ConfigException(805, "Unable to connect to SAP system");
    }

    private void disconnectSap() {
    	if (sapConnection == null)
    		return;
    	
        loadJco();
        SapBridge.disconnect(this);
        sapConnection = null;
        sapSession = null;
    }

    private void readAttributes() {
        loadJco();        
        SapBridge.readAttributes(sapConnection, destination);
    }

    private void invokeFunction(String funcName) {
        loadJco();
        SapBridge.invoke(funcName, this);
    }

    private void handleTransaction() {
        loadJco();
    	SapBridge.handleTransaction(sapConnection, transactionId);
    }

    private int executeFunction(String funcName) {
        loadJco();
        SapBridge.callFunction(funcName, this, sapConnection, lastState, transactionMode, transactionId, requestParams, responseParams, tables, paramCount);
        return 0;
    }

    private void readTable() {
        loadJco();
    	SapBridge.readTable(getCurrentTableValue(), sapConnection, getCurrentTable(), tables);
    }

       // BaseRFC methods implementation below

       public int reset()
       {
           return resetState(true);
       }

       private int resetState(boolean resetConnection)
       {
           // close any open connections
           if(resetConnection)
               if(getConnection().getConnectionType() == 4)
                   disconnect();

           // clear internal data structures
           connection.reset();
           destination.reset();
           tables.clear();
           requestParams.clear();
           responseParams.clear();
           currentTableIndex = -1;
           selectedRow = -1;
           transactionId.clear();
           setHandle(initialState);
           setHandle(defaultState);
           onReset();

           // reset properties to default values
           parseTables = true;
           timeout = 60;

           paramCount = 0;
           return 0;
      }

      @Override
      public void clearState() throws ConfigException
      {
      }

      // helper methods
      protected void addRequestParam(String column, String data, int length)
      {
    	  requestParams.addElement(new FieldEntry(column, data, length));
      }

      protected void addRequestParamFull(String column, String data, String tabName, int type, int dec, int fieldSize, String text)
      {
    	  requestParams.addElement(new FieldEntry(column, data, tabName, type, dec, fieldSize, text));
      }

      protected void addResponseParam(String column, String data, String tabName, int type, int dec, int fieldSize, String text)
      {
    	  responseParams.addElement(new FieldEntry(column, data, tabName, type, dec, fieldSize, text));
      }
      
      public void runFunction(String name, boolean loadInterface, boolean includeNested)
      {
          // either load the function interface or invoke the function
          if(loadInterface)
              loadFunctionInterface(name, true, loadInterface, includeNested);
          else
              invokeFunction(name);
      }

      public int invokeFunctionName(String name, boolean c, boolean d)
      {
          // call the function now
          return executeFunction(name);
      }

     @Override
     protected String handleProperty(ParamAttributes params)
     {
        if(params.matches("ParseTables"))
        {
            if(params.isGet())
                return parseTables ? "True" : "False";
            else
            {
                // accept "true" or "false", (TRUE/FALSE, etc...)
                parseTables = params.getBoolean();
                return "";
            }
        }

        if(params.matches("IntType"))
        {
            if(params.isGet())
                return intType + "";
            else
            {
                int type = params.getInt();

                // only allow values of 0 or 1
                if(type != 0 && type != 1)
                    throw new ConfigException(816, "Invalid int type value.");

                intType = type;
                return "";
            }
        }

        // some of the following functions are specific to the
        // RFC connection. They are designed through OnProperty
        // so as to provide a consistent interface to the user
        if(params.matches("MessageServer"))
        {
            if(params.isGet())
                return connection.getMessageServer();
            else
            {
                connection.setMessageServer(params.getString());
                return "";
            }
        }

        if(params.matches("SystemID"))
        {
            if(params.isGet())
                return connection.getSystemId();
            else
            {
                connection.setSystemId(params.getString());
                return "";
            }
        }

        if(params.matches("Group"))
        {
            if(params.isGet())
                return connection.getGroup();
            else
            {
                connection.setGroup(params.getString());
                return "";
            }
        }

        if(params.matches("SncName"))
        {
            if(params.isGet())
                return connection.getSncName();
            else
            {
                connection.setSncName(params.getString());
                return "";
            }
        }

        if(params.matches("SncQop"))
        {
            if(params.isGet())
                return connection.getSncQop() + "";
            else
            {
                connection.setSncQop(params.getInt());
                return "";
            }
        }

        if(params.matches("SncMode"))
        {
            if(params.isGet())
                return connection.getSncMode() + "";
            else
            {
                connection.setSncMode(params.getBoolean());
                return "";
            }
        }


        if(params.matches("SncPartnerName"))
        {
            if(params.isGet())
                return connection.getSncPartnerName() + "";
            else
            {
                connection.setSncPartnerName(params.getString());
                return "";
            }
        }

        if(params.matches("SncLibPath"))
        {
            if(params.isGet())
                return connection.getSncLibPath();
            else
            {
                connection.setSncLibPath(params.getString());
                return "";
            }
        }

        if(params.matches("RequestParamText"))
        {
        	int idx = params.getIndex();

	        // get parameter text for request parameter
	        if(params.isGet())
	        {
                if(idx >= requestParams.size())
                    return "";
                else
                    return ((FieldEntry)requestParams.get(idx)).getText();
	        }

            return "";
        }

        if(params.matches("ResponseParamText"))
        {
        	int idx = params.getIndex();

	        // get parameter text for response parameter
	        if(params.isGet())
	        {
	        	if(idx >= responseParams.size())
	        		return "";
	        	else
	        		return ((FieldEntry)responseParams.get(idx)).getText();
	        }

	        return "";
        }


        if(params.matches("NonUnicodeMode"))
        {
        	if(params.isGet()) return nonUnicodeMode + "";
        	else
        	{
        		nonUnicodeMode = params.getBoolean();
        		return "";
        	}
        }

        return super.handleProperty(params);
     }

	protected void applyConnectionType()
    {
		int connType = connection.getConnectionType();

		if(connType == 1)
		{
			legacy = false;
			unicode = false;
		}
		else if(connType == 2)
		{
			legacy = false;
			unicode = true;
		}
		else if(connType == 0)
		{
			legacy = true;
			unicode = false;
		}
    }

    protected int ensureTransactionId()
    {
        handleTransaction();
        return 0;
    }

    int toSapType(char v)
    {
    	return Table.toSapType(v);
    }
    
    // reads the interface of the named function through RFC_GET_FUNCTION_INTERFACE
    // and builds the request/response parameters and tables from it;
    // a row with parameter class 'X' ends the interface description
    protected void loadFunctionInterface(String name, boolean requestInterface, boolean includeTables, boolean includeNested)
    {
    	int rowNum = 0;

    	// clear all relevant structures
    	responseParams.clear();
    	requestParams.clear();
    	tables.clear();

    	// add the request parameters of RFC_GET_FUNCTION_INTERFACE
    	addRequestParam("FUNCNAME", name, 0);
        addRequestParam("NONE_UNICODE_LENGTH", "X", 0);

    	// build the PARAMS table that receives the interface description
    	Table paramTable = new Table();
    	paramTable.setAbapTable(false);
    	paramTable.setUnicode(unicode);
    	paramTable.setIntType(intType);
    	paramTable.setValue("PARAMS");

    	// Hard-wiring the column layout...
    	if(unicode) {
	    	paramTable.setRecordLength(404);
	    	paramTable.addColumn("PARAMCLASS", 0, 2, 'C');
	    	paramTable.addColumn("PARAMETER", 2, 60, 'C');
	    	paramTable.addColumn("TABNAME", 62, 60, 'C');
	    	paramTable.addColumn("FIELDNAME", 122, 60, 'C');
	    	paramTable.addColumn("EXID", 182, 2, 'C');
	    	paramTable.addColumn("POSITION", 184, 4, 'I');
	    	paramTable.addColumn("OFFSET", 188, 4, 'I');
	    	paramTable.addColumn("INTLENGTH", 192, 4, 'I');
	    	paramTable.addColumn("DECIMALS", 196, 4, 'I');
	    	paramTable.addColumn("DEFAULT", 200, 42, 'C');
	    	paramTable.addColumn("PARAMTEXT", 242, 158, 'C');
    	}
    	else {
	    	paramTable.setRecordLength(212);
	    	paramTable.addColumn("PARAMCLASS", 0, 1, 'C');
	    	paramTable.addColumn("PARAMETER", 1, 30, 'C');
	    	paramTable.addColumn("TABNAME", 31, 30, 'C');
	    	paramTable.addColumn("FIELDNAME", 61, 30, 'C');
	    	paramTable.addColumn("EXID", 91, 1, 'C');
	    	paramTable.addColumn("POSITION", 92, 4, 'I');
	    	paramTable.addColumn("OFFSET", 96, 4, 'I');
	    	paramTable.addColumn("INTLENGTH", 100, 4, 'I');
	    	paramTable.addColumn("DECIMALS", 104, 4, 'I');
	    	paramTable.addColumn("DEFAULT", 108, 21, 'C');
	    	paramTable.addColumn("PARAMTEXT", 129, 79, 'C');
    	}

    	paramCount = 1;
    	// add the table to the existing collection of tables
    	tables.addElement(paramTable);

    	// set the current row
    	setCurrentTable(0);

    	// execute the RFC_GET_FUNCTION_INTERFACE function
        try
        {
    		invokeFunctionName("RFC_GET_FUNCTION_INTERFACE", true, includeNested);
    	}
        catch(ConfigException ce)
    	{
    		throw new ConfigException(ce.getCode(), "Error retrieving function interface: " + name + ". (" + ce.getMessage() + ").");
    	}

    	// get the PARAMS table
    	// the complete interface
    	// description will be reflected in it
    	Table interfaceTable = (Table)tables.elementAt(0);
    	if(interfaceTable == null)
    		throw new ConfigException(508, "Error retrieving function interface.");

    	// ensure that the request & response params are empty
    	responseParams.clear();
    	requestParams.clear();

    	Vector<String> tableNames = new Vector<String>();
    	Vector<String> tabNames = new Vector<String>();

        IndexList exportRefes = new IndexList();
        IndexList importRefs = new IndexList();

    	// translate the function parameters metadata
    	// into the SAP library format
    	for(int i = 0; i < interfaceTable.getRowCount(); i++)
    	{
    		// get the current row
    		Row tableRow = interfaceTable.getRow(i);
    		if(tableRow == null)
    		{
    			throw new ConfigException(508, "Error extracting rows from table.");
    		}

    		// get the parameter class
    		char cParamClass = tableRow.getValue("PARAMCLASS").charAt(0);

    		// check for the termination symbol
    		if(cParamClass == 'X')
    			break;

    		// get the parameter data type
    		int sapDataType = toSapType(tableRow.getValue("EXID").charAt(0));

    		// get the parameter name
    		String fieldName = tableRow.getValue("PARAMETER").trim();

    		// get the table name
    		String tableName = tableRow.getValue("TABNAME").trim();

    		// fetch field details
    		int dec = toInt(tableRow.getValue("DECIMALS"));
    		int intLen = toInt(tableRow.getValue("INTLENGTH"));
    		String text = tableRow.getValue("PARAMTEXT").trim();


    		// check if the field is an import or an export
    		switch(cParamClass)
    		{

    			case 'T': // use this case to hold all the table parameters

    				// add the table information to the arrays
    				// to be used later by addTable
    				tableNames.addElement(fieldName);
    				tabNames.addElement(tableName);
    				break;

    			case 'I': // import parameter

    				// determine how to handle the parameter
    				if(requestInterface)
    				{
    					// add the parameter to the request
    					addRequestParamFull(fieldName, "", tableName, sapDataType, dec, intLen, text);

                        if(sapDataType == DbConnection.STRUCTURE || (sapDataType == DbConnection.TABLE && !includeTables))
                            importRefs.add(requestParams.size() - 1);
    				}
    				else
    				{
    					// add the parameter to the response
    					addResponseParam(fieldName, "", tableName, sapDataType, dec, intLen, text);

                        if(sapDataType == DbConnection.STRUCTURE || (sapDataType == DbConnection.TABLE && !includeTables))
                            exportRefes.add(responseParams.size() - 1);
    				}

    				break;

    			case 'E': // export parameter

    				// determine how to handle the parameter
    				if(requestInterface)
    				{
                        // add the parameter to the response
                        addResponseParam(fieldName, "", tableName, sapDataType, dec, intLen, text);

                        if(sapDataType == DbConnection.STRUCTURE || (sapDataType == DbConnection.TABLE && !includeTables))
                            exportRefes.add(responseParams.size() - 1);                    }
                    else
                    {
                        // add the parameter to the request
                        addRequestParamFull(fieldName, "", tableName, sapDataType, dec, intLen, text);

                        if(sapDataType == DbConnection.STRUCTURE || (sapDataType == DbConnection.TABLE && !includeTables))
                            importRefs.add(requestParams.size() - 1);
                    }
    				break;

    		}
    	}

    	// drop the PARAMS table
    	resizeTables(0);

    	// now we have an association between a table
    	// and a field that holds the table's data-buffer.
    	// first, let's add simple tables.
    	for(int i = 0; i < tableNames.size(); i++)
    	{
    		// call the addTable method
    		// this method is implemented by the subclasses
    		addTable(tableNames.elementAt(i), tabNames.elementAt(i), -1);
    	}

        // add response parameter which either structures or tables
        for(int i = 0; i < exportRefes.size(); i++)
        {
            FieldEntry field = (FieldEntry)responseParams.elementAt(exportRefes.get(i));

            if(field.getType() == DbConnection.STRUCTURE || field.getType() == DbConnection.TABLE)
            {
                addTable(field.getName(), field.getTabName(), -1);
                
                int idx = tables.size() - 1;
                Table t = (Table)tables.elementAt(idx);

                if(field.getType() == DbConnection.STRUCTURE)
                    t.setTableType(1);

                field.tableIndex = idx;
            }
        }

        // add the request parameters which are either structures or tables
        for(int i = 0; i < importRefs.size(); i++)
        {
            FieldEntry field = (FieldEntry)requestParams.elementAt(importRefs.get(i));

            if(field.getType() == DbConnection.STRUCTURE || field.getType() == DbConnection.TABLE)
            {
                addTable(field.getName(), field.getTabName(), -1);
                
                int idx = tables.size() - 1;
                Table t = (Table)tables.elementAt(idx);

                if(field.getType() == DbConnection.STRUCTURE)
                    t.setTableType(1);

                field.tableIndex = idx;
            }
        }

        // select the current table as the first table
    	paramCount = tableNames.size();
    	if(getTableCount() == 0)
    	    currentTableIndex = -1;
    	else
    	    currentTableIndex = 0;
    }

    //
    // These functions need to be implemented in each respective connection type
    //

    protected int addTable(String parameter, String structure, int c)
    {
    	return 0;
    }

    protected void setHandle(Object s)
    {
    }
    
    protected void onReset()
    {
    }
}
