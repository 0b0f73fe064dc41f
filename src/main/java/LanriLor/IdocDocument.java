/*
 * Holds an IDoc as a flat list of segment definitions, a tree of data segments, a control record
 * and a status record, and moves them to and from the server through the function-call API it
 * inherits. A schema comes either from a remote call in importSchema or from an XML schema file in
 * loadXmlSchema; both fill the segments list, which the getCurrent methods read through the
 * currentIndex cursor. Data to send lives as children of rootSegment: send writes the control
 * record into one table, walks the tree into data rows, then executes. The inherited row methods
 * act on whichever structure is selected, so each step selects its table by name before filling
 * it.
 */
package LanriLor;

import java.util.Vector;

/**
 * IDoc document which contains IDoc control record, status and data.
 */
public class IdocDocument extends ComponentCore
{
  /**
   * Source of the header values copied into the control table and into the MANDT and DOCNUM
   * columns of each data row; importSchema, readFixedValues and sendSync also write into it.
   */
  protected ControlRecord controlRecord = new ControlRecord();
  /**
   * Filled by fetchStatus from the last status the server reports.
   */
  private StatusRecord statusRecord = new StatusRecord();
  /**
   * Flat list of schema segments as XmlElement objects, in the order they were read. XmlElement
   * slots are reused: depth holds the segment number, prefix the description, offset the hierarchy
   * level, min length the maximum occurrences, max length the minimum occurrences, indent the
   * segment length and value the parent segment name.
   */
  protected Vector segments = new Vector();
  /**
   * Index into segments read by the getCurrent methods; clearDocument sets it to -1, meaning no
   * current segment.
   */
  protected int currentIndex;
  /**
   * Container whose children are the top-level data segments; send writes only its children, never
   * the container itself.
   */
  protected XmlElement rootSegment = new XmlElement();
  /**
   * Schema description, taken from DESCRP or from the XML documentation.
   */
  protected StringBuf description = new StringBuf();
  /**
   * Read and written only through the Encoding attribute in getAttribute.
   */
  protected StringBuf encoding = new StringBuf();
  /**
   * 0 for asynchronous send, 1 for synchronous; setTransferMode rejects any other value.
   */
  private int transferMode;

  /**
   * Creates an IdocDocument instance.
   */
  public IdocDocument(Object client, Object driver)
  {
    super(client, driver);
    // The encoding stays ASCII until changed through the Encoding attribute.
    encoding.set("ASCII");
    rootSegment.setName("root");
  }

  /**
   * Returns the document to its empty state: no schema segments, no data tree, empty description,
   * control and status records, asynchronous mode and no current segment.
   */
  private void clearDocument()
  {
    // -1 fails isValidIndex, so every getCurrent method returns its empty value until
    // setCurrentIndex is called.
    currentIndex = -1;
    transferMode = 0;
    description.clear();
    controlRecord.clear();
    segments.clear();
    clearRootSegments();
    statusRecord.clear();
  }
  /**
   * Clears all segments, the description and the control record.
   */
  @Override
  public int start()
  {
    clearDocument();
    return super.start();
  }
  /**
   * Returns the attributes of the current segment.
   * @return attributes of the current segment, empty if there is no current segment
   */
  public Vector getCurrentFields()
  {
    // The attributes are the fields added by importSchema from PT_FIELDS or by parseSchemaElement
    // from simple XML elements; a new empty Vector is returned when no segment is current.
    if (isValidIndex(currentIndex))
    {
      return currentSegment().getAttributes();
    }
    return new Vector();
  }
  /**
   * Returns the control record.
   * @return control record
   */
  public ControlRecord getControlRecord()
  {
    return controlRecord;
  }

  /**
   * Sets the control record.
   * @param controlRecord control record
   */
  public void setControlRecord(ControlRecord controlRecord)
  {
    this.controlRecord = controlRecord;
  }
  /**
   * Returns the status record.
   * @return status record
   */
  public StatusRecord getStatusRecord()
  {
    return statusRecord;
  }

  /**
   * Sets the status record.
   * @param statusRecord status record
   */
  public void setStatusRecord(StatusRecord statusRecord)
  {
    this.statusRecord = statusRecord;
  }
  /**
   * Returns the transfer mode. Values can be :
   * <li>0 - Using asynchronous RFC call function module to send data.
   * <li>1 - Using synchronous RFC call function module to send data.
   * @return 0 for asynchronous mode, 1 for synchronous mode
   */
  public int getTransferMode()
  {
    return transferMode;
  }

  /**
   * This property is used for setting the transfer mode. Values can be :
   * <li>0 - Using asynchronous RFC call function module to send data.
   * <li>1 - Using synchronous RFC call function module to send data.
   * @param transferMode 0 for asynchronous mode, 1 for synchronous mode
   */
  public int setTransferMode(int transferMode)
  {
    // Only 0 and 1 are accepted; anything else throws error 843 and leaves the mode unchanged.
    // Returns 0 on success.
    if (transferMode != 0 && transferMode != 1)
    {
      throw new ConfigException(843, "Invalid transfer mode.");
    }
    this.transferMode = transferMode;
    return 0;
  }

  /*
     * HELPER METHODS
     */

  /**
   * Checks if the given segment index exists.
   */
  protected boolean isValidIndex(int index)
  {
    // Valid indexes run from 0 to segments.size() - 1, so an empty list makes every index invalid.
    if (index < 0 || index >= this.segments.size())
    {
      return false;
    }
    return true;
  }

  /**
   * Helper method, returns the current segment.
   */
  protected XmlElement currentSegment()
  {
    // Performs no bounds check; every caller here tests isValidIndex first.
    return (XmlElement) this.segments.get(this.currentIndex);
  }

  /**
   * Helper method, returns the count of root segments.
   * @return number of root segments.
   */
  protected int getRootSegmentCount()
  {
    return this.rootSegment.childCount();
  }

