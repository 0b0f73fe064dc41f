/*
 * Adds nothing to GeneralDescriptionImpl. Each constructor hands its rows or string values, the
 * column definitions and the settings straight to the matching superclass constructor.
 */
package cdata.jdbc4.sap;

import LanriLor.ColumnDefinition;
import LanriLor.ResultRow;
import LanriLor.Settings;

import java.util.List;

/** The JDBC 4 description result set that DriverFactory loads by name. */
public class JDBC4SAPGeneralDescription extends LanriLor.GeneralDescriptionImpl {
    public JDBC4SAPGeneralDescription(List<ResultRow> rows, ColumnDefinition[] columns, Settings settings) {
        super(rows, columns, settings);
    }

    public JDBC4SAPGeneralDescription(String[] values, ColumnDefinition[] columns, Settings settings) {
        super(values, columns, settings);
    }
}
