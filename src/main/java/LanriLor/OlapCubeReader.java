/*
 * Reads an OLAP cube through remote function calls inherited from ComponentCore, and hands the
 * results to a caller through cursor-style getters and setters. loadCubeMetadata fills the
 * dimension, measure and variable lists, attaching hierarchies and properties to their owning
 * dimensions. The caller moves the index cursors, sets selected flags and variable ranges, then
 * calls runQuery, which either uses a caller-supplied MDX text or builds one from those choices
 * and creates and selects a remote dataset. fetchCells then pages axis and cell data into
 * cellGrid, which is read row by row through setRowIndex and getRowValues. runQuery must precede
 * fetchCells, because the dataset id and command text it stores are the inputs to every page
 * fetch.
 */
package LanriLor;

import java.util.Vector;

public class OlapCubeReader extends ComponentCore {
    /**
     * Both loadCubeMetadata and buildMdxQuery prefix "$" when the name has no "/" and does not
     * already start with "$", so "SALES" is sent as "$SALES" while "A/B" and "$X" go unchanged.
     */
    private StringBuf cubeName = new StringBuf();
    /**
     * When non-empty, runQuery sends this text instead of a generated query; the GenerateMDX
     * option also writes generated text here, so that text stays in force until setMdx replaces
     * it.
     */
    private StringBuf mdxOverride = new StringBuf();
    /**
     * Holds the MDX most recently sent by executeMdx; fetchCells passes it to each page so
     * registerAxisDimensions can check it for MEMBER_CAPTION and MEMBER_UNIQUE_NAME.
     */
    private StringBuf commandText = new StringBuf();
    /**
     * Filled from the DATASETID export of the create call and passed to the select call and to
     * every axis and cell request; it stays empty if no such parameter is returned.
     */
    private StringBuf datasetId = new StringBuf();
    /**
     * Holds CubeObject entries of type 0 or 1; the measures list holds CubeObject entries of type
     * 2, and the variables list holds CubeVariable entries.
     */
    private Vector dimensions = new Vector();
    private Vector measures = new Vector();
    private Vector variables = new Vector();
    /**
     * The three cursor indexes are only changed through their setters, which reject values outside
     * the current list; the getters return defaults whenever the index does not fall inside the
     * list.
     */
    private int dimensionIndex;
    private int measureIndex;
    private int variableIndex;
    /**
     * Grid row read by getRowValues; setRowIndex sets it together with the grid's own current row,
     * without a bounds check.
     */
    private int pageIndex;
    /**
     * Paging inputs for fetchCells: a block size of 0 means one fetch for the whole range, and a
     * limit of 0 means no upper tuple bound.
     */
    private int rowStart;
    private int rowBlockSize;
    private int rowLimit;
    /**
     * Column order is fixed by registerAxisDimensions: level columns first, then property columns,
     * then one cell column per axis 0 member; each row is one axis 1 tuple of the current block.
     */
    private DataTable cellGrid = new DataTable();
    /**
     * Set through the UseNewOLAPBAPI option; callFunction renames dataset functions while it is
     * true, and executeMdx turns a missing-function error into a specific message.
     */
    private boolean useNewOlapBapi;
    /**
     * Filled once per query from the axis 0 result by loadAxisMembers; the names become the
     * trailing cell column names.
     */
    private StringList axisMemberNames = new StringList();
    private StringList axisMemberCaptions = new StringList();
    private StringList axisLevelNames = new StringList();
    /**
     * Parallel lists: the entry at index i of propertyKeys is the PRPTY_KEY whose values go into
     * the grid column named at index i of propertyNames.
     */
    private StringList propertyKeys = new StringList();
    private StringList propertyNames = new StringList();
    /**
     * Both flags are cleared by executeMdx, so axis members and grid columns are built once per
     * query on its first page and reused for later blocks.
     */
    private boolean axisMetaLoaded;
    private boolean dimensionsRegistered;
    /**
     * axisColumnCount plus propertyColumnCount is the index of the first cell column in each grid
     * row, and tupleWidth is the number of cells placed in each row.
     */
    private int axisColumnCount;
    private int propertyColumnCount;
    private int tupleWidth;
    private ReaderListener listener = null;

    /**
     * When the first constructor argument implements ReaderListener it also receives the forwarded
     * events; otherwise every forward call is dropped.
     */
    public OlapCubeReader(Object o, Object o2) {
        super(o,o2);
        if (o instanceof ReaderListener)
            listener = (ReaderListener)o;
        resetState();
    }

    /**
     * Raised by fetchCells only on its blocked path, once per block that returned rows.
     */
    public void forwardDone() {
        if (listener != null)
            listener.onDone();
    }

    /**
     * The forwarders pass events straight on to the listener and do nothing when none was given to
     * the constructor.
     */
    @Override
    public void forwardStatus(int a, String a1) {
        if (listener != null)
            listener.onStatus(a,a1);
    }

    @Override
    public void forwardInfo(String a) {
        if (listener != null)
            listener.onMessage(a);
    }

    @Override
    public void forwardLine(String a) {
        if (listener != null)
            listener.onLine(a);
    }

    @Override
    public void forwardData(byte[] a, String a1, String a2, String a3, boolean[] a4) {
        if (listener != null)
            listener.onData(a,a1,a2,a3,a4);
    }

    /**
     * Without a valid dimension cursor a fresh empty Vector is returned, so anything added to it
     * is not kept; loadCubeMetadata fills the real list through the same getter on the dimension.
     */
    public Vector getHierarchies() {
        if (hasDimension()) {
            return currentDimension().getHierarchies();
        } else {
            return new Vector();
        }
    }

    /**
     * Holds only properties whose PRPTY_TYPE was 1; buildMdxQuery lists the selected ones of each
     * selected dimension in its DIMENSION PROPERTIES clause.
     */
    public Vector getProperties() {
        if (hasDimension()) {
            return currentDimension().getProperties();
        } else {
            return new Vector();
        }
    }

    /**
     * Moves the grid's current row to pageIndex before reading it, so pageIndex must lie between 0
     * and getCellCount() - 1 for the last fetched block.
     */
    public Vector getRowValues() {
        cellGrid.setCurrentRow(pageIndex);
        return cellGrid.getRow(pageIndex).getValues();
    }

    /**
     * The value list is what buildMdxQuery uses for selection types 2 and 3; for types 0 and 1 it
     * uses the single range from getVariableRange instead.
     */
    public Vector getVariableValues() {
        if (hasVariable()) {
            return currentVariable().getValues();
        } else {
            return new Vector();
        }
    }

    /**
     * Returns null, not an empty range, when the variable cursor is out of range.
     */
    public ParamDef getVariableRange() {
        if (hasVariable()) {
            return currentVariable().getRange();
        } else {
            return null;
        }
    }

    /**
     * Unlike setDimensionSelected and setMeasureSelected, an out-of-range cursor makes this a
     * silent no-op rather than an error.
     */
    public void setVariableRange(ParamDef range) {
        if (hasVariable()) {
            currentVariable().setRange(range);
        }
    }

