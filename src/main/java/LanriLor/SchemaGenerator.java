/*
 * Builds a schema file for one function from two metadata requests, then writes it as script text.
 * execute runs an interface lookup whose rows arrive through addRow into parameterRows.
 * parseParameters splits those rows into scalar inputs, input tables, scalar outputs and output
 * tables. A second request fetches the fields of the collected tables, which collectTables expands
 * into inputColumns and outputColumns. After sortColumns orders them, the file is written.
 * parameterRows is cleared before each request, and returnTableFilter and schemaType must be set
 * before parseParameters reads them.
 */
package LanriLor;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * SchemaGenerator produces View (.rsd) or Stored Procedure (.rsb)
 * schema files for SAP functions.
 */
public class SchemaGenerator extends TableMetadata implements SchemaProvider, RowReceiver {
  
	private static final String [] sapTypeNames = {"ACCP","CHAR","CLNT","CUKY","CURR","DATS","DEC",
		"FLTP","DF34_RAW","DF34_SCL","DF34_DEC","DF16_RAW","DF16_SCL","DF16_SCL",
		"DF16_DEC","INT1","INT2","INT4","LANG","LCHR","LRAW","NUMC","PREC","QUAN",
		"RAW","RAWSTRING","STRING","SSTRING","TIMS","UNIT","VARC"};
	private static final String [] sapTypeCodes = {"C","N","D","T","X","I","P","F",
		"b","s","g","y","u","v","h","l"};
	
	/**
	 * Set by execute, which then reads its inputs and writes its outputs through this field.
	 */
	private OperationContext con;
	/**
	 * Fields of input table parameters, one copy per parameter that uses the table, filled by
	 * collectTables.
	 */
	private Vector inputColumns = new Vector();
	private Vector outputColumns = new Vector();
	/**
	 * Maps a table name to the table or structure parameters (type codes u, v, h) that use it; its
	 * keys decide which output tables are requested and expanded.
	 */
	private Hashtable tableColumnsByName = new Hashtable();
	/**
	 * Scalar import parameters keyed by field name; a later parameter with the same field name
	 * replaces an earlier one.
	 */
	private Hashtable inputParams = new Hashtable();
	/**
	 * Maps a table name to the import parameters of type code u that use it.
	 */
	private Hashtable inputTables = new Hashtable();
	/**
	 * Upper-cased names from ReturnTables; an empty vector means no filtering.
	 */
	private Vector returnTableFilter = new Vector();
	private Vector parameterRows = new Vector();
	/**
	 * Only the exact value "View" produces a .rsd view; any other value is treated as a stored
	 * procedure and written as .rsb.
	 */
	private String schemaType = "View";
	
	/**
   * Return information about this module.
   * @return this modules information
   */
	public String getInfo() {
    // Builds the module's self-description as markup; the spacing inside the literals is written
    // out as-is.
    StringBuffer info = new StringBuffer();
    
    // main details for module
    info.append("<rsb:info" 
      + "                     " 
      + "\tdesc='Creates the schema for the tables specified at location.'>");
      
    // function parameter
    info.append("<input name='Function'" 
      + "         desc='The name of the function to create the schemas for.'"
      + " required='true' />");
           
    //optional function description
    info.append("<input name='FunctionDescription' desc='An optional description " +
    		"of the function.'/>");
    
    // filter return tables
    info.append("<input name='ReturnTables'     desc='A comma separated list of tables that should be returned.'" 
		 + " default='*'" + "/>");
    
    // schemaType type
    info.append("<input name='SchemaType'       desc='The type of schema to generate.'" 
		 + " default='View'"
		 + " values='View,Stored Procedure'"
		 + "/>");
          
    // results from processing request
    info.append("<output name='Result' 			    desc='Success or Failure.'/>");
    info.append("<output name='SchemaFile' 		  desc='The generated schema file.'/>");
    info.append("<output name='Columns' 		    desc='The number of columns found.'/>");
    
    info.append("</rsb:info>");
    return info.toString();
  }
	