  /**
   * Helper method, add root segment to the root segment queues.
   */
  protected void addRootSegment(XmlElement segment)
  {
    this.rootSegment.addChild(segment);
  }

  /**
   * Helper method, clear all root segments.
   */
  protected void clearRootSegments()
  {
    this.rootSegment.clearChildren();
  }

  /**
   * Helper method, get root segment at given index.
   * @param index index for root segment.
   * @return root segment at index.
   */
  protected XmlElement getRootSegment(final int index)
  {
    // An out-of-range index gives null rather than an exception.
    if ((index >= 0) && (index < this.getRootSegmentCount()))
    {
      return this.rootSegment.child(index);
    }
    return null;
  }

  /**
   * Searches the data tree depth-first, one top-level segment at a time, and returns the first
   * element whose URI compares equal to name, or null; matching is on getUri, not getName.
   */
  protected XmlElement findSegment(String name)
  {
    XmlElement segment = null;
    for (int i = 0; i < this.rootSegment.childCount(); ++i)
    {
      segment = this.findSegmentIn(name, this.rootSegment.child(i));
      if (segment != null)
      {
        return segment;
      }
    }
    return null;
  }

  /**
   * Tests the element itself before its children, so a match higher in the tree wins over one
   * below it; recursion depth follows the tree depth.
   */
  private XmlElement findSegmentIn(String name, XmlElement element)
  {
    if (compareText(name, element.getUri()) == 0)
    {
      return element;
    }
    XmlElement child = null;
    for (int i = 0; i < element.childCount(); ++i)
    {
      child = this.findSegmentIn(name, element.child(i));
      if (child != null)
      {
        return child;
      }
    }
    return null;
  }

  /**
   * Counts schema segments, not the data segments under rootSegment.
   */
  public int getSegmentCount()
  {
    return this.segments.size();
  }

  public int getCurrentLength()
  {
    // The length sits in the indent slot: SEGLEN from importSchema, or the summed field lengths
    // from parseSchemaElement; -1 when no segment is current.
    if (isValidIndex(currentIndex))
    {
      return currentSegment().getIndent();
    }
    return -1;
  }

  public String getCurrentDescription()
  {
    // The description sits in the prefix slot; an empty string when no segment is current.
    if (isValidIndex(currentIndex))
    {
      return currentSegment().getPrefix();
    }
    else
    {
      return "";
    }
  }

  public int getCurrentLevel()
  {
    // The level sits in the offset slot: HLEVEL from importSchema, or the nesting depth starting
    // at 1 from loadXmlSchema.
    if (isValidIndex(currentIndex))
    {
      return currentSegment().getOffset();
    }
    return -1;
  }

  public int getCurrentIndex()
  {
    return currentIndex;
  }

  public int setCurrentIndex(int currentIndex)
  {
    // An out-of-range index throws error 432 and leaves the current index as it was.
    if (isValidIndex(currentIndex))
    {
      this.currentIndex = currentIndex;
      return 0;
    }
    throw new ConfigException(432, "Invalid index (out of bounds).");
  }

  public int getCurrentMaxOccurs()
  {
    // Reads the min length slot, where both import paths store the maximum occurrences.
    if (isValidIndex(currentIndex))
    {
      return currentSegment().getMinLength();
    }
    return -1;
  }

  public int getCurrentMinOccurs()
  {
    // Reads the max length slot, where both import paths store the minimum occurrences.
    if (isValidIndex(currentIndex))
    {
      return currentSegment().getMaxLength();
    }
    return -1;
  }

  public String getCurrentSegmentName()
  {
    if (isValidIndex(currentIndex))
    {
      return currentSegment().getName();
    }
    return "";
  }

  public String getCurrentParentName()
  {
    // The parent name sits in the value slot, set by importSchema when the parent number resolves
    // and by parseSchemaElement from the enclosing segment's name, which is empty for top-level
    // segments.
    if (isValidIndex(currentIndex))
    {
      return currentSegment().getValue();
    }
    return "";
  }