    /**
     * Returns every field to its constructed state, including useNewOlapBapi, so a reset also
     * drops that option.
     */
    private void resetState() {
        cubeName.clear();
        mdxOverride.clear();
        dimensions.clear();
        measures.clear();
        variables.clear();
        cellGrid.clear();
        // The grid is also marked unmodified after clearing.
        cellGrid.setModified(false);
        commandText.clear();
        datasetId.clear();
        dimensionIndex = 0;
        measureIndex = 0;
        variableIndex = 0;
        pageIndex = 0;
        rowStart = 0;
        rowBlockSize = 0;
        rowLimit = 0;
        axisColumnCount = 0;
        propertyColumnCount = 0;
        tupleWidth = 0;
        useNewOlapBapi = false;
        axisMetaLoaded = false;
        dimensionsRegistered = false;
        axisMemberNames.clear();
        axisMemberCaptions.clear();
        axisLevelNames.clear();
        propertyKeys.clear();
        propertyNames.clear();
    }


    private boolean hasDimension() {
        return isDimensionIndexValid(dimensionIndex);
    }

    /**
     * Valid means 0 <= a < size, so with an empty list no index is valid, not even 0.
     */
    private boolean isDimensionIndexValid(int a) {
        if (a < 0 || a >= dimensions.size()) {
            return false;
        }
        return true;
    }

    /**
     * Callers check hasDimension first; the cast holds because only CubeObject entries are added
     * to dimensions.
     */
    private CubeObject currentDimension() {
        return (CubeObject) dimensions.get(dimensionIndex);
    }


    private boolean hasMeasure() {
        return isMeasureIndexValid(measureIndex);
    }

    private boolean isMeasureIndexValid(int a) {
        if (a < 0 || a >= measures.size()) {
            return false;
        }
        return true;
    }

    private CubeObject currentMeasure() {
        return (CubeObject) measures.get(measureIndex);
    }


    private boolean hasVariable() {
        return isVariableIndexValid(variableIndex);
    }

    private boolean isVariableIndexValid(int a) {
        if (a < 0 || a >= variables.size()) {
            return false;
        }
        return true;
    }

    /**
     * The cast holds because loadCubeMetadata adds only CubeVariable entries to variables.
     */
    private CubeVariable currentVariable() {
        return (CubeVariable) variables.get(variableIndex);
    }


    public String getCubeName() {
        return cubeName.text();
    }

    public void setCubeName(String a) {
        cubeName.set(a);
    }

    public String getMdx() {
        return mdxOverride.text();
    }

    public void setMdx(String a) {
        mdxOverride.set(a);
    }

    public String getDimensionCaption() {
        if (hasDimension()) {
            return currentDimension().getCaption();
        } else {
            return "";
        }
    }

    public int getDimensionCount() {
        return dimensions.size();
    }

    public String getDimensionDataType() {
        if (hasDimension()) {
            return currentDimension().getDataType();
        } else {
            return "";
        }
    }

    public int getDimensionType() {
        if (hasDimension()) {
            return currentDimension().getType();
        } else {
            return 0;
        }
    }

    public String getDimensionDescription() {
        if (hasDimension()) {
            return currentDimension().getDescription();
        } else {
            return "";
        }
    }

    public int getDimensionIndex() {
        return dimensionIndex;
    }

    /**
     * Throws ConfigException 432 for any index outside the list, which with an empty list includes
     * 0.
     */
    public void setDimensionIndex(int a) {
        if (!isDimensionIndexValid(a))
            throw new ConfigException(432,"Invalid Dimension Index (out of bounds).");
        dimensionIndex = a;
    }

    public String getDimensionName() {
        if (hasDimension()) {
            return currentDimension().getName();
        } else {
            return "";
        }
    }

    public boolean isDimensionSelected() {
        if (hasDimension()) {
            return currentDimension().isSelected();
        } else {
            return false;
        }
    }

    /**
     * The selected flag decides whether buildMdxQuery puts this dimension into the row CROSSJOIN
     * and reads its properties.
     */
    public void setDimensionSelected(boolean a) {
        if (hasDimension()) {
            currentDimension().setSelected(a);
        } else {
            throw new ConfigException(432,"Invalid Dimension Index (out of bounds).");
        }
    }

    public String getDimensionUniqueName() {
        if (hasDimension()) {
            return currentDimension().getUniqueName();
        } else {
            return "";
        }
    }


    public String getMeasureCaption() {
        if (hasMeasure()) {
            return currentMeasure().getCaption();
        } else {
            return "";
        }
    }

    public int getMeasureCount() {
        return measures.size();
    }

    public String getMeasureDataType() {
        if (hasMeasure()) {
            return currentMeasure().getDataType();
        } else {
            return "";
        }
    }

    public int getMeasureType() {
        if (hasMeasure()) {
            return currentMeasure().getType();
        } else {
            return 0;
        }
    }

    public String getMeasureDescription() {
        if (hasMeasure()) {
            return currentMeasure().getDescription();
        } else {
            return "";
        }
    }

    public int getMeasureIndex() {
        return measureIndex;
    }

    public void setMeasureIndex(int a) {
        if (!isMeasureIndexValid(a))
            throw new ConfigException(432,"Invalid Measure Index (out of bounds).");
        measureIndex = a;
    }

    public String getMeasureName() {
        if (hasMeasure()) {
            return currentMeasure().getName();
        } else {
            return "";
        }
    }

    public boolean isMeasureSelected() {
        if (hasMeasure()) {
            return currentMeasure().isSelected();
        } else {
            return false;
        }
    }

    /**
     * Selected measures are the only members buildMdxQuery lists in the ON COLUMNS set.
     */
    public void setMeasureSelected(boolean a) {
        if (hasMeasure()) {
            currentMeasure().setSelected(a);
        } else {
            throw new ConfigException(432,"Invalid Measure Index (out of bounds).");
        }
    }

    public String getMeasureUniqueName() {
        if (hasMeasure()) {
            return currentMeasure().getUniqueName();
        } else {
            return "";
        }
    }


    /**
     * Counts grid rows, that is, axis 1 tuples in the last fetched block, not individual cell
     * values.
     */
    public int getCellCount() {
        return cellGrid.getRowCount();
    }

    public int getRowIndex() {
        return pageIndex;
    }

    /**
     * No bounds check is made here; an out-of-range value is only met when getRowValues reads that
     * row.
     */
    public void setRowIndex(int a) {
        cellGrid.setCurrentRow(a);
        pageIndex = a;
    }


    public String getVariableCaption() {
        if (hasVariable()) {
            return currentVariable().getCaption();
        } else {
            return "";
        }
    }

    public int getVariableCount() {
        return variables.size();
    }

    public String getVariableDataType() {
        if (hasVariable()) {
            return currentVariable().getDataType();
        } else {
            return "";
        }
    }

    public int getVariableIndex() {
        return variableIndex;
    }

    public void setVariableIndex(int a) {
        if (!isVariableIndexValid(a))
            throw new ConfigException(432,"Invalid Variable Index (out of bounds).");
        variableIndex = a;
    }

    public String getVariableName() {
        if (hasVariable()) {
            return currentVariable().getName();
        } else {
            return "";
        }
    }

    public String getVariableReferenceDimension() {
        if (hasVariable()) {
            return currentVariable().getReferenceDimension();
        } else {
            return "";
        }
    }

    public boolean isVariableEntryRequired() {
        if (hasVariable()) {
            return currentVariable().isEntryRequired();
        } else {
            return false;
        }
    }

    public int getVariableSelectionType() {
        if (hasVariable()) {
            return currentVariable().getSelectionType();
        } else {
            return 0;
        }
    }

    public int getVariableType() {
        if (hasVariable()) {
            return currentVariable().getVariableType();
        } else {
            return 0;
        }
    }

    public int getRowStart() {
        return rowStart;
    }

    public void setRowStart(int a) {
        rowStart = a;
    }

    public int getRowBlockSize() {
        return rowBlockSize;
    }