  /**
   * Main entry point to module.
   * 
   * @param con 
   *        the connection
   * @throws DataException 
   *         Error caused by data connection
   */
  public void execute(OperationContext con) throws DataException {
  	this.con = con;
  	ResultRow r = con.createRow();
  	// The request row starts as a copy of the caller's inputs, so connection settings reach both
  	// metadata requests made with it.
  	StringUtil.copyInputs(con.getInputRow(), r, false);
		ConnectionUtil.applyConnectionOptions(con, r);
		String function = con.getInput("function");
  	
  	//call RFC_GET_FUNCTION_INTERFACE with the given function name
		r.setValue("Function", "RFC_GET_FUNCTION_INTERFACE");
		// The same row is reused: Function now names the interface lookup, and the caller's
		// function travels as the FUNCNAME parameter.
		r.setValue("param:FUNCNAME", function);
		r.setValue("param:NONE_UNICODE_LENGTH", "X");
		// Only outputColumns is reset here; the other collections keep whatever they already hold.
		outputColumns = new Vector();
		
		//perform location setting check
  	String location = ConnectionUtil.getLocation(con);
		// Checked before any request runs, so nothing is fetched when there is no folder to write
		// into.
		if (StringUtil.isEmpty(location))
			throw SchemaErrors.createException("Create Function Schema", "The Location connection property must be specified. " +
					"The Location is the folder where schema files are created.", 
					new Object[0]);
		
		//get function interface settings
		parameterRows.clear();
  	((RequestExecutor)con).runOperation(new MetadataRequest(), r, this);
    
  	//set specific table return filters
		if (!StringUtil.isEmpty(this.con.getInput("returntables")))
		{
			// A "*" anywhere clears the filter and stops the loop, so "a,*" means no filter at
			// all, while "a,b" gives the filter A and B.
			String [] tables = StringUtil.split(this.con.getInput("returntables"), ",");
			for (int i = 0; i < tables.length; i++)
			{
				if (tables[i].equals("*"))
				{
					returnTableFilter.clear();
					break;
				}
				else
					returnTableFilter.add(tables[i].toUpperCase());
			}
		}
		
  	// Read before parseParameters, which depends on it to decide whether RETURN is kept.
  	if (!StringUtil.isEmpty(con.getInput("schematype")))
  		this.schemaType = con.getInput("schematype");
		//parse the Rowset results
		parseParameters(parameterRows);
		//collect the tables to request column definitions for
		Vector tableNames = new Vector();
		// Each distinct table name is set once on Tables#: first the tables behind scalar inputs,
		// then input tables, then output tables.
		for (Enumeration en3 = this.inputParams.keys(); en3.hasMoreElements();)
		{
			String key = (String)en3.nextElement();
			ColumnInfo col = (ColumnInfo)this.inputParams.get(key);
			if (!tableNames.contains(col.tableName))
			{
				r.setValue("Tables#", col.tableName);
				tableNames.add(col.tableName);
			}
		}
		for (Enumeration en3 = this.inputTables.keys(); en3.hasMoreElements();)
		{
			String key = (String)en3.nextElement();
			if (!tableNames.contains(key))
			{
				r.setValue("Tables#", key);
				tableNames.add(key);
			}
		}
		// An output table is requested if the filter is empty or any of its parameters is named in
		// the filter; the break stops after the first match.
		for (Enumeration en3 = this.tableColumnsByName.keys(); en3.hasMoreElements();)
		{
			String key = (String)en3.nextElement();
			Vector columns = (Vector)this.tableColumnsByName.get(key);
			for (int i = 0; i < columns.size(); i++)
			{
				ColumnInfo col = (ColumnInfo)columns.elementAt(i);
				if (tableNames.contains(key))
					continue;
				if (this.returnTableFilter.size() == 0 || this.returnTableFilter.contains(col.name))
				{
					r.setValue("Tables#", key);
					tableNames.add(key);
					break;
				}
			}
		}
		// Cleared so the field rows from the column request are not mixed with the interface rows.
		parameterRows.clear();
		((RequestExecutor)con).runOperation(new ColumnRequest(), r, this);
		collectTables(parameterRows);
  	
  	// Sorting happens after collectTables, so expanded copies are ordered together with scalar
  	// columns.
  	outputColumns = sortColumns(outputColumns);
  	inputColumns = sortColumns(inputColumns);
  	
  	String description = this.con.getInput("FunctionDescription");
  	if (description==null || description.equals(""))
  		description = "The SAP table for function " + function + "";
  	
  	// The separator is added only for fullFile, which is reported in the outputs and log;
  	// writeFile receives just the file name.
  	if (!location.endsWith(File.separator))
  		location += File.separator;
  	// A single leading underscore from the identifier conversion is dropped.
  	String schemaName = StringUtil.toIdentifier(function);
  	if (schemaName.startsWith("_"))
  		schemaName = schemaName.substring(1);
  	
  	String filename = schemaName + (this.schemaType.equals("View") ? ".rsd" : ".rsb");
  	String fullFile = location + filename;
  	StringBuilder buffer = new StringBuilder();
		buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\r\n\r\n");
		buffer.append("  <rsb:info title=\"" + schemaName + "\" description=\"" + StringUtil.escapeAttribute(description) + ".\">\r\n\r\n");
		
		// The ID attribute is always written, which is why the Columns output adds one.
		buffer.append("    <attr name='ID' xs:type='integer' columnsize='10' description='The index of the row.' readonly='true'/>\r\n");
		
		// Counts scalar inputs for the Inputs header and for the Columns output; input table
		// fields are not counted.
		int numInputs = 0;
		for (Enumeration en3 = this.inputParams.keys(); en3.hasMoreElements();)
		{
			if (numInputs == 0)
				buffer.append("\r\n    <!-- Inputs -->\r\n");
			String key = (String)en3.nextElement();
			ColumnInfo col = (ColumnInfo)this.inputParams.get(key);
			// The leading quote closes the description attribute, so these extra attributes sit
			// inside the same tag.
			String info = "' other:datatype='" + col.dataType + "' other:abaptype='" + col.typeCode;
		  
			if (this.schemaType.equals("View"))
				buffer.append("    <attr name='INPUT_" + col.name + "' xs:type='string' columnsize='" + col.internalLength + "' description='" + StringUtil.escapeAttribute(StringUtil.isEmpty(col.description) ? col.name : col.description) + info + "' readonly='false'/>\r\n");
			else
				buffer.append("    <input name='" + col.name + "' description='" + StringUtil.escapeAttribute(StringUtil.isEmpty(col.description) ? col.name : col.description) + "'/>\r\n");
			numInputs++;
		}
		for (int j = 0; j < this.inputColumns.size(); j++)
		{
			// The Inputs header is written here only when no scalar input already wrote it.
			if (numInputs == 0 && j == 0)
				buffer.append("\r\n    <!-- Inputs -->\r\n");
			ColumnInfo col = (ColumnInfo)this.inputColumns.elementAt(j);
			String other = "";
			// C and N types take their size from length, string types from internal length, and
			// numeric types from internal length plus scale.
			if (col.typeCode.equals("C") || col.typeCode.equals("N"))
				other = "' columnsize='" + col.length;
			else if (col.getJavaType()=="string")
				other = "' columnsize='" + col.internalLength;
			else if ("int".equals(col.getJavaType()) ||"double".equals(col.getJavaType()) ||"decimal".equals(col.getJavaType()))
				other = "' columnsize='" + col.internalLength + "' scale='" + col.getDecimals();
			// The string starts and ends without a closing quote; it relies on the tag text around
			// it supplying the quotes.
			other += "' other:datatype='" + col.dataType + "' other:abaptype='" + col.typeCode + "' other:fieldname='" + col.name + "' other:tablename='" + col.tableParameter;
		  
			// In View mode a table field becomes INPUT_ plus parameter plus field plus #, so
			// parameter ITEMS with field MATNR gives INPUT_ITEMS_MATNR#.
			if (this.schemaType.equals("View"))
				buffer.append("    <attr name='INPUT_" + (!StringUtil.isEmpty(col.tableParameter) ? col.tableParameter + "_" + col.name : col.name) + "#' xs:type='string' description='" + StringUtil.escapeAttribute(StringUtil.isEmpty(col.description) ? col.name : col.description) + "' readonly='false" + other + "'/>\r\n");
			else
				buffer.append("    <input name='" + col.name + "' description='" + StringUtil.escapeAttribute(StringUtil.isEmpty(col.description) ? col.name : col.description) + other + "'/>\r\n");
		}
		
		if (this.outputColumns.size() > 0)
			buffer.append("\r\n    <!-- Outputs -->\r\n");
		for (int j = 0; j < this.outputColumns.size(); j++)
		{
			ColumnInfo col = (ColumnInfo)this.outputColumns.elementAt(j);
			String other = "";
			if (col.typeCode.equals("C") || col.typeCode.equals("N"))
				other = "' columnsize='" + col.length;
			else if (col.getJavaType()=="string")
				other = "' columnsize='" + col.internalLength;
			else if ("int".equals(col.getJavaType()) ||"double".equals(col.getJavaType()) ||"decimal".equals(col.getJavaType()))
				other = "' columnsize='" + col.internalLength + "' scale='" + col.getDecimals();
			other += "' other:datatype='" + col.dataType + "' other:abaptype='" + col.typeCode + "' other:fieldname='" + col.name + "' other:tablename='" + col.tableParameter;
		  
			// View names are prefixed by the table parameter; stored procedure outputs carry only
			// name and description.
			if (this.schemaType.equals("View"))
				buffer.append("    <attr name='" + (!StringUtil.isEmpty(col.tableParameter) ? col.tableParameter + "_" + col.name : col.name) + "' xs:type='string' description='" + StringUtil.escapeAttribute(StringUtil.isEmpty(col.description) ? col.name : col.description) + "' readonly='true" + other + "'/>\r\n");
			else
				buffer.append("    <output name='" + col.name + "' description='" + StringUtil.escapeAttribute(StringUtil.isEmpty(col.description) ? col.name : col.description) + "' readonly='true'/>\r\n");
		}
		buffer.append("  </rsb:info>\r\n\r\n\r\n\r\n");
		buffer.append("<rsb:script method='GET'>\r\n");
		buffer.append("  <rsb:set attr='function' value='" + StringUtil.escapeAttribute(function) + "'/>\r\n");
		// An empty ReturnTables input is written as "*", so the generated script requests every
		// table.
		buffer.append("  <rsb:set attr='returntables' value='" + (StringUtil.isEmpty(this.con.getInput("returntables")) ? "*" : StringUtil.escapeAttribute(this.con.getInput("returntables"))) + "'/>\r\n");
		buffer.append("  <rsb:set attr='schematype' value='" + StringUtil.escapeAttribute(this.schemaType) + "'/>\r\n");
		buffer.append("  <rsb:call op='sapadoExecuteFunction'>\r\n");
		buffer.append("    <rsb:push/>\r\n");
		buffer.append("  </rsb:call>\r\n");
		buffer.append("</rsb:script>\r\n\r\n\r\n");
		buffer.append("</rsb:script>");
		
  	StringUtil.writeFile(con, buffer.toString(), filename, false);
  	
  	this.con.setOutput("result", "success");
  	this.con.setOutput("schemafile", fullFile);
		// Example: two scalar inputs and five output columns give 2 + 5 + 1 = 8.
		this.con.setOutput("columns", "" + (this.outputColumns.size()+numInputs+1));
  	//Log activity
  	this.con.log("Schema: " + function + (this.schemaType.equals("View") ? ".rsd" : ".rsb"), "The schema " + fullFile + " was created.");
  }
  