  public int getCurrentNumber()
  {
    if (isValidIndex(currentIndex))
    {
      // The number sits in the depth slot: NR from importSchema, or a 1-based sequence number from
      // parseSchemaElement.
      return currentSegment().getDepth();
    }
    return -1;
  }
  /**
   * Imports the IDoc schema using the function module IDOCTYPE_READ_COMPLETE.
   * The schema is stored inside this document.
   *
   * @param idocType IDoc type
   * @param cimType CIM type
   */
  public void importSchema(String idocType, String cimType)
  {
    // Replaces any earlier schema segments; the data tree and the current index are left as they
    // are.
    segments.clear();
    // The function must be set and prepared before setParameter, and executed before the export
    // parameters and tables are read.
    setFunction("IDOCTYPE_READ_COMPLETE");
    prepare();
    setParameter("PI_IDOCTYP", idocType);
    setParameter("PI_CIMTYP", cimType);
    setParameter("PI_VERSION", "3");
    setParameter("PI_RELEASE", "    ");
    execute();

    // read out the description
    FieldEntry entry = null;
    // Takes the first export parameter named DESCRP; if there is none, the earlier description is
    // kept.
    for (int i = 0; i < exportParameters.size(); ++i)
    {
      entry = (FieldEntry) exportParameters.get(i);
      if (compareText(entry.getName(), "DESCRP") == 0)
      {
        description.set(entry.getValue());
        break;
      }
    }

    // get the segment definitions, its in table PT_SEGMENTS
    for (int i = 0; i < this.getStructureCount(); ++i)
    {
      // Selecting structures in turn and stopping on the match leaves the wanted table selected;
      // without a match the last one tried stays selected, so the name test after the loop tells
      // the two cases apart.
      selectStructure(i);
      if (compareText(getStructureName(), "PT_SEGMENTS") == 0)
      {
        break;
      }
    }
    if (compareText(getStructureName(), "PT_SEGMENTS") != 0)
    {
      throw new ConfigException(840, "Error importing IDoc Schema (PT_SEGMENTS table parameter not found).");
    }
    // table structure is SEGMENTTYP, DESCRP, PARPNO, OCCMAX, OCCMIN, HLEVEL, NR, SEGLEN
    for (int i = 0; i < this.getRowCount(); ++i)
    {
      // Columns are matched by name, so their order in the row does not matter and unknown columns
      // are ignored.
      selectRow(i);
      // New buffers for each row mean a column missing from a row reads as empty instead of
      // carrying over the previous row's value.
      StringBuf segmentType = new StringBuf();
      StringBuf parentNumber = new StringBuf();
      StringBuf segmentDescription = new StringBuf();
      StringBuf maxOccurs = new StringBuf();
      StringBuf minOccurs = new StringBuf();
      StringBuf hierarchyLevel = new StringBuf();
      StringBuf segmentNumber = new StringBuf();
      StringBuf segmentLength = new StringBuf();
      for (int j = 0; j < this.getRowFields().size(); ++j)
      {
        StringBuf name = new StringBuf();
        ValueHolder value = new ValueHolder();
        ColumnEntry entry2 = (ColumnEntry) this.getRowFields().get(j);
        name.set(entry2.getName());
        value.set(entry2.getValue());
        if (name.equalsText("SEGMENTTYP"))
        {
          segmentType.set(value.asString());
        }
        else if (name.equalsText("DESCRP"))
        {
          segmentDescription.set(value.asString());
        }
        else if (name.equalsText("PARPNO"))
        {
          parentNumber.set(value.asString());
        }
        else if (name.equalsText("OCCMAX"))
        {
          maxOccurs.set(value.asString());
        }
        else if (name.equalsText("OCCMIN"))
        {
          minOccurs.set(value.asString());
        }
        else if (name.equalsText("HLEVEL"))
        {
          hierarchyLevel.set(value.asString());
        }
        else if (name.equalsText("NR"))
        {
          segmentNumber.set(value.asString());
        }
        else if (name.equalsText("SEGLEN"))
        {
          segmentLength.set(value.asString());
        }
      }

      // Create a XmlElement and fill with the segment data
      XmlElement segment = new XmlElement();
      // Each value goes into the reused XmlElement slot described at the segments field, from
      // which the getCurrent methods read it back.
      segment.setDepth(segmentNumber.toInt());
      segment.setName(segmentType.get());
      segment.setPrefix(segmentDescription.get());
      segment.setOffset(hierarchyLevel.toInt());
      segment.setMinLength(maxOccurs.toInt());
      segment.setMaxLength(minOccurs.toInt());
      segment.setIndent(segmentLength.toInt());

      // now resolve the parent number to segment type
      int parentno = parentNumber.toInt();
      // PARPNO refers to an NR value and 0 marks a top-level segment. Only segments already in the
      // list are searched, so the parent is found only when its row comes first: a row with PARPNO
      // 2 gets the name of the earlier segment whose NR is 2, and with no such segment the parent
      // name is not set.
      if (parentno != 0)
      {
        StringBuf parentName = new StringBuf();
        XmlElement parentSegment = null;
        for (int j = 0; j < this.segments.size(); ++j)
        {
          parentSegment = (XmlElement) this.segments.get(j);
          if (parentSegment.getDepth() == parentno)
          {
            parentName.set(parentSegment.getName());
            break;
          }
        }
        if (parentName.length() > 0)
        {
          segment.setValue(parentName.get());
        }
      }
      // add it to the list
      this.segments.add(segment);
    }

    // get the IDoc field descriptions, its in table PT_FIELDS
    for (int i = 0; i < this.getStructureCount(); ++i)
    {
      // Same selection pattern as for PT_SEGMENTS; the segment list is complete by now, so every
      // field row can find its segment.
      selectStructure(i);
      if (compareText(getStructureName(), "PT_FIELDS") == 0)
      {
        break;
      }
    }
    if (compareText(getStructureName(), "PT_FIELDS") != 0)
    {
      throw new ConfigException(840, "Error importing IDoc Schema (PT_FIELDS table parameter not found).");
    }
    // table structure is SEGMENTTYP, FIELDNAME, EXTLEN, DESCRP, DATATYPE, BYTE_FIRST
    for (int i = 0; i < this.getRowCount(); ++i)
    {
      selectRow(i);
      // New buffers for each row, as in the segment loop, so values never carry over between rows.
      StringBuf segmentType = new StringBuf();
      StringBuf fieldName = new StringBuf();
      StringBuf segmentDescription = new StringBuf();
      StringBuf dataType = new StringBuf();
      StringBuf externalLength = new StringBuf();
      StringBuf byteFirst = new StringBuf();

      for (int j = 0; j < this.getRowFields().size(); ++j)
      {
        StringBuf name = new StringBuf();
        ValueHolder value = new ValueHolder();
        ColumnEntry entry2 = (ColumnEntry) this.getRowFields().get(j);
        name.set(entry2.getName());
        value.set(entry2.getValue());
        if (name.equalsText("SEGMENTTYP"))
        {
          segmentType.set(value.asString());
        }
        else if (name.equalsText("FIELDNAME"))
        {
          fieldName.set(value.asString());
        }
        else if (name.equalsText("EXTLEN"))
        {
          externalLength.set(value.asString());
        }
        else if (name.equalsText("DESCRP"))
        {
          segmentDescription.set(value.asString());
        }
        else if (name.equalsText("DATATYPE"))
        {
          dataType.set(value.asString());
        }
        else if (name.equalsText("BYTE_FIRST"))
        {
          byteFirst.set(value.asString());
        }
      }

      // add it to the corresponding segment
      XmlElement segment = null;
      // Rows with an empty SEGMENTTYP are skipped; otherwise the field goes to the first segment
      // with that name, and rows naming no known segment are dropped.
      if (segmentType.length() > 0)
      {
        for (int j = 0; j < this.segments.size(); ++j)
        {
          segment = (XmlElement) this.segments.get(j);
          if (compareText(segment.getName(), segmentType.get()) == 0)
          {
            break;
          }
          // Reset on each miss, so segment is null after the loop unless a match broke out of it.
          segment = null;
        }
        if (segment != null)
        {
          // Arguments are field name, description, data type, external length and a position
          // computed from BYTE_FIRST.
          segment.addAttribute(fieldName.get(),
                               segmentDescription.get(),
                               dataType.get(),
                               externalLength.toInt(), byteFirst.toInt() - 0x40);
        }
      }
    }

    // now fill the control record data
    controlRecord.setIdoctyp(idocType);
    // The requested types are kept in the control record, which fillControlRecord later copies
    // into the IDOCTYP and CIMTYP columns.
    controlRecord.setCimtyp(cimType);
  }
  /**
   * <p>Loads the IDoc schema from a structure stored as an XML file, this is parsed
   * to fill the IDoc schema structure. This is an alternative approach
   * to importSchema.
   * @param name name of the XML file
   */
  public void loadXmlSchema(String name)
  {
    // Strict mode is set before load so that the file is parsed with it.
    XmlReader reader = new XmlReader(null, this);
    reader.reset();
    reader.setStrict(true);
    reader.load(name);
    // As with importSchema, the loaded schema replaces the segments of an earlier one.
    segments.clear();

    StringBuf xpath = new StringBuf();
    // get the root description
    int firstlevel = 0;
    int secondlevel = 0;
    xpath.set("/schema/element/annotation/documentation");
    // Without documentation the description is cleared rather than keeping a previous schema's
    // text.
    if (reader.hasPath(xpath.get()) == true)
    {
      reader.selectPath(xpath.get());
      description.set(reader.getText());
    }
    else
    {
      description.clear();
    }
    // get the segment structure, start from node 'IDOC'
    reader.locateIdoc(xpath);
    // locateIdoc writes the path of the IDOC element into xpath and leaves it empty when there is
    // none, so length 0 means not found.
    if (xpath.length() == 0)
    {
      throw new ConfigException(849, "Invalid XML schema file, can not find xml element with name 'IDOC'.");
    }
    xpath.append("/complexType/sequence");
    reader.selectPath(xpath.get());
    // get the count of children under the 'idoc' element
    firstlevel = xpath.length();
    secondlevel = reader.getChildCount();
    for (int i = 0; i < secondlevel; ++i)
    {
      // parse the next segment
      xpath.setLength(firstlevel);
      // Child positions in the path are 1-based: the first segment is selected with
      // .../complexType/sequence/[1].
      xpath.append("/[");
      xpath.appendInt(i + 1);
      xpath.append("]");
      // Top-level segments start with no parent name and depth 1.
      parseSchemaElement("", reader, xpath.get(), 1);
    }
  }
  /**
   * Reads the last status of the IDoc whose document number is set in the control record.
   */
  public void fetchStatus()
  {
    // Only non-SOAP connections are supported; error 848 otherwise.
    if (isSoap())
    {
      throw new ConfigException(848,
                                "This method is not supported when using SOAP.");
    }
    // The document number must already be in the control record, for example as set by sendSync.
    if (textLength(controlRecord.getDocnum()) == 0)
    {
      throw new ConfigException(848,
                                "Document number is empty, please set DOCNUM property in ControlRecordData.");
    }
    // The document is opened for reading, its last status read, then closed, each as a separate
    // call on the same document number.
    setRequestType(0);
    setFunction("EDI_DOCUMENT_OPEN_FOR_READ");
    prepare();
    setParameter("DOCUMENT_NUMBER", controlRecord.getDocnum());
    setParameter("DB_READ_OPTION", "Y");
    execute();

    // get status records
    setFunction("EDI_DOCUMENT_READ_LAST_STATUS");
    prepare();
    setParameter("DOCUMENT_NUMBER", controlRecord.getDocnum());
    execute();
    // fill the status record data
    for (int i = 0; i < this.getStructureCount(); ++i)
    {
      selectStructure(i);
      if (compareText(getStructureName(), "STATUS") == 0)
      {
        break;
      }
    }
    if (compareText(getStructureName(), "STATUS") != 0)
    {
      throw new ConfigException(848,
                                "Error getting IDoc Status (STATUS structure parameter not found)");
    }

    StringBuf status = new StringBuf();
    StringBuf statustext = new StringBuf();
    StringBuf param1 = new StringBuf();
    StringBuf param2 = new StringBuf();
    StringBuf param3 = new StringBuf();
    StringBuf param4 = new StringBuf();
    StringBuf date = new StringBuf();
    StringBuf time = new StringBuf();
    ValueHolder value = null;
    // Only the first row of STATUS is read.
    selectRow(0);
    for (int i = 0; i < this.getRowFields().size(); ++i)
    {
      StringBuf name = new StringBuf();
      value = new ValueHolder();
      ColumnEntry entry = (ColumnEntry) this.getRowFields().get(i);
      name.set(entry.getName());
      value.set(entry.getValue());
      if (compareText(name.get(), "STATUS") == 0)
      {
        status.set(value.asString());
      }
      else if (compareText(name.get(), "STATXT") == 0)
      {
        statustext.set(value.asString());
      }
      else if (compareText(name.get(), "STAPA1") == 0)
      {
        param1.set(value.asString());
      }
      else if (compareText(name.get(), "STAPA2") == 0)
      {
        param2.set(value.asString());
      }
      else if (compareText(name.get(), "STAPA3") == 0)
      {
        param3.set(value.asString());
      }
      else if (compareText(name.get(), "STAPA4") == 0)
      {
        param4.set(value.asString());
      }
      else if (compareText(name.get(), "CREDAT") == 0)
      {
        date.set(value.asString());
      }
      else if (compareText(name.get(), "CRETIM") == 0)
      {
        time.set(value.asString());
      }
    }

    // replace the variables and store the status
    statustext.replace("&1", param1.get());
    // Together with the line above, each of &1 to &4 in the text is replaced by STAPA1 to STAPA4;
    // for example "IDoc &1 posted" with STAPA1 "42" becomes "IDoc 42 posted".
    statustext.replace("&2", param2.get());
    statustext.replace("&3", param3.get());
    statustext.replace("&4", param4.get());
    // The status record is cleared first, so any field not set below ends up empty.
    statusRecord.clear();
    statusRecord.setStatus(status.get());
    statusRecord.setStatusText(statustext.get());
    statusRecord.setDate(date.get());
    statusRecord.setTime(time.get());

    // close the document for reading
    setFunction("EDI_DOCUMENT_CLOSE_READ");
    prepare();
    setParameter("DOCUMENT_NUMBER", controlRecord.getDocnum());
    execute();
  }

