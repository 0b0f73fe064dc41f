/*
 * Runs the SAP function RFC_FUNCTION_SEARCH with the caller's filter and emits one output row per
 * result row. execute connects, calls the function and disconnects in every case. It then walks
 * the first result table, decoding each column and mapping FUNCNAME and GROUPNAME to the Name and
 * Group outputs, while other columns pass through under their own names. getInfo describes these
 * inputs and outputs.
 */
package LanriLor;

/**
 * RFC_FUNCTION_SEARCH
 */
public class RfcFunctionSearch extends RfcOperation implements OperationInfo
{
   /** Input parameter - filter used for getting the function list */
   public static final String FILTER = "Filter";

   /** Output column - function name */
   public static final String NAME = "Name";

   /** Output column - function group */
   public static final String GROUP = "Group";

   public String getInfo()
   {
      return "<rsb:info desc='Lists available RFC functions.'>" +
      commonInputsXml +
      "<input name=internalconfig#     " +
      "desc='Sets a configuration setting on component.'/>" +
        "<input name='"+FILTER+"' desc='Use this attribute for filtering out the output (for example &apos;RFC*&apos; will list only the RFC functions on the server).' default='RFC*'/>" + 
        "<output name='"+NAME+"' desc='The name of the function in the current entry.'/>" + 
        "<output name='"+GROUP+"' desc='The group name for the function.'/>" +
        "<output name=sap:* desc='The attribute names will be determined by SAP.'/>" +
        "</rsb:info>";
   }

   /**
    * Executes the RFC_FUNCTION_SEARCH
    * @param session SAP session
    * @throws DataException
    */
   public void execute(OperationContext session) throws DataException
   {
      try
      {
         connect(session);
         function.setFunctionName("RFC_FUNCTION_SEARCH");
         function.prepare();
         function.setImportParameter("FUNCNAME", session.getInput("filter"));
         function.execute();
      }
      catch (DataException de)
      {
         // The RFC error is turned into a formatted exception, with its code and message filling
         // ERROR_FORMAT, only when an RFCUrl input is present; otherwise the original exception
         // propagates.
         if (rfcErrorSet && !TextUtil.isNullOrEmpty(session.getInput("RFCUrl")))
         {
            throw SchemaErrors.createException("Function Search", SchemaErrors.ERROR_FORMAT,
               rfcErrorCode,
               rfcErrorMessage);
         }
         else
         {
            throw de;
         }
      }
      finally
      {
         function.disconnect();
      }
      
      // The results are read after the finally block has already disconnected.
      function.selectTable(0);
      String funcname = "";
      String grpname = "";
      for (int cnt = 0; cnt < function.getRowCount(); cnt++)
      {
         function.selectRow(cnt);
         for (int i = 0; i < function.getColumnCount(); i++)
         {
            String colName = function.getColumnName(i).trim();
            String colValue;
            // decode the column bytes with the configured encoding, if any
            if (!TextUtil.isNullOrEmpty(encoding))
            {
               colValue = TextUtil.decode(function.getColumnValue(i),encoding).trim();
            }
            else
            {
               // Without a configured encoding the default decoding applies; both paths trim the
               // value.
               colValue = TextUtil.decodeDefault(function.getColumnValue(i)).trim();
            }
                        
            if (colName.equals("FUNCNAME"))
            {
               funcname = colValue;
               session.setOutput(NAME, colValue);
            }
            else if (colName.equals("GROUPNAME"))
            {
               session.setOutput(GROUP, colValue);
            }
            else{
               session.setOutput(colName,colValue);
            }
         
         }
         // Each table row is pushed keyed by the latest FUNCNAME value, and funcname is not reset
         // between rows.
         session.pushRow(funcname, null);
      }
   }

}