	//Collects a result row from the executed request
	public void addRow(ResultRow r) throws DataException
	{
		// Called by runOperation for each result row; the rows are read after the request returns.
		parameterRows.add(r);
	}
	
	/**
	 * Each row holds Name/Value pairs for one parameter. Fields are picked by name, and a name
	 * that appears twice keeps its last value.
	 */
	private void parseParameters(Vector rows) throws DataException 
	{
		for (int i = 0; i < rows.size(); i++)
		{
			ResultRow row = (ResultRow)rows.elementAt(i);
			
			String paramClass = "";
			ColumnInfo column = new ColumnInfo();
			
			for (int j = 0; j < row.getCount("Name"); j++)
			{
				String name = row.getValueAt("Name", j);
				if (name.equals("PARAMCLASS"))
				{
					paramClass = row.getValueAt("Value", j);
				}
				if (name.equals("PARAMETER"))
				{
					column.name = row.getValueAt("Value", j);
				}
				if (name.equals("FIELDNAME"))
				{
					column.fieldName = row.getValueAt("Value", j);
				}
				if (name.equals("TABNAME"))
				{
					column.tableName = row.getValueAt("Value", j);
				}
				if (name.equals("EXID"))
				{
					column.typeCode = row.getValueAt("Value", j);
				}
				if (name.equals("DECIMALS"))
				{
					column.decimalsText = row.getValueAt("Value", j);
				}
				if (name.equals("INTLENGTH"))
				{
					column.internalLength = StringUtil.parseInt(row.getValueAt("Value", j));
				}
				if (name.equals("PARAMTEXT"))
				{
					column.description = row.getValueAt("Value", j);
				}
			}
			// Import parameters with a field name are scalar inputs; those without one but of type
			// u are grouped as input tables under their table name.
			if (paramClass.equals("I"))
			{
				//string params
				if (!StringUtil.isEmpty(column.fieldName))
				{
					this.inputParams.put(column.fieldName, column);
				
				}
				else if (column.typeCode.equals("u"))
				{
					Vector structure = new Vector();
					if (this.inputTables.containsKey(column.tableName))
						structure = (Vector)this.inputTables.get(column.tableName);
					else
						this.inputTables.put(column.tableName, structure);
					structure.add(column);
				}
			}
			else if (paramClass.equals("E") && !column.typeCode.equals("v") && !column.typeCode.equals("u") && !column.typeCode.equals("h"))
			{
				// Export parameters that are not structures or tables become scalar output columns
				// as they are.
				outputColumns.add(column);
			}
			else if (paramClass.equals("T") || paramClass.equals("E"))
			{
				// Evaluated as ((not RETURN and View) or Stored Procedure) and empty filter, or
				// named in the filter. With an empty filter, RETURN is skipped only in View mode;
				// with a filter, only listed parameter names pass.
				if (
					(!column.name.equals("RETURN") && this.schemaType.equals("View") 
					  || this.schemaType.equals("Stored Procedure")) && returnTableFilter.size() == 0
					  || returnTableFilter.contains(column.name)
					  
				   )
					if (column.typeCode.equals("u") || column.typeCode.equals("v") || column.typeCode.equals("h"))
					{
						Vector structure = new Vector();
						if (this.tableColumnsByName.containsKey(column.tableName)) {
							structure = (Vector)this.tableColumnsByName.get(column.tableName);
					} else
						this.tableColumnsByName.put(column.tableName, structure);
					structure.add(column);
				}
			}
		}
	}
	