  /**
   * Posts the IDOC to create an IDoc instance on the server.
   */
  public void send()
  {
    // At least one data segment under rootSegment is required (error 847), and SOAP connections
    // accept only synchronous mode.
    if (getRootSegmentCount() == 0)
    {
      throw new ConfigException(847, "Data record is empty.");
    }
    if ( ( (isSoap() == true) &&
          (transferMode == 0)))
    {
      throw new ConfigException(847,
                                "TransferMode must be set to Sync when using SOAP.");
    }
    // Mode 0 sends through the asynchronous call, mode 1 through the synchronous one.
    if (transferMode == 0)
    {
      sendAsync();
    }
    else
    {
      sendSync();
    }
  }

  /**
   * Fills control table IDOC_CONTROL_REC_40, then data table IDOC_DATA_REC_40, and executes with
   * request type 1; nothing is read back afterwards, so the control record's document number is
   * not updated.
   */
  private void sendAsync()
  {
    setRequestType(1);
    setFunction("IDOC_INBOUND_ASYNCHRONOUS");
    prepare();

    // fill the control record data
    for (int i = 0; i < this.getStructureCount(); ++i)
    {
      selectStructure(i);
      if (compareText(getStructureName(), "IDOC_CONTROL_REC_40") == 0)
      {
        break;
      }
    }
    if (compareText(getStructureName(), "IDOC_CONTROL_REC_40") != 0)
    {
      throw new ConfigException(847,
                                "Table parameter IDOC_CONTROL_REC_40 not found.");
    }

    // The control table must be the selected structure here, because fillControlRecord writes into
    // whatever structure is selected.
    fillControlRecord();

    // flatten idoc if necessary and store data to data segments
    if (getRootSegmentCount() > 0)
    {
      for (int i = 0; i < this.getStructureCount(); ++i)
      {
        // Selecting the data table after the control record is filled means every row fillSegment
        // adds goes into it.
        selectStructure(i);
        if (compareText(getStructureName(),
              "IDOC_DATA_REC_40") == 0)
        {
          break;
        }
      }
      if (compareText(getStructureName(),
            "IDOC_DATA_REC_40") !=
          0)
      {
        throw new ConfigException(847,
                                  "Table parameter IDOC_DATA_REC_40 not found.");
      }

      int rootcount = getRootSegmentCount();
      XmlElement rootelement = null;
      // Each top-level segment starts with parent number 0 and level 1, and its subsegments are
      // written right after it.
      for (int i = 0; i < rootcount; ++i)
      {
        rootelement = this.getRootSegment(i);
        fillSegment(rootelement, 0, 1);
      }
    }
    execute();
  }