    public void setRowBlockSize(int a) {
        rowBlockSize = a;
    }

    public int getRowLimit() {
        return rowLimit;
    }

    public void setRowLimit(int a) {
        rowLimit = a;
    }


    /**
     * Local state is cleared before the base reset runs, and the base result is returned
     * unchanged.
     */
    @Override
    public int reset() {
        resetState();
        return super.reset();
    }


    /**
     * Runs five provider calls in a fixed order: dimensions first, because hierarchies and
     * properties are attached to dimensions found by unique name, then measures, hierarchies,
     * properties and variables. Throws 817 for an empty cube name and 818 when a result table is
     * missing or the dimension list is empty.
     */
    public void loadCubeMetadata() {

        if (cubeName.length()==0) {
            throw new ConfigException(817,"CubeName should not be empty.");
        }

        StringBuf mainCube = new StringBuf();

        if (!cubeName.contains("/") && !cubeName.startsWith("$")) {
            mainCube.set("$");
        }
        mainCube.append(cubeName.text());

        // The lists are rebuilt from scratch, but the index cursors keep their values; if a list
        // is now shorter, the getters return defaults until a setter picks a valid index.
        dimensions.clear();
        measures.clear();
        variables.clear();


        callFunction("BAPI_MDPROVIDER_GET_DIMENSIONS");
        prepareFunction();
        setParameter("CUBE_NAM",mainCube.text());
        execute();

        // selectTable leaves the last table selected when no name matches, which is why the name
        // is checked again after the loop.
        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"DIMENSIONS")==0) {
                break;
            }
        }

        if (compareText(super.currentTableName(),"DIMENSIONS")!=0) {
            throw new ConfigException(818,"Can't find table parameter DIMENSIONS in function BAPI_MDPROVIDER_GET_DIMENSIONS.");
        }

        // An empty DIMENSIONS table is reported as an unknown cube, before measures or anything
        // else are requested.
        if (rowCount()==0) {
            StringBuf buf = new StringBuf();
            buf.append("Can't find cube: ");
            buf.append(cubeName.text());
            buf.append(".");
            throw new ConfigException(818,buf.text());
        }


        for (int i = 0; i<rowCount(); i++) {
            DataRow row = currentTable().getRow(i);
            CubeObject dim = new CubeObject();

            int dimType = toNumber(row.getString("DIM_TYPE"));
            // Only rows with DIM_TYPE 0, 1, 3 or 4 become dimensions; DIM_TYPE 1 is kept as type 1
            // and the other three collapse to type 0, while rows of any other type are skipped.
            if (dimType == 3 || dimType == 4 || dimType == 0 || dimType == 1) {
                dim.setName(row.getString("DIM_NAM"));
                dim.setUniqueName(row.getString("DIM_UNAM"));
                dim.setDescription(row.getString("DSCRPTN"));
                dim.setCaption(row.getString("DIM_CAP"));
                if (dimType == 1) {
                    dim.setType(1);
                } else {
                    dim.setType(0);
                }
                dimensions.add(dim);
            }
        }

        callFunction("BAPI_MDPROVIDER_GET_MEASURES");
        prepareFunction();
        setParameter("CUBE_NAM",mainCube.text());
        execute();

        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"MEASURES")==0) {
                break;
            }
        }

        if(compareText(super.currentTableName(),"MEASURES")!=0) {
            throw new ConfigException(818,"Can't find table parameter MEASURES in function BAPI_MDPROVIDER_GET_MEASURES.");
        }

        // Every measure row is kept and given type 2, which is how measures are told apart from
        // dimensions of type 0 or 1.
        for (int i = 0; i<rowCount(); i++) {
            DataRow row = currentTable().getRow(i);
            CubeObject dim = new CubeObject();

            dim.setPrecision(toNumber(row.getString("NUM_PREC")));

            dim.setType(2);
            dim.setName(row.getString("MES_NAM"));
            dim.setUniqueName(row.getString("MES_UNAM"));

            dim.setDescription(row.getString("DSCRPTN"));
            dim.setCaption(row.getString("MES_CAP"));
            dim.setDataType(row.getString("DATA_TYPE"));

            measures.add(dim);
        }


        callFunction("BAPI_MDPROVIDER_GET_HIERARCHYS");
        prepareFunction();
        setParameter("CUBE_NAM",mainCube.text());
        execute();

        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"HIERARCHIES")==0) {
                break;
            }
        }

        if(compareText(super.currentTableName(),"HIERARCHIES")!=0) {
            throw new ConfigException(818,"Can't find table parameter HIERARCHIES in function BAPI_MDPROVIDER_GET_HIERARCHYS.");
        }

        // Rows with an empty HRY_NAM are skipped; otherwise the owner is the first dimension whose
        // unique name matches DIM_UNAM, and a hierarchy whose dimension was filtered out above is
        // dropped.
        for (int i = 0; i<rowCount(); i++) {
            DataRow row = currentTable().getRow(i);
            CubeHierarchy hry = new CubeHierarchy();

            String hryNam = row.getString("HRY_NAM");
            if (textLength(hryNam) > 0) {
                hry.setName(hryNam);

                CubeObject ownerDimension = null;
                String dimUNAM = row.getString("DIM_UNAM");
                for (int j = 0; j < dimensions.size(); j++) {
                    CubeObject possibleOwner = (CubeObject)dimensions.get(j);
                    if (compareValue(possibleOwner.getUniqueName(), dimUNAM)==0) {
                        ownerDimension = possibleOwner;
                        break;
                    }
                }

                if (ownerDimension != null) {
                    hry.setUniqueName(row.getString("HRY_UNAM"));
                    hry.setCaption(row.getString("HRY_CAP"));
                    ownerDimension.getHierarchies().add(hry);
                }

            }
        }


        callFunction("BAPI_MDPROVIDER_GET_PROPERTIES");
        prepareFunction();
        setParameter("CUBE_NAM",mainCube.text());
        execute();

        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"PROPERTIES")==0) {
                break;
            }
        }

        if(compareText(super.currentTableName(),"PROPERTIES")!=0) {
            throw new ConfigException(818,"Can't find table parameter PROPERTIES in function BAPI_MDPROVIDER_GET_PROPERTIES.");
        }

        for (int i = 0; i<rowCount(); i++) {
            DataRow row = currentTable().getRow(i);
            // Only properties with PRPTY_TYPE 1 are attached, and, as with hierarchies, only when
            // their DIM_UNAM matches a loaded dimension.
            if (toNumber(row.getString("PRPTY_TYPE"))==1) {
                String dimUNAM = row.getString("DIM_UNAM");
                CubeObject ownerDimension = null;
                for (int j = 0; j < dimensions.size(); j++) {
                    CubeObject possibleOwner = (CubeObject)dimensions.get(j);
                    if (compareValue(possibleOwner.getUniqueName(), dimUNAM)==0) {
                        ownerDimension = possibleOwner;
                        break;
                    }
                }

                if (ownerDimension != null) {
                    CubeProperty prop = new CubeProperty();
                    prop.setName(row.getString("PRPTY_NAM"));
                    prop.setCaption(row.getString("PRPTY_CAP"));
                    prop.setDataType(row.getString("DATA_TYPE"));
                    prop.setMaxLength(toNumber(row.getString("CHR_MAX_LEN")));
                    prop.setOctetLength(toNumber(row.getString("CHR_OCT_LEN")));
                    ownerDimension.getProperties().add(prop);
                }
            }
        }



        callFunction("BAPI_MDPROVIDER_GET_VARIABLES");
        prepareFunction();
        setParameter("CUBE_NAM",mainCube.text());
        execute();

        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"VARIABLES")==0) {
                break;
            }
        }

        if(compareText(super.currentTableName(),"VARIABLES")!=0) {
            throw new ConfigException(818,"Can't find table parameter VARIABLES in function BAPI_MDPROVIDER_GET_VARIABLES.");
        }

        // Maps each row to a CubeVariable: VAR_SELC_TYPE 2, 3 and 4 become selection types 1, 2
        // and 3, anything else 0; VAR_TYPE 1, 2 and 3 become variable types 0, 1 and 2, anything
        // else 0.
        for (int i = 0; i<rowCount(); i++) {
            DataRow row = currentTable().getRow(i);

            int selType = toNumber(row.getString("VAR_SELC_TYPE"));
            int varType = toNumber(row.getString("VAR_TYPE"));

            StringBuf dimName = new StringBuf();
            StringBuf dimUName = new StringBuf();
            StringBuf dimCaption = new StringBuf();
            StringBuf queryPrefix = new StringBuf();
            CubeVariable v = new CubeVariable();

            int kind = 0;
            if (selType == 2)
                kind = 1;
            else if (selType == 3)
                kind = 2;
            else if (selType == 4)
                kind = 3;

            if (varType == 1)
                v.setVariableType(0);
            else if (varType == 2)
                v.setVariableType(1);
            else if (varType == 3)
                v.setVariableType(2);
            else
                v.setVariableType(0);

            // Despite their names, dimCaption holds DFLT_LOW and dimUName holds DFLT_HIGH; both
            // are stripped of the REF_DIM plus ".[" prefix and a trailing "]", so with REF_DIM
            // "[D]" a default "[D].[X1]" becomes "X1".
            v.setReferenceDimension(row.getString("REF_DIM"));
            dimName.set(row.getString("VAR_NAM"));
            dimUName.set(row.getString("DFLT_HIGH"));
            dimCaption.set(row.getString("DFLT_LOW"));
            queryPrefix.set(v.getReferenceDimension());
            queryPrefix.append(".[");

            // One leading "[" and one trailing "]" are removed from the name, so "[V1]" becomes
            // "V1"; buildMdxQuery puts the brackets back when writing the variable.
            if (dimName.startsWith("[")) {
                dimName.removeFirst(1);
            }
            if (dimName.endsWith("]")) {
                dimName.substring(0, (dimName.length() - 1));
            }

            // A default that does not start with the prefix is kept exactly as received, trailing
            // bracket included.
            if (dimCaption.startsWith(queryPrefix.text())) {
                dimCaption.removeFirst(queryPrefix.length());
                if (dimCaption.endsWith("]")) {
                    dimCaption.substring(0, (dimCaption.length() - 1));
                }
            }

            if (dimUName.startsWith(queryPrefix.text())) {
                dimUName.removeFirst(queryPrefix.length());
                if (dimUName.endsWith("]")) {
                    dimUName.substring(0, (dimUName.length() - 1));
                }
            }

            v.setSelectionType(kind);
            v.setName(dimName.text());
            v.setCaption(row.getString("VAR_CAP"));
            v.setDataType(row.getString("DATA_TYPE"));
            // Entry is required whenever VAR_ENTRY_TYPE is anything other than "0".
            v.setEntryRequired(compareValue(row.getString("VAR_ENTRY_TYPE"), "0")!=0);

            // Selection types 0 and 1 keep their defaults in the single range, which buildMdxQuery
            // reads for those types; types 2 and 3 keep them as entries in the value list, which
            // it reads instead.
            if (kind == 0 || kind == 1) {
                v.getRange().setLow(dimCaption.text());
                v.getRange().setHigh(dimUName.text());
                if (kind == 1)      // an interval's default range is a BETWEEN range
                    v.getRange().setOption(6);
            } else {
                ParamDef rng = new ParamDef();

                // Type 3 gets one INCLUDING entry with option 0 and only a low value, added only
                // when a low default exists.
                if (kind==3) {
                    if (dimCaption.length() > 0) {
                        rng.setSign(0);
                        rng.setOption(0);
                        rng.setLow(dimCaption.text());
                        v.getValues().add(rng);
                    }
                } else {
                    // Type 2 gets one INCLUDING BETWEEN entry (option 6) when either default is
                    // present, so an empty low or high may still be written out.
                    if (dimCaption.length() > 0 || dimUName.length() > 0) {
                        rng.setSign(0);
                        rng.setOption(6);
                        rng.setLow(dimCaption.text());
                        rng.setHigh(dimUName.text());
                        v.getValues().add(rng);
                    }
                }
            }

            variables.add(v);


        }

    }

    /**
     * A generated query needs loadCubeMetadata to have run and some items to be selected; with
     * nothing selected the generated text is just "SELECT {} ON COLUMNS FROM [...]".
     */
    public void runQuery() {
        String xmdx = null;
        StringBuf mdx = new StringBuf();

        if (mdxOverride.length()>0) {
            xmdx = mdxOverride.text();
        } else {
            buildMdxQuery(mdx);
            xmdx = mdx.text();
        }

        executeMdx(xmdx);
    }

    /**
     * Sends the MDX in fixed-width lines to the create call, reads the dataset id, then runs the
     * select call. All per-query axis and column state is cleared first so that the next
     * fetchCells rebuilds the grid layout for this query.
     */
    private void executeMdx(String mdx) {
        StringBuf buf = new StringBuf();

        axisMemberNames.clear();
        axisMemberCaptions.clear();
        axisLevelNames.clear();
        propertyKeys.clear();
        propertyNames.clear();
        axisMetaLoaded = false;
        dimensionsRegistered = false;
        axisColumnCount = 0;
        propertyColumnCount = 0;
        tupleWidth = 0;
        cellGrid.clear();


        commandText.set(mdx);
        datasetId.clear();

        String fn = "BAPI_MDDATASET_CREATE_OBJECT";
        callFunction(fn);


        // Only the first dataset call is wrapped: with the new BAPI enabled, an FU_NOT_FOUND
        // message is reported as 819, meaning the renamed functions are absent; every other error
        // is rethrown as is.
        try {
            prepareFunction();
        } catch (ConfigException e) {
            if (useNewOlapBapi &&
                    ConfigException.messageOf(e).contains("FU_NOT_FOUND")) {
                throw new ConfigException(819,"New OLAP BAPI is not supported on the server.");
            }

            throw e;
        }


        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"COMMAND_TEXT")==0) {
                break;
            }
        }

        if(compareText(super.currentTableName(),"COMMAND_TEXT")!=0) {
            throw new ConfigException(818,"Can't find table parameter COMMAND_TEXT in function "+fn+".");
        }


        // The command text table takes the query in lines of at most 75 characters.
        final int CHAR_PER_LINE = 75;
        // Ceiling division of the query length: 160 characters give 160 / 75 = 2 with remainder
        // 10, so 3 lines covering 0-75, 75-150 and 150-160; an empty query gives 0 lines.
        int queryLength = textLength(mdx);
        int lineCount = (queryLength / CHAR_PER_LINE)+(queryLength % CHAR_PER_LINE==0 ? 0 : 1);

        setRowCount(lineCount);
        for (int i = 0; i < lineCount; i++) {
            DataRow dataRow = currentTable().getRow(i);
            int startLength = (i*CHAR_PER_LINE);
            // The last line is cut at the query end instead of running a full 75 characters past
            // it.
            int endLength = (queryLength > (startLength+CHAR_PER_LINE)) ? (startLength+CHAR_PER_LINE) : queryLength;
            StringBuf part = new StringBuf();
            part.set(mdx);
            part.substring(startLength, endLength);

            // Each line goes into column 0 of its row in encoded byte form.
            dataRow.setValue(0, ByteUtil.encode(part.text()));
        }


        execute();
        // DATASETID is read from the parameters after the create call; every later dataset call in
        // this class depends on it.
        for (int i=0; i<parameters.size(); i++) {
            FunctionParam param = (FunctionParam)parameters.get(i);
            if (compareText(param.getName(),"DATASETID")==0) {
                datasetId.set(param.getValue());
                break;
            }
        }


        // callFunction never renames this function, so the same name is called whichever BAPI mode
        // is on.
        callFunction("BAPI_MDDATASET_SELECT_DATA");
        prepareFunction();
        setParameter("DATASETID", datasetId.text());
        execute();

        fn = "BAPI_MDDATASET_SELECT_DATA";
        // A RETURN message of type E is turned into exception 820, so a failed selection stops
        // before any fetch.
        checkReturn(fn,buf);
        if (buf.length()>0) {
            throw new ConfigException(820,buf.text());
        }
    }


    /**
     * Without a block size one page covers rowStart to rowStart+rowLimit-1 (rowStart 10 and limit
     * 5 request tuples 10-14), or to end tuple 0 when no limit is set, and no forwardDone is
     * raised. With a block size the grid is refilled block by block until a short block or the
     * limit ends the loop.
     */
    public void fetchCells() {

        if (rowBlockSize == 0) {

            cellGrid.setRowCount(0);
            if (rowLimit==0) {
                fetchAxisPage(commandText.text(),rowStart,0,datasetId.text());
            } else {
                fetchAxisPage(commandText.text(),rowStart,rowStart+rowLimit-1, datasetId.text());
            }

        } else {

            boolean rowAvail = true;
            int startRow = rowStart;
            while (rowAvail) {
                cellGrid.setRowCount(0);
                // Each block replaces the grid contents, and forwardDone is raised once per
                // non-empty block, so a listener has to consume each block before the next one is
                // fetched. Only this blocked path calls forwardDone.
                // With a limit, the last block ends at the limit's last tuple, as without blocks.
                int endRow = startRow+rowBlockSize-1;
                if (rowLimit>0 && endRow > rowStart+rowLimit-1)
                    endRow = rowStart+rowLimit-1;
                fetchAxisPage(commandText.text(),startRow,endRow, datasetId.text());
                // A block shorter than requested, including an empty one, means no more tuples
                // remain.
                if (cellGrid.getRowCount()<rowBlockSize)
                    rowAvail = false;
                if (rowLimit>0) {
                    // Stops once a block ends at or past the limit, counted from rowStart. With
                    // rowStart 0, a block of 100 and a limit of 250, tuples 0-99, 100-199 and
                    // 200-249 are requested.
                    if ((startRow+rowBlockSize >= rowStart+rowLimit)) {
                        rowAvail = false;
                    }
                }
                // The next block starts after the rows actually received, not after the requested
                // block size.
                startRow += cellGrid.getRowCount();

                if (cellGrid.getRowCount() > 0)
                    forwardDone();
            }

        }
    }

    /**
     * Makes three remote requests per page: axis 0 (the cell columns), axis 1 (the row tuples for
     * startTuple..endTuple), then cell data for the same tuples. The first page of a query also
     * records the axis 0 members and builds the grid columns; every page then adds one grid row
     * per axis 1 tuple and fills in its level captions, property values and cells.
     */
    private void fetchAxisPage(String mdx, int startTuple, int endTuple, String datasetId) {
        StringBuf buf = new StringBuf();
        StringBuf startTupleString = new StringBuf();
        StringBuf endTupleString = new StringBuf();
        StringBuf startCellString = null;
        StringBuf endCellString = null;
        String fn;
        int mndIdx = -1;
        int ordinal;
        int currentOrdinal;
        DataRow gridRow;

        currentOrdinal = -1;
        gridRow = null;


        startTupleString.append(startTuple);
        endTupleString.append(endTuple);



        fn = "BAPI_MDDATASET_GET_AXIS_DATA";
        callFunction(fn);

        prepareFunction();
        setParameter("DATASETID",datasetId);
        setParameter("AXIS","0");
        setParameter("START_TUPLE",startTupleString.text());
        setParameter("END_TUPLE",endTupleString.text());
        execute();
        checkReturn(fn,buf);
        if (buf.length()>0) {
            throw new ConfigException(820,buf.text());
        }



        // Axis 0 members are recorded only on the first page, while its MNDTRY_PRPTYS table is
        // still filled, because the tables are emptied before the axis 1 call.
        if (!axisMetaLoaded) {
            loadAxisMembers();
            axisMetaLoaded = true;
        }


        // Blanking the parameter values and emptying every table, including RETURN, makes
        // checkReturn and the table loops below see only the axis 1 result.
        for (int i = 0; i < parameters.size(); i++) {
            FunctionParam param = (FunctionParam)parameters.get(i);
            param.setValue("");
        }

        for (int i = 0; i < tableCount(); i++) {
            selectTable(i);
            setRowCount(0);
        }

        setParameter("AXIS","1");
        execute();
        checkReturn(fn,buf);
        if (buf.length()>0) {
            throw new ConfigException(820,buf.text());
        }



        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"MNDTRY_PRPTYS")==0) {
                mndIdx = i;
                break;
            }
        }


        if(compareText(super.currentTableName(),"MNDTRY_PRPTYS")!=0) {
            throw new ConfigException(818,"Can't find table parameter MNDTRY_PRPTYS in function "+fn+".");
        }

        // Only an empty result on both axes is an error; rows with no axis 1 tuples still go on to
        // fetch cells.
        if (rowCount()==0 && axisMemberNames.size()==0) {
            throw new ConfigException(818,"Axis 1 and 0 has no rows.");
        }

        // Column layout is built once per query from the first page's axis 1 tables and the query
        // text; later blocks reuse it.
        if (!dimensionsRegistered) {
            registerAxisDimensions(mdx);
            dimensionsRegistered = true;
        }


        // Rows are grouped by TUPLE_ORDINAL: a change of ordinal starts a new grid row and
        // restarts keycolIndex, so all rows of one tuple must arrive together to land in the same
        // grid row.
        int keycolIndex = 0;
        selectTable(mndIdx);
        for (int i = 0; i<rowCount(); i++) {
            StringBuf levelName = new StringBuf();
            StringBuf tupleOrdinals = new StringBuf();
            StringBuf memberCaption = new StringBuf();
            DataRow row = currentTable().getRow(i);

            // Applies the same name transformation as registerAxisDimensions: "[D].[LEVEL01]" is
            // cut to "[D]", then brackets are dropped and dots become underscores, giving "D";
            // "[A].[B]" gives "A_B".
            levelName.set(row.getString("LVL_UNAM"));
            int pos = levelName.indexOf(".[LEVEL");
            if (pos > 0) {
                levelName.substring(0,pos);
            }
            levelName.replace("[","");
            levelName.replace("]","");
            levelName.replace(".","_");

            tupleOrdinals.set(row.getString("TUPLE_ORDINAL"));
            memberCaption.set(row.getString("MEM_CAP"));

            ordinal = tupleOrdinals.toInt();
            if (currentOrdinal != ordinal) {
                cellGrid.addRow();
                gridRow = cellGrid.getRow(cellGrid.getRowCount()-1);
                currentOrdinal = ordinal;
                keycolIndex = 0;
            }

            // A named level writes its caption into the matching column and is skipped if no
            // column has that name; an empty level name instead writes by position, using
            // keycolIndex.
            if (levelName.equalsText("")==false) {
                int colIndex = gridRow.indexOf(levelName.text());
                if (colIndex!=-1) {
                    gridRow.setValue(colIndex,memberCaption.data());
                }
            } else {
                gridRow.setValue(keycolIndex,memberCaption.data());
            }

            keycolIndex++;
        }


        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"OPTION_PRPTYS_VALS")==0) {
                break;
            }
        }


        if(compareText(super.currentTableName(),"OPTION_PRPTYS_VALS")!=0) {
            throw new ConfigException(818,"Can't find table parameter OPTION_PRPTYS_VALS in function "+fn+".");
        }


        // Each property value row is placed by key and ordinal; keys not registered as property
        // columns are ignored.
        for (int i = 0; i<rowCount(); i++) {
            StringBuf orgOrdinal = new StringBuf();
            StringBuf properyKey = new StringBuf();
            StringBuf properyVal = new StringBuf();

            DataRow row = currentTable().getRow(i);

            orgOrdinal.set(row.getString("TUPLE_ORDINAL"));
            properyKey.set(row.getString("PRPTY_KEY"));
            properyVal.set(row.getString("PRPTY_VAL"));

            int keyIndex = propertyKeys.indexOf(properyKey.text());
            if (keyIndex != -1) {
                String propName = propertyNames.get(keyIndex);

                int colIndex = -1;
                for (int j = 0; j<cellGrid.getColumnCount(); j++) {
                    if (compareText(cellGrid.getColumnName(j),propName)==0) {
                        colIndex = j;
                        break;
                    }
                }

                if (colIndex == -1) {
                    buf.set("Unable to find column '");
                    buf.append(propName);
                    buf.append("' in destination table.");
                    throw new ConfigException(820,buf.text());
                }

                // Ordinals count from the start of the whole result, so they are shifted by
                // startTuple: with startTuple 100, ordinal 105 goes into grid row 5.
                int rowIndex = orgOrdinal.toInt() - startTuple;
                if (rowIndex > cellGrid.getRowCount() - 1) {
                    buf.set("Unable to find row ");
                    buf.append(rowIndex);
                    buf.append(" in destination table.");
                    throw new ConfigException(820,buf.text());
                }

                cellGrid.getRow(rowIndex).setValue(colIndex, properyVal.data());
            }
        }



        fn = "BAPI_MDDATASET_GET_CELL_DATA";
        callFunction(fn);
        prepareFunction();
        setParameter("DATASETID", datasetId);

        startCellString = new StringBuf();
        endCellString = new StringBuf();
        // Cells are addressed as tuple times tupleWidth: with tupleWidth 3 and tuples 100-199,
        // START_CELL is 300 and END_CELL is (199+1)*3 = 600; when both tuple bounds are 0 both
        // cell bounds are sent as 0.
        if (startTuple > 0 || endTuple > 0) {
            startCellString.append((startTuple*tupleWidth));
            endCellString.append((endTuple+1)*tupleWidth);
        } else {
            startCellString.append(0);
            endCellString.append(0);
        }

        setParameter("START_CELL",startCellString.text());
        setParameter("END_CELL",endCellString.text());

        execute();


        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"CELL_DATA")==0) {
                break;
            }
        }


        if(compareText(super.currentTableName(),"CELL_DATA")!=0) {
            throw new ConfigException(818,"Can't find table parameter CELL_DATA in function "+fn+".");
        }


        int cellNum = 0;
        int totalRow = 0;

        // With no row tuples but some cells returned, one grid row is added to hold them.
        if (cellGrid.getRowCount() == 0 && rowCount()>0) {
            cellGrid.addRow();
        }

        DataTable dataTable = currentTable();
        // Cells are read in row-major order: cell n goes to grid row n / tupleWidth, column
        // axisColumnCount + propertyColumnCount + n % tupleWidth, so with offsets 2 and 1 and
        // width 3, cell 4 lands in row 1, column 4.
        for (int i = 0; i<cellGrid.getRowCount(); i++) {
            DataRow dataGridRow = cellGrid.getRow(i);

            for (int j = 0; j < tupleWidth; j++) {
                // Once CELL_DATA runs out, the remaining cell columns are left unset, but cellNum
                // keeps counting.
                if (cellNum < rowCount()) {
                    int gridCells = (axisColumnCount+propertyColumnCount+j);

                    DataRow cellDataRow = dataTable.getRow(cellNum);

                    StringBuf cellDataValue = new StringBuf();
                    StringBuf cellStatusValue = new StringBuf();
                    cellDataValue.set(cellDataRow.getString("VALUE"));
                    cellStatusValue.set(cellDataRow.getString("CELL_STATUS"));

                    // An empty value is stored as "0", and so is any cell whose status starts with
                    // N or E.
                    if (cellDataValue.length()==0) {
                        cellDataValue.set("0");
                    }

                    if ( cellStatusValue.length()>0 &&
                            (cellStatusValue.charAt(0) == 'N' ||
                            cellStatusValue.charAt(0) == 'E')) {
                        cellDataValue.set("0");
                    }

                    dataGridRow.setValue(gridCells, cellDataValue.data());
                }

                cellNum++;

            }

        }



    }

    /**
     * Reads RETURN either as a flat value, taking its first character as the message type and the
     * text from offset 24 (at most 220 characters, trimmed), or as a table whose first row gives
     * TYPE and MESSAGE. Only type "E" writes into buf; otherwise buf is left as passed in, and
     * callers treat any non-empty buf as failure.
     */
    private void checkReturn(String fn, StringBuf buf) {
        StringBuf msgType = new StringBuf();
        StringBuf errTxt = new StringBuf();

        for (int i = 0; i<parameters.size(); i++) {
            FunctionParam param = (FunctionParam)parameters.get(i);

            if (compareText(param.getName(),"RETURN")==0) {
                if (textLength(param.getValue())>0) {
                    msgType.set(param.getValue());
                    msgType.truncate(1);
                    errTxt.set(param.getValue());
                    errTxt.removeFirst(24);
                    if (errTxt.length()>220) {
                        errTxt.truncate(220);
                    }
                    errTxt.trim();

                } else if (param.getTableIndex()!=-1) {
                    selectTable(param.getTableIndex());
                    DataRow row = currentTable().getRow(0);
                    msgType.set(row.getString("TYPE"));
                    errTxt.set(row.getString("MESSAGE"));
                    errTxt.trim();
                }
            }
        }

        if (msgType.equalsText("E")) {
            buf.set("Error when invoking ");
            buf.append(fn);
            buf.append(": ");
            buf.append(errTxt.text());
        }

    }

    /**
     * Must run while the axis 0 result is still selected; each MNDTRY_PRPTYS row adds one member
     * and one cell to tupleWidth.
     */
    private void loadAxisMembers() {

        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"MNDTRY_PRPTYS")==0) {
                break;
            }
        }

        if(compareText(super.currentTableName(),"MNDTRY_PRPTYS")!=0) {
            throw new ConfigException(818,"Can't find table parameter MNDTRY_PRPTYS in function BAPI_MDDATASET_GET_AXIS_DATA.");
        }


        for (int i = 0; i<rowCount(); i++) {
            DataRow row = currentTable().getRow(i);
            axisMemberNames.add(row.getString("MEM_UNAM"));
            axisMemberCaptions.add(row.getString("MEM_CAP"));
            axisLevelNames.add("LVL_UNAM");
            tupleWidth++;
        }

    }

    /**
     * Adds grid columns in the order the cell placement depends on: one per distinct level name,
     * then property columns, then one per axis 0 member. axisColumnCount and propertyColumnCount
     * record the sizes of the first two groups.
     */
    private void registerAxisDimensions(String mdx) {

        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"MNDTRY_PRPTYS")==0) {
                break;
            }
        }

        if(compareText(super.currentTableName(),"MNDTRY_PRPTYS")!=0) {
            throw new ConfigException(818,"Can't find table parameter MNDTRY_PRPTYS in function BAPI_MDDATASET_GET_AXIS_DATA.");
        }


        StringList l = new StringList();
        for (int i = 0; i<rowCount(); i++) {
            DataRow row = currentTable().getRow(i);

            StringBuf colName = new StringBuf();
            colName.set(row.getString("LVL_UNAM"));
            if (colName.indexOf(".[LEVEL")>0) {
                colName.substring(0,colName.indexOf(".[LEVEL"));
            }
            colName.replace("[","");
            colName.replace("]","");
            colName.replace(".","_");

            // The local list keeps each level column unique, since many tuples share the same
            // levels.
            if (l.indexOf(colName.text())==-1) {
                cellGrid.addColumn(colName.text(), 0, -1, 'C');
                l.add(colName.text());
                axisColumnCount++;
            }
        }


        for (int i = 0; i<tableCount(); i++) {
            selectTable(i);
            if (compareText(super.currentTableName(),"OPTION_PRPTYS_KEYS")==0) {
                break;
            }
        }

        if(compareText(super.currentTableName(),"OPTION_PRPTYS_KEYS")!=0) {
            throw new ConfigException(818,"Can't find table parameter OPTION_PRPTYS_KEYS in function BAPI_MDDATASET_GET_AXIS_DATA.");
        }

        for (int i = 0; i<rowCount(); i++) {
            DataRow row = currentTable().getRow(i);
            StringBuf colName = new StringBuf();
            colName.set(row.getString("PRPTY_NAM"));
            colName.replace("[", "");
            colName.replace("]",  "");
            colName.replace(".",  "_");

            boolean add;
            // MEMBER_CAPTION and MEMBER_UNIQUE_NAME are left out of the columns unless the query
            // text contains both names, in which case every property is added.
            add = !colName.equalsText("MEMBER_CAPTION") && !colName.equalsText("MEMBER_UNIQUE_NAME");

            if (mdx.contains("MEMBER_CAPTION") &&
                    mdx.contains("MEMBER_UNIQUE_NAME")) {
                add = true;
            }


            if (add) {
                propertyColumnCount++;
                StringBuf tempColName = new StringBuf();
                tempColName.set(colName.text());
                // A property name already used by any column gets a numeric suffix: if "COLOR"
                // exists, "COLOR2" is tried, then "COLOR3" and so on.
                if (hasColumn(tempColName.text())) {
                    int nextCount =2;
                    tempColName.append(nextCount);
                    while (hasColumn(tempColName.text())) {
                        nextCount++;
                        tempColName.set(colName.text());
                        tempColName.append(nextCount);
                    }
                }
                cellGrid.addColumn(tempColName.text(), 0, -1, 'C');

                // The key and final column name are stored at the same index, which is how
                // fetchAxisPage finds the column for each PRPTY_KEY.
                propertyKeys.add(row.getString("PRPTY_KEY"));
                propertyNames.add(tempColName.text());
            }
        }

        StringList mdxColNames = new StringList();
        for (int i = 0; i<axisMemberNames.size(); i++) {
            StringBuf colName = new StringBuf();
            StringBuf tempColName = new StringBuf();
            colName.append(axisMemberNames.get(i));
            colName.replace("[", "");
            colName.replace("]",  "");
            colName.replace(".",  "_");
            tempColName.set(colName.text());
            // Member column names are only checked against the other member columns: repeats of
            // "M" become "M_2", "M_3" and so on.
            int firstIndx = mdxColNames.indexOf(tempColName.text());
            if (firstIndx != -1) {
                int secondIndex = 2;
                tempColName.append("_");
                tempColName.append(secondIndex);

                while (mdxColNames.indexOf(tempColName.text())!=-1) {
                    secondIndex++;
                    tempColName.set(colName.text());
                    tempColName.append("_");
                    tempColName.append(secondIndex);
                }

            }

            mdxColNames.add(tempColName.text());

            cellGrid.addColumn(tempColName.text(), 0, -1, 'C');
        }


    }

    /**
     * Linear scan over all grid columns using compareText.
     */
    private boolean hasColumn(String colName) {

        boolean result = false;
        for (int i=0; i<cellGrid.getColumnCount(); i++) {
            if (compareText(cellGrid.getColumnName(i),colName)==0) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Writes selected measures ON COLUMNS, selected dimensions' first level CROSSJOINed ON ROWS
     * with optional DIMENSION PROPERTIES, the cube, and then SAP VARIABLES clauses. With measures
     * [M1] and [M2], dimensions [D1] and [D2] and cube C, the core is SELECT {[M1],[M2]} ON
     * COLUMNS , NON EMPTY CROSSJOIN([D1].[LEVEL01].MEMBERS,[D2].[LEVEL01].MEMBERS) ON ROWS FROM
     * [$C].
     */
    private void buildMdxQuery(StringBuf mdx) {

        StringBuf actualCubeName = new StringBuf();
        if (!cubeName.contains("/") && !cubeName.startsWith("$")) {
            actualCubeName.set("$");
        }
        actualCubeName.append(cubeName.text());


        mdx.set("SELECT {");

        // first becomes true once a measure has been written, so commas go only between measures.
        boolean first;
        first = false;

        for (int i = 0; i < measures.size(); i++) {
            CubeObject measure = (CubeObject)measures.get(i);

            if (measure.isSelected()) {
                if (first) {
                    mdx.append(",");
                }
                mdx.append(measure.getUniqueName());
                first = true;

            }
        }

        mdx.append("} ON COLUMNS ");


        StringBuf crossxjoin = new StringBuf();

        boolean firstJoined = false;
        for (int i = 0; i < dimensions.size(); i++) {
            CubeObject dim = (CubeObject)dimensions.get(i);

            if (dim.isSelected()) {
                if (firstJoined == false) {
                    crossxjoin.append(dim.getUniqueName());
                    crossxjoin.append(".[LEVEL01].MEMBERS");
                } else {
                    StringBuf parentJoin = new StringBuf();
                    parentJoin.append("CROSSJOIN(");
                    parentJoin.append(crossxjoin.text());
                    parentJoin.append(",");
                    parentJoin.append(dim.getUniqueName());
                    parentJoin.append(".[LEVEL01].MEMBERS");
                    parentJoin.append(") ");
                    crossxjoin.set(parentJoin.text());
                }

                firstJoined = true;
            }
        }


        if (firstJoined) {
            mdx.append(", NON EMPTY ");
            mdx.append(crossxjoin.text());
        }

        // The properties clause comes after the row set and before ON ROWS; with a row block size,
        // MEMBER_CAPTION is requested first, ahead of the first selected property.
        boolean firstPropertyDefined = false;
        for (int i = 0; i < dimensions.size(); i++) {
            CubeObject dim  = (CubeObject)dimensions.get(i);

            if (dim.isSelected()) {
                Vector properties = dim.getProperties();
                for (int j = 0; j < properties.size(); j++) {
                    CubeProperty dimProp = (CubeProperty)properties.get(j);

                    if (dimProp.isSelected()) {

                        if (!firstPropertyDefined) {
                            if (rowBlockSize>0) {
                                mdx.append(" DIMENSION PROPERTIES MEMBER_CAPTION, ");
                            } else {
                                mdx.append(" DIMENSION PROPERTIES ");
                            }

                            mdx.append(dim.getUniqueName());
                            mdx.append(".");
                            mdx.append(dimProp.getName());
                        } else {
                            mdx.append(", ");
                            mdx.append(dim.getUniqueName());
                            mdx.append(".");
                            mdx.append(dimProp.getName());
                        }

                        firstPropertyDefined = true;

                    }

                }
            }
        }


        // ON ROWS is written only when at least one dimension was selected; otherwise the query
        // has a column axis only.
        if (crossxjoin.length()>0) {
            mdx.append(" ON ROWS ");
        }

        mdx.append("FROM [");
        mdx.append(actualCubeName.text());
        mdx.append("] ");


        // true until one variable has been written, so the SAP VARIABLES keyword appears once.
        boolean firstVarDefined = true;
        for (int i = 0; i < variables.size(); i++) {
            CubeVariable var = (CubeVariable)variables.get(i);

            // Selection types 0 and 1 are written from the single range, skipped when its low
            // value is empty. Types 2 and 3 are written from the value list. " SAP VARIABLES "
            // precedes only the first variable written.
            if (var.getSelectionType()!=2 && var.getSelectionType()!=3) {

                ParamDef singleVal = var.getRange();
                if (textLength(singleVal.getLow())!=0) {
                    if (firstVarDefined) {
                        mdx.append(" SAP VARIABLES ");
                    }

                    mdx.append("[");
                    mdx.append(var.getName());
                    mdx.append("]");


                    // Sign 0 writes INCLUDING, and any other sign EXCLUDING.
                    if (singleVal.getSign()==0) {
                        mdx.append(" INCLUDING ");
                    } else {
                        mdx.append(" EXCLUDING ");
                    }

                    // Option 6 writes a range: for variable type 0 each bound is qualified by the
                    // reference dimension, so ref "[D]" with low A and high B gives
                    // [D].[A]:[D].[B]; other variable types write A:B unqualified.
                    if (singleVal.getOption()==6) {

                        if (var.getVariableType() == 0) {
                            mdx.append(var.getReferenceDimension());
                            mdx.append(".[");
                            mdx.append(singleVal.getLow());
                            mdx.append("]:");
                            mdx.append(var.getReferenceDimension());
                            mdx.append(".[");
                            mdx.append(singleVal.getHigh());
                            mdx.append("] ");
                        } else {
                            mdx.append(" ");
                            mdx.append(singleVal.getLow());
                            mdx.append(":");
                            mdx.append(singleVal.getHigh());
                            mdx.append(" ");
                        }

                    } else {

                        // Options 1 to 5 write <>, >, <, >= or <= before the value; option 0, or
                        // any other value, writes no operator.
                        if (singleVal.getOption()==2) {
                            mdx.append(" > ");
                        }

                        if (singleVal.getOption()==3) {
                            mdx.append(" < ");
                        }


                        if (singleVal.getOption()==4) {
                            mdx.append(" >= ");
                        }


                        if (singleVal.getOption()==5) {
                            mdx.append(" <= ");
                        }

                        if (singleVal.getOption()==1) {
                            mdx.append(" <> ");
                        }

                        if (var.getVariableType() == 0) {
                            mdx.append(var.getReferenceDimension());
                            mdx.append(".[");
                            mdx.append(singleVal.getLow());
                            mdx.append("] ");
                        } else {
                            mdx.append(" ");
                            mdx.append(singleVal.getLow());
                            mdx.append(" ");
                        }

                    }

                    firstVarDefined = false;
                }

            } else {

                // A list variable writes its name once and then one INCLUDING or EXCLUDING clause
                // per entry, each formatted like the single-range case.
                Vector singleValMem = var.getValues();
                if (singleValMem.size()>0) {
                    if (firstVarDefined) {
                        mdx.append(" SAP VARIABLES ");
                    }
                    mdx.append("[");
                    mdx.append(var.getName());
                    mdx.append("]");

                    for (int j = 0; j < singleValMem.size(); j++) {
                        ParamDef singleVal = (ParamDef)singleValMem.get(j);

                        if (singleVal.getSign()==0) {
                            mdx.append(" INCLUDING ");
                        } else {
                            mdx.append(" EXCLUDING ");
                        }


                        if (singleVal.getOption()==6) {
                            if (var.getVariableType() == 0) {
                                mdx.append(var.getReferenceDimension());
                                mdx.append(".[");
                                mdx.append(singleVal.getLow());
                                mdx.append("]:");
                                mdx.append(var.getReferenceDimension());
                                mdx.append(".[");
                                mdx.append(singleVal.getHigh());
                                mdx.append("] ");
                            } else {
                                mdx.append(" ");
                                mdx.append(singleVal.getLow());
                                mdx.append(":");
                                mdx.append(singleVal.getHigh());
                            }
                        } else {
                            if (singleVal.getOption()==2) {
                                mdx.append(" > ");
                            }

                            if (singleVal.getOption()==3) {
                                mdx.append(" < ");
                            }


                            if (singleVal.getOption()==4) {
                                mdx.append(" >= ");
                            }


                            if (singleVal.getOption()==5) {
                                mdx.append(" <= ");
                            }

                            if (singleVal.getOption()==1) {
                                mdx.append(" <> ");
                            }

                            if (var.getVariableType() == 0) {
                                mdx.append(var.getReferenceDimension());
                                mdx.append(".[");
                                mdx.append(singleVal.getLow());
                                mdx.append("] ");
                            } else {
                                mdx.append(" ");
                                mdx.append(singleVal.getLow());
                                mdx.append(" ");
                            }
                        }
                    }

                    firstVarDefined = false;
                }
            }
        }
    }

    // With the new OLAP BAPI the dataset functions are called under their RSR_MDX names.
    private void callFunction(String fn) {
        // Only names containing BAPI_MDDATASET change, so with the new BAPI
        // BAPI_MDDATASET_GET_AXIS_DATA is called as RSR_MDX_GET_AXIS_DATA, while the provider
        // metadata functions and SELECT_DATA keep their names.
        StringBuf fnreal = new StringBuf();
        fnreal.set(fn);
        if (useNewOlapBapi && fnreal.equalsText("BAPI_MDDATASET_SELECT_DATA")==false) {
            fnreal.replace("BAPI_MDDATASET", "RSR_MDX");
        }
        selectFunction(fnreal.text());
    }

    /**
     * UseNewOLAPBAPI returns the flag as "true" or "false" when queried and sets it otherwise.
     * Querying GenerateMDX builds the query into mdxOverride and returns it, so a later runQuery
     * sends that saved text even if the selections have changed since. Setting GenerateMDX does
     * nothing, and any other option goes to the base class.
     */
    @Override
    protected String handleOption(ParamAttributes a) {
        if (a.isNamed("UseNewOLAPBAPI")) {
            if (a.isQuery()) {
                return ""+useNewOlapBapi;
            } else {
                useNewOlapBapi = a.boolValue();
                return "";
            }

        } else if (a.isNamed("GenerateMDX")) {
            if (a.isQuery()) {
                mdxOverride.clear();
                buildMdxQuery(mdxOverride);
                return ""+mdxOverride.text();
            } else {
                return "";
            }
        } else {
            return super.handleOption(a);
        }
    }
}