	/**
	 * Each row describes one field of a requested table; the row's Tables value identifies which
	 * table it was returned for.
	 */
	private void collectTables(Vector parameterRows) throws DataException {
		for (int i = 0; i < parameterRows.size(); i++)
		{
			ResultRow r = (ResultRow)parameterRows.elementAt(i);		
			ColumnInfo column = new ColumnInfo();    
			for (int j = 0; j < r.getCount("Name"); j++)
			{
				if ("FIELDNAME".equals(r.getValueAt("Name", j)))
					column.name = TableMetadata.stripNonAlnum(r.getValueAt("Value", j));
				if ("INTLEN".equals(r.getValueAt("Name", j)))
					column.internalLength = StringUtil.parseInt(r.getValueAt("Value", j));
				if ("LENG".equals(r.getValueAt("Name", j)))
					column.length = StringUtil.parseInt(r.getValueAt("Value", j));
				if ("INTTYPE".equals(r.getValueAt("Name", j)))
					column.typeCode = r.getValueAt("Value", j);
				if ("DATATYPE".equals(r.getValueAt("Name", j)))
					column.dataType = r.getValueAt("Value", j);
				if ("FIELDTEXT".equals(r.getValueAt("Name", j)))
					column.description = r.getValueAt("Value", j);
				if ("DECIMALS".equals(r.getValueAt("Name", j)))
					column.decimalsText = r.getValueAt("Value", j);
				if ("TABNAME".equals(r.getValueAt("Name", j)))
					column.tableName = r.getValueAt("Value", j);
			}
			
			boolean useCurrent = false;
      // A scalar input is updated only when the field's table matches the row's Tables value, so a
      // field of the same name in another table leaves it unchanged.
      if (this.inputParams.containsKey(column.name))
  		{
        if (column.tableName.equals(r.getValue("Tables"))) {
          useCurrent = true;
        	
        }
  		}
  		if (useCurrent)
  		{
        ColumnInfo col = (ColumnInfo)this.inputParams.get(column.name);
        col.internalLength = column.internalLength;
        col.length = column.length;
        col.description = column.description;
        col.dataType = column.dataType;
        col.decimals = column.decimals;
      }
    	
      if (!StringUtil.isEmpty(column.name))
      {
        // One copy of the field is made per input table parameter using this table, each tagged
        // with that parameter's name.
        if (this.inputTables.containsKey(column.tableName))
        {
          Vector structure = (Vector)this.inputTables.get(column.tableName);
          for (int k = 0; k < structure.size(); k++)
          {
            ColumnInfo col2 = (ColumnInfo)structure.get(k);
            ColumnInfo col3 = new ColumnInfo();
            column.copyTo(col3);
            col3.tableParameter = col2.name;
            this.inputColumns.add(col3);
          }
        }
      }
      if (!StringUtil.isEmpty(column.name))
      {
  			// The same expansion for output tables: two parameters sharing a table each get the
  			// full field set.
  			if (this.tableColumnsByName.containsKey(column.tableName))
  			{
  				Vector columns = (Vector)this.tableColumnsByName.get(column.tableName);
  				
  	      for (int k = 0; k < columns.size(); k++)
  	      {
  	        ColumnInfo col2 = (ColumnInfo)columns.get(k);
  	        ColumnInfo col3 = new ColumnInfo();
  	        column.copyTo(col3);
  	        col3.tableParameter = col2.name;
  	        this.outputColumns.add(col3);
  	      }
  			}
      }
		}
	}
	