  /**
   * Works like sendAsync with structure PI_IDOC_CONTROL_REC_40, table PT_IDOC_DATA_RECORDS_40,
   * request type 0 and PI_DO_COMMIT set to X, then reads the outcome from the export parameters.
   */
  private void sendSync()
  {
    setRequestType(0);
    setFunction("IDOC_INBOUND_SINGLE");
    prepare();
    setParameter("PI_DO_COMMIT", "X");

    for (int i = 0; i < this.getStructureCount(); ++i)
    {
      selectStructure(i);
      if (compareText(getStructureName(),
            "PI_IDOC_CONTROL_REC_40") == 0)
      {
        break;
      }
    }
    if (compareText(getStructureName(),
          "PI_IDOC_CONTROL_REC_40") != 0)
    {
      throw new ConfigException(847,
                                "Structure parameter PI_IDOC_CONTROL_REC_40 not found.");
    }

    fillControlRecord();

    // flatten idoc if necessary and store data to data segments
    int count = getRootSegmentCount();
    if (count > 0)
    {
      for (int i = 0; i < this.getStructureCount(); ++i)
      {
        selectStructure(i);
        if (compareText(getStructureName(),
              "PT_IDOC_DATA_RECORDS_40") == 0)
        {
          break;
        }
      }
      if (compareText(getStructureName(),
            "PT_IDOC_DATA_RECORDS_40") != 0)
      {
        throw new ConfigException(847,
                                  "Table parameter PT_IDOC_DATA_RECORDS_40 not found.");
      }

      XmlElement rootelement = null;
      for (int i = 0; i < count; ++i)
      {
        rootelement = this.getRootSegment(i);
        fillSegment(rootelement, 0, 1);
      }
    }
    execute();
    // All export parameters are read before the error is reported, so the document number is
    // stored even when the send failed.
    boolean error = false;
    FieldEntry entry = null;
    for (int i = 0; i < exportParameters.size(); ++i)
    {
      entry = (FieldEntry) exportParameters.get(i);
      if (compareText(entry.getName(), "PE_IDOC_NUMBER") == 0)
      {
        // The number assigned by the server replaces the control record's document number, which
        // fetchStatus needs later.
        controlRecord.setDocnum(entry.getValue());
      }
      else if (compareText(entry.getName(), "PE_ERROR_PRIOR_TO_APPLICATION") == 0)
      {
        // Only the exact value X counts as an error, which is then reported as error 847 through
        // reportError.
        if (compareText(entry.getValue(), "X") == 0)
        {
          error = true;
        }
      }
    }
    if (error == true)
    {
      reportError(847, "Sync send IDoc failed.");
    }
  }