	/**
	 * Insertion sort into a new vector by ascending name. Equal names keep their input order,
	 * because insertion happens only on a strictly smaller name: B, A, B gives A, B, B.
	 */
	private Vector sortColumns(Vector columns) {
		Vector newColumns = new Vector();
		for (int i = 0; i < columns.size(); i++)
		{
			ColumnInfo col1 = (ColumnInfo)columns.elementAt(i);
			boolean added = false;
		    for (int j = 0; j < newColumns.size(); j++) {
		    	ColumnInfo col2 = (ColumnInfo)newColumns.elementAt(j);
		    	String name1 = col1.name;
		    	String name2 = col2.name;
		    	
		    	// Stored procedure mode compares bare field names, so fields of different table
		    	// parameters interleave.
		    	if (this.schemaType.equals("View"))
		    	{
			    	name1 = (!StringUtil.isEmpty(col1.tableParameter) ? col1.tableParameter + "_" + col1.name : col1.name);
			    	name2 = (!StringUtil.isEmpty(col2.tableParameter) ? col2.tableParameter + "_" + col2.name : col2.name);
		    	}
		      if (name1.compareTo(name2) < 0) {
		        newColumns.insertElementAt(col1, j);
		        added = true;
		        break;
		      }
		    }
		    if (!added)
		      newColumns.add(col1);
		  }
		return newColumns;
	}
	
}