  /**
   * Returns the first schema segment with the given name, or null; unlike findSegment, the data
   * tree is not searched.
   */
  protected XmlElement findSegmentByName(String segmentType)
  {
    // only checks the flat segment list
    XmlElement result = null;
    XmlElement element = null;
    for (int i = 0; i < this.segments.size(); ++i)
    {
      element = (XmlElement) this.segments.get(i);
      if (compareText(element.getName(), segmentType) == 0)
      {
        result = element;
        break;
      }
    }
    return result;
  }

  /**
   * Adds the named element at path as a segment, then walks its sequence: children with a
   * simpleType become fields, other children recurse as subsegments one level deeper with this
   * segment as parent. The element named EDI_DC40 creates no segment and only supplies control
   * record values.
   */
  private void parseSchemaElement(String parent, XmlNode node, String path, final int depth)
  {
    StringBuf xpath = new StringBuf();
    xpath.set(path);
    // selectPath moves the node's current position, so the path length is saved and each later
    // lookup rebuilds its path from it before selecting.
    node.selectPath(xpath.get());
    final int firstpathlength = xpath.length();

    StringBuf name = new StringBuf();
    StringBuf minoccurs = new StringBuf();
    StringBuf maxoccurs = new StringBuf();
    StringBuf doc = new StringBuf();
    XmlElement segment = null;
    // get all basic attributes
    for (int i = 0; i < node.getAttributeCount(); ++i)
    {
      if (compareText("name", node.getAttributeName(i)) == 0)
      {
        name.set(node.getAttributeValue(i));
      }
      else if (compareText("minOccurs", node.getAttributeName(i)) == 0)
      {
        minoccurs.set(node.getAttributeValue(i));
      }
      else if (compareText("maxOccurs", node.getAttributeName(i)) == 0)
      {
        maxoccurs.set(node.getAttributeValue(i));
      }
    }
    // if no name attribute then return immediately
    if (name.length() == 0)
    {
      // An element without a name attribute is skipped together with all its children.
      return;
    }
    // if this is the EDI_DC40, then create the global control record values
    if (name.equalsText("EDI_DC40") == true)
    {
      readFixedValues(node, xpath.get());
      return;
    }

    // read out documentation
    xpath.append("/annotation/documentation");
    if (node.hasPath(xpath.get()) == true)
    {
      node.selectPath(xpath.get());
      doc.set(node.getText());
    }

    // create the segment
    xpath.setLength(firstpathlength);
    segment = new XmlElement();
    segment.setName(name.get());
    // Numbers follow insertion order starting at 1, and a segment is added before its subsegments,
    // so a parent always has a lower number than its subsegments.
    segment.setDepth(this.segments.size() + 1);
    // maxOccurs and minOccurs go into the min and max length slots in the same order that
    // importSchema uses, so getCurrentMaxOccurs and getCurrentMinOccurs read the same values
    // whichever import path was used.
    segment.setMinLength(maxoccurs.toInt());
    segment.setMaxLength(minoccurs.toInt());
    // The enclosing segment's name, empty for top-level segments.
    segment.setValue(parent);
    segment.setPrefix(doc.get());
    // depth is 1 for top-level segments and grows by one per nesting level.
    segment.setOffset(depth);
    // add it instantly to segments
    this.segments.add(segment);

    // read out sub segments
    xpath.append("/complexType/sequence");
    node.selectPath(xpath.get());
    // segmentindex is this segment's position, taken before any subsegment is appended.
    int segmentindex = this.segments.size() - 1;
    // parse fields or subsegments
    int childcount = node.getChildCount();
    int childpathlength = xpath.length();
    // offset accumulates field lengths: with fields of maxLength 10 and 4, the first gets offset
    // 0, the second offset 10, and the segment length ends at 14.
    int offset = 0;
    for (int j = 0; j < childcount; ++j)
    {
      xpath.setLength(childpathlength);
      xpath.append("/[");
      xpath.appendInt(j + 1);
      xpath.append("]");
      // Selecting by the full rebuilt path each turn also restores the position after a recursive
      // call has moved the node elsewhere.
      node.selectPath(xpath.get());
      // A child counts as a field when it has a direct simpleType child.
      if (this.isSimpleElement(node) == true)
      {

        // read out field attributes, name, type, length
        StringBuf fieldname = new StringBuf();
        StringBuf description = new StringBuf();
        StringBuf maxlength = new StringBuf();
        StringBuf type = new StringBuf();

        // simplepathlength lets each lookup below restart from the field's own path.
        int simplepathlength = xpath.length();
        for (int i = 0; i < node.getAttributeCount(); ++i)
        {
          if (compareText("name", node.getAttributeName(i)) == 0)
          {
            fieldname.set(node.getAttributeValue(i));
            break;
          }
        }
        // read out documentation
        xpath.append("/annotation/documentation");
        if (node.hasPath(xpath.get()) == true)
        {
          node.selectPath(xpath.get());
          description.set(node.getText());
        }
        // check for the base type of the restriction
        xpath.setLength(simplepathlength);
        xpath.append("/simpleType/restriction");
        if (node.hasPath(xpath.get()) == true)
        {
          node.selectPath(xpath.get());
          for (int i = 0; i < node.getAttributeCount(); ++i)
          {
            if (compareText("base", node.getAttributeName(i)) == 0)
            {
              type.set(node.getAttributeValue(i));
              break;
            }
          }
        }
        // check for the maximum length of the restriction
        xpath.setLength(simplepathlength);
        xpath.append("/simpleType/restriction/maxLength");
        if (node.hasPath(xpath.get()) == true)
        {
          node.selectPath(xpath.get());
          for (int i = 0; i < node.getAttributeCount(); ++i)
          {
            if (compareText("value", node.getAttributeName(i)) == 0)
            {
              maxlength.set(node.getAttributeValue(i));
              break;
            }
          }
        }
        // ready, now add it to segment
        segment.addAttribute(fieldname.get(),
                             description.get(),
                             type.get(),
                             maxlength.toInt(),
                             offset);
        // and update segment offset/length
        offset += maxlength.toInt();
        // The running total is stored after each field, so the indent ends as the sum of all field
        // lengths.
        segment.setIndent(offset);
        // put back the updated segment to list
        this.segments.setElementAt(segment, segmentindex);
      }
      else
      {
        // maybe another sub segment ...
        parseSchemaElement(segment.getName(), node, xpath.get(), depth + 1);
      }
    }
  }

  /**
   * True when any direct child of the current node has the tag simpleType; false for a node
   * without children.
   */
  private boolean isSimpleElement(XmlNode node)
  {
    int count = node.getChildCount();
    for (int i = 0; i < count; ++i)
    {
      if (compareTag(node.getChild(i).getName(), "simpleType") == 0)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Scans the children of the EDI_DC40 sequence; for the element named IDOCTYP or CIMTYP its fixed
   * attribute becomes the control record's IDoc type or CIM type. Other elements, and those
   * without a fixed attribute, change nothing.
   */
  private void readFixedValues(XmlNode node, String path)
  {
    StringBuf xpath = new StringBuf();
    xpath.set(path);
    xpath.append("/complexType/sequence");
    node.selectPath(xpath.get());
    int fixedpathlength = xpath.length();
    int childcount = node.getChildCount();
    // read the document infos from the valued element elements
    for (int j = 0; j < childcount; ++j)
    {
      xpath.setLength(fixedpathlength);
      xpath.append("/[");
      xpath.appendInt(j + 1);
      xpath.append("]");
      node.selectPath(xpath.get());
      StringBuf type = new StringBuf();
      type.set(node.getNodeName());
      // Matches any node name containing element, so a prefixed name such as xs:element also
      // passes.
      if (type.contains("element") == true)
      {
        boolean isidoctyp = false;
        boolean iscimtyp = false;
        int count = node.getAttributeCount();
        for (int k = 0; k < count; ++k)
        {
          if (compareText(node.getAttributeName(k), "name") == 0)
          {
            if (compareText(node.getAttributeValue(k), "IDOCTYP") == 0)
            {
              isidoctyp = true;
              break;
            }
            else if (compareText(node.getAttributeValue(k), "CIMTYP") == 0)
            {
              iscimtyp = true;
              break;
            }
          }
        }
        // Still the same node, so the count is unchanged; the first attribute named fixed is used.
        count = node.getAttributeCount();
        if (isidoctyp == true)
        {
          for (int k = 0; k < count; ++k)
          {
            if (compareText(node.getAttributeName(k), "fixed") == 0)
            {
              this.controlRecord.setIdoctyp(node.getAttributeValue(k));
              break;
            }
          }
        }
        if (iscimtyp == true)
        {
          for (int k = 0; k < count; ++k)
          {
            if (compareText(node.getAttributeName(k), "fixed") == 0)
            {
              this.controlRecord.setCimtyp(node.getAttributeValue(k));
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Appends one row for element to the selected data table, then recurses into its children, so
   * rows come out in pre-order. number is the parent's SEGNUM, 0 for top level, and level the
   * hierarchy level. For a top-level A with children B and C in an empty table: A gets SEGNUM 1,
   * PSGNUM 0, HLEVEL 1; B gets 2, 1, 2; C gets 3, 1, 2.
   */
  private void fillSegment(XmlElement element, int number, int level)
  {
    StringBuf buffer = null;
    StringBuf name = null;
    StringBuf segmentdata = new StringBuf();
    // The row count before growing is the new row's index; that index plus one is its SEGNUM, and
    // the recursion passes the same value to the children as their PSGNUM.
    int idocdata = this.getRowCount();
    this.setRowCount(idocdata + 1);
    this.selectRow(idocdata);
    // The element's formatted data is passed through TextCodec.encode and goes into SDATA; columns
    // not named below are left untouched.
    element.formatValue(segmentdata);
    segmentdata.set(TextCodec.encode(segmentdata.get()));
    for (int i = 0; i < this.getRowFields().size(); ++i)
    {
      name = new StringBuf();
      name.set(((ColumnEntry) this.getRowFields().get(i)).getName());
      if (name.equalsText("SEGNAM"))
      {
        setField(i, element.getName());
      }
      else if (name.equalsText("MANDT"))
      {
        setField(i, controlRecord.getMandt());
      }
      else if (name.equalsText("DOCNUM"))
      {
        setField(i, controlRecord.getDocnum());
      }
      else if (name.equalsText("SEGNUM"))
      {
        buffer = new StringBuf();
        buffer.appendInt(idocdata + 1);
        setField(i, buffer.get());
      }
      else if (name.equalsText("PSGNUM"))
      {
        buffer = new StringBuf();
        buffer.appendInt(number);
        setField(i, buffer.get());
      }
      else if (name.equalsText("HLEVEL"))
      {
        buffer = new StringBuf();
        buffer.appendInt(level);
        setField(i, buffer.get());
      }
      else if (name.equalsText("SDATA"))
      {
        setField(i, segmentdata.get());
      }
    }

    // fill all sub segments
    int count = element.childCount();
    for (int i = 0; i < count; ++i)
    {
      fillSegment(element.child(i), idocdata + 1, level + 1);
    }
  }

  /**
   * Sets the selected structure to one row and writes the control record into row 0, matching
   * columns by name; columns with no matching property are left untouched.
   */
  private void fillControlRecord()
  {
    this.setRowCount(1);
    this.selectRow(0);
    for (int i = 0; i < this.getRowFields().size(); ++i)
    {
      StringBuf fieldname = new StringBuf();
      fieldname.set( ( (ColumnEntry) this.getRowFields().get(i)).getName());
      if (fieldname.equalsText("TABNAM"))
      {
        setField(i, controlRecord.getTabnam());
      }
      else if (fieldname.equalsText("MANDT"))
      {
        setField(i, controlRecord.getMandt());
      }
      else if (fieldname.equalsText("DOCNUM"))
      {
        setField(i, controlRecord.getDocnum());
      }
      else if (fieldname.equalsText("DOCREL"))
      {
        setField(i, controlRecord.getDocrel());
      }
      else if (fieldname.equalsText("STATUS"))
      {
        setField(i, controlRecord.getStatus());
      }
      else if (fieldname.equalsText("DIRECT"))
      {
        setField(i, controlRecord.getDirect());
      }
      else if (fieldname.equalsText("OUTMOD"))
      {
        setField(i, controlRecord.getOutmod());
      }
      else if (fieldname.equalsText("EXPRSS"))
      {
        setField(i, controlRecord.getExprss());
      }
      else if (fieldname.equalsText("TEST"))
      {
        setField(i, controlRecord.getTest());
      }
      else if (fieldname.equalsText("IDOCTYP"))
      {
        setField(i, controlRecord.getIdoctyp());
      }
      else if (fieldname.equalsText("CIMTYP"))
      {
        setField(i, controlRecord.getCimtyp());
      }
      else if (fieldname.equalsText("MESTYP"))
      {
        setField(i, controlRecord.getMestyp());
      }
      else if (fieldname.equalsText("MESCOD"))
      {
        setField(i, controlRecord.getMescod());
      }
      else if (fieldname.equalsText("MESFCT"))
      {
        setField(i, controlRecord.getMesfct());
      }
      else if (fieldname.equalsText("STD"))
      {
        setField(i, controlRecord.getStd());
      }
      else if (fieldname.equalsText("STDVRS"))
      {
        setField(i, controlRecord.getStdvrs());
      }
      else if (fieldname.equalsText("STDMES"))
      {
        setField(i, controlRecord.getStdmes());
      }
      else if (fieldname.equalsText("SNDPOR"))
      {
        setField(i, controlRecord.getSndpor());
      }
      else if (fieldname.equalsText("SNDPRT"))
      {
        setField(i, controlRecord.getSndprt());
      }
      else if (fieldname.equalsText("SNDPFC"))
      {
        setField(i, controlRecord.getSndpfc());
      }
      else if (fieldname.equalsText("SNDPRN"))
      {
        setField(i, controlRecord.getSndprn());
      }
      else if (fieldname.equalsText("SNDSAD"))
      {
        setField(i, controlRecord.getSndsad());
      }
      else if (fieldname.equalsText("SNDLAD"))
      {
        setField(i, controlRecord.getSndlad());
      }
      else if (fieldname.equalsText("RCVPOR"))
      {
        setField(i, controlRecord.getRcvpor());
      }
      else if (fieldname.equalsText("RCVPRT"))
      {
        setField(i, controlRecord.getRcvprt());
      }
      else if (fieldname.equalsText("RCVPFC"))
      {
        setField(i, controlRecord.getRcvpfc());
      }
      else if (fieldname.equalsText("RCVPRN"))
      {
        setField(i, controlRecord.getRcvprn());
      }
      else if (fieldname.equalsText("RCVSAD"))
      {
        setField(i, controlRecord.getRcvsad());
      }
      else if (fieldname.equalsText("RCVLAD"))
      {
        setField(i, controlRecord.getRcvlad());
      }
      else if (fieldname.equalsText("CREDAT"))
      {
        setField(i, controlRecord.getCredat());
      }
      else if (fieldname.equalsText("CRETIM"))
      {
        setField(i, controlRecord.getCretim());
      }
      else if (fieldname.equalsText("REFINT"))
      {
        setField(i, controlRecord.getRefint());
      }
      else if (fieldname.equalsText("REFINT"))
      {
        setField(i, controlRecord.getRefint());
      }
      else if (fieldname.equalsText("REFGRP"))
      {
        setField(i, controlRecord.getRefgrp());
      }
      else if (fieldname.equalsText("REFMES"))
      {
        setField(i, controlRecord.getRefmes());
      }
      else if (fieldname.equalsText("ARCKEY"))
      {
        setField(i, controlRecord.getArckey());
      }
      else if (fieldname.equalsText("SERIAL"))
      {
        setField(i, controlRecord.getSerial());
      }
    }
  }

  /**
   * Sets the value of column aindex in the selected row.
   */
  private void setField(int aindex, String avalue)
  {
    ColumnEntry column = (ColumnEntry) this.getRowFields().get(aindex);
    column.setValue(avalue);
  }
  @Override
  protected String getAttribute(ParamAttributes parameter) throws ConfigException
  {
    // Only the Encoding attribute is handled here: a get returns the stored encoding, a set stores
    // the value and returns an empty string. Every other attribute goes to the base class.
    if (parameter.isNamed("Encoding"))
    {
      if (parameter.isGet())
      {
        return encoding.get();
      }
      else
      {
        encoding.set(parameter.getValue());
        return "";
      }
    }
    return super.getAttribute(parameter);
  }

}
