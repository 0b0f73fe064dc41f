/*
 * Acts as a CalDAV client on top of WebDavClient: it holds the fields of one calendar component
 * (event, to-do, journal or free/busy), builds MKCALENDAR, calendar-query and free-busy-query XML
 * bodies or iCalendar text from them, and fills them back from responses. Received iCalendar text
 * goes through convertToXml into an XmlParser, and parseCalendar and parseComponent read it with
 * XPathReader into the fields, calling fireEventDetails and completeEvent for each component.
 * Received or exported text is cached in calendarText along with copies of the alarms, free/busy
 * list, extra properties, time zone and recurrence. Most setters empty calendarText, and
 * isCacheValid compares the live lists and objects with the copies, so putEvent and exportCalendar
 * reuse the cached text only when nothing changed. Notifications reach a listener only when the
 * constructor was given a CalDavListener.
 */
package LanriLor;

import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;
import java.util.Vector;

public class CalDav extends WebDavClient {


  //Event listener
  private CalDavListener listener = null;

  //Fields
  private Connection connection = new Connection();
  /**
   * Read by buildCalendarQueryBody and buildFreeBusyBody; reset replaces it, but resetAll leaves
   * it alone, so a filter survives between queries.
   */
  private ReportFilter reportFilter = new ReportFilter();
  /**
   * Replaced by resetAll and filled by parseCalendar through load; written into MKCALENDAR bodies
   * and exported calendars.
   */
  private CalendarTimeZone timeZone = new CalendarTimeZone();
  /**
   * Copy taken by setCalendarText and compared by isCacheValid; clearCache sets it to null.
   */
  private CalendarTimeZone savedTimeZone = new CalendarTimeZone();
  /**
   * Holds VAlarm objects; parseComponent replaces the list for each component, and getAlarms hands
   * out this same list, so changes made through it are caught only by isCacheValid.
   */
  private Vector alarms = new Vector();
  /**
   * Holds FreeBusy entries read from FREEBUSY lines; resetRequestFields and resetAll replace it,
   * but parseComponent only appends.
   */
  private Vector freeBusyList = new Vector();
  /**
   * Holds ExtraProperty entries written after the alarms of each component; neither reset method
   * clears it.
   */
  private Vector extraProperties = new Vector();

  //Copies used to detect changes to the cached calendar text
  private Vector savedAlarms = new Vector();
  /**
   * Each saved list holds copies made with copyOf in setCalendarText; clearCache sets all three to
   * null, which isCacheValid treats as an empty list.
   */
  private Vector savedFreeBusyList = new Vector();
  private Vector savedExtraProperties = new Vector();

  //Calendar and server fields
  private String serverProductId;
  private String serverVersion;
  private String productId;
  private String displayName;
  private String language;
  private String maxDateTime;
  private String minDateTime;
  private String calendarDataType;
  private String calendarVersion;
  /**
   * The last calendar body received or set, before any caching; parseCalendar hands it to
   * fireEventDetails in parse mode 1.
   */
  private String calendarData;
  /**
   * Zero means the matching element is left out of the MKCALENDAR body; the same holds for the
   * next two limits.
   */
  private int maxInstances = 0;
  private int maxAttendeesPerInstance = 0;
  private int maxResourceSize = 0;
  /**
   * Chooses between expand and limit-recurrence-set when a calendar query filters by recurrence
   * dates.
   */
  private boolean expandRecurringEvents;
  

  //Component fields and response status
  private String attendees;
  private String categories;
  private String classification;
  private String completed;
  private String created;
  private String description;
  private String end;
  private String lastModified;
  private String location;
  private String organizer;
  /**
   * Status of the current response within a multistatus reply, falling back to the response-level
   * status.
   */
  private String responseStatus;


  /**
   * The event's own URL, taken from an href or a URL property; the HTTP request target is kept
   * separately in the superclass and reached through super.getUrl.
   */
  private String url;
  private String etag;

  private String dtStart;
  private String status;
  private String summary;
  private String dtStamp;
  private String transp;
  private String uid;
  private String duration;
  private String due;
  /**
   * 0 to 3, as listed above setEventType; resetAll and parseComponent set it back to 0 first.
   */
  private int eventType = 0;
  private int sequence = 0;
  private int priority = 0;
  /**
   * Cached iCalendar text; an empty string marks the cache as invalid, and isCacheValid clears the
   * saved copies whenever it finds it empty.
   */
  private String calendarText = "";
 
  /**
   * Collects a multi-component calendar across the StartCalendar, BuildEvent and EndCalendar
   * config keys.
   */
  private TextBuilder eventBuilder = new TextBuilder();
  private Recurrence recurrence  = new Recurrence();
  /**
   * Copy of recurrence taken when the cache is filled, used to detect changes made through
   * getRecurrence.
   */
  private Recurrence savedRecurrence = new Recurrence();

  /**
   * When true, parseCalendar hands the converted XML to fireDataIn, and each component's own
   * subtree, not the whole body, goes to fireEventDetails.
   */
  boolean debugTrace = false;

  /**
   * Calls reset so namespaces, defaults and the cache start in a known state; a ComponentException
   * from it is dropped so construction still succeeds.
   */
  public CalDav(Object aListener, Object context) {
    super(aListener, context);

    if (aListener instanceof CalDavListener) {
      listener = (CalDavListener) aListener;
    }
    try {
      reset();
    } catch (ComponentException ex) {
    }
  }
  
  //Notification fire methods begin

  public void fireFreeBusy(String fbType, String value) {
    if (listener != null) {
      listener.onFreeBusy(fbType, value);
    }
  }

  /**
   * Called once per parsed component, or once per multistatus response that carries no calendar
   * data.
   */
  public void fireEventDetails(String url, String status, String etag, String body) {
    if (listener != null) {
      listener.onEventDetails(url, status, etag, body);
    }
  }

  @Override
  public void fireError(int code, String description) {

    if (listener != null) {
      listener.onError(code, description);
    }
  }

  @Override
  public void fireDataIn(int id, long handle, byte[] data) {
    if (listener != null) {
      listener.onDataIn(id, handle, sockets[id].getRemoteHost(handle), data);
      
    }
    super.fireDataIn(id, handle, data);
  }

  @Override
  public void fireLog(String message, int level, String originator, String status) {
    if (listener != null) {
      listener.onLog(message, level, originator);      
    }
  }

  @Override
  public void fireConnectionStatus(int id, String message) {
    if (listener != null) {
      listener.onConnectionStatus(id, message);
    }
  }

  @Override
  public void fireHeader(String field, String value) {
    if (listener != null) {
      if (delegate == null) {
        listener.onHeader(field, value);
      }
    }    
  }

  @Override
  public void fireServerAuthentication(String certificate, boolean[] accept) {
    if (listener != null) {
      listener.onServerAuthentication(certificate, accept);
    }
  }

  @Override
  public void fireAuthStatus(String scheme, int requestId, String message) {
    if (listener != null) {
      listener.onAuthStatus(scheme, requestId, message);
    }
  }

  @Override
  public void fireBytesSent(int count) {
    if (listener != null) {
      listener.onBytesSent(count);
    }
  }

  @Override
  public void fireBytesReceived(int count) {
    if (listener != null) {
      listener.onBytesReceived(count);
    }
  }

  @Override
  public void fireAuthorization(String diff, String source, String url, String user, String password, boolean reauthorize) {
    if (listener != null) {
      if (delegate == null) {
        listener.onAuthorization(diff, source, url, user, password, reauthorize);
      }
    }    
  }

  @Override
  public void fireStatusChange(int statusCode, String statusLine){
    super.fireStatusChange(statusCode, statusLine);
    if(listener != null){
      listener.onStatusChange(statusCode, statusLine);
    }
  }

  //notification fire methods end

  private void ensureConnection() throws ComponentException {
    if (this.connection == null) {
      this.connection = new Connection();
    }
    if (this.connection.getOwner() != this) {
      this.connection.setOwner(this);
    }
  }

  public Connection getConnection() {
    return connection;
  }

  public ReportFilter getReportFilter() {
    return reportFilter;
  }

  public Recurrence getRecurrence() {
    return recurrence;
  }

  public CalendarTimeZone getTimeZone() {
    return timeZone;
  }

  public Vector getAlarms() {
    return alarms;
  }

  public Vector getExtraProperties() {
    return extraProperties;
  }

  public Vector getFreeBusyList() {
    return freeBusyList;
  }

  public void setConnection(Connection connection) {
    this.connection = connection;
  }

  public void setReportFilter(ReportFilter reportFilter) {
    this.reportFilter = reportFilter;
  }

  public void setRecurrence(Recurrence recurrence) {
    this.recurrence = recurrence;
  }

  public void setTimeZone(CalendarTimeZone timeZone) {
    this.timeZone = timeZone;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getProductId() {
    return productId;
  }

  public void setDisplayName(String v) {
    this.displayName = v;
  }

  //0 = VEVENT, 1 = VTODO, 2 = VJOURNAL, 3 = VFREEBUSY
  public void setEventType(int eventType) {

    // Values outside 0 to 3 throw code 222 before anything changes, so a rejected value leaves the
    // type and the cached text as they were.
    if (eventType < 0 || eventType >= 4) {
      throw new ComponentException(222, "Invalid value for EventType.");
    }

    // Emptying calendarText marks the cache stale, so putEvent and exportCalendar rebuild the text
    // from the fields; each scalar setter below does the same.
    calendarText = "";
    this.eventType = eventType;
  }

  public void setPriority(int priority) {
    calendarText = "";
    this.priority = priority;
  }

  public void setSequence(int sequence) {
    calendarText = "";
    this.sequence = sequence;
  }

  public void setAttendees(String attendees) {
    calendarText = "";
    this.attendees = attendees;
  }

  public void setCategories(String categories) {
    calendarText = "";
    this.categories = categories;
  }

  public void setClassification(String classification) {
    calendarText = "";
    this.classification = classification;
  }

  public void setCompleted(String completed) {
    calendarText = "";
    this.completed = completed;
  }

  public void setCreated(String created) {
    calendarText = "";
    this.created = created;
  }

  public void setDescription(String description) {
    calendarText = "";
    this.description = description;
  }

  public void setDuration(String duration) {
    calendarText = "";
    this.duration = duration;
  }

  public void setDue(String due) {
    calendarText = "";
    this.due = due;
  }

  public void setEnd(String end) {
    calendarText = "";
    this.end = end;
  }

  public void setLastModified(String lastModified) {
    calendarText = "";
    this.lastModified = lastModified;
  }

  public void setLocation(String location) {
    calendarText = "";
    this.location = location;
  }

  public void setOrganizer(String organizer) {
    calendarText = "";
    this.organizer = organizer;
  }

  public void setDtStart(String dtStart) {
    calendarText = "";
    this.dtStart = dtStart;
  }

  public void setStatus(String status) {
    calendarText = "";
    this.status = status;
  }

  public void setSummary(String summary) {
    calendarText = "";
    this.summary = summary;
  }

  public void setDtStamp(String dtStamp) {
    calendarText = "";
    this.dtStamp = dtStamp;
  }

  public void setTransp(String transp) {
    calendarText = "";
    this.transp = transp;
  }

  public void setUid(String uid) {
    calendarText = "";
    this.uid = uid;
  }

  /**
   * Stores the event URL in this class's field only; requests set their target with super.setUrl,
   * so this value never becomes the request URL.
   */
  @Override
  public void setUrl(String url) {
    calendarText = "";
    this.url = url;
  }

  /**
   * Unlike the other setters this keeps calendarText, since no ETag is written into the calendar
   * body.
   */
  public void setEtag(String etag) {
    this.etag = etag;
  }

  public int getEventType() {
    return eventType;
  }

  public int getPriority() {
    return priority;
  }

  public int getSequence() {
    return sequence;
  }

  /**
   * Returns the event URL; the request URL is read with super.getUrl.
   */
  @Override
  public String getUrl() {
    return url;
  }

  public String getResponseStatus() {
    return responseStatus;
  }

  public String getAttendees() {
    return attendees;
  }

  public String getCategories() {
    return categories;
  }

  public String getClassification() {
    return classification;
  }

  public String getCompleted() {
    return completed;
  }

  public String getCreated() {
    return created;
  }

  public String getDescription() {
    return description;
  }

  public String getDuration() {
    return duration;
  }

  public String getDue() {
    return due;
  }

  public String getEnd() {
    return end;
  }

  public String getLastModified() {
    return lastModified;
  }

  public String getLocation() {
    return location;
  }

  public String getOrganizer() {
    return organizer;
  }

  public String getDtStart() {
    return dtStart;
  }

  public String getStatus() {
    return status;
  }

  public String getSummary() {
    return summary;
  }

  public String getDtStamp() {
    return dtStamp;
  }

  public String getTransp() {
    return transp;
  }

  public String getUid() {
    return uid;
  }

  public String getEtag() {
    return etag;
  }

  /**
   * Uses resetRequestFields rather than resetAll because buildMkCalendarBody reads the description
   * and time zone, which resetAll would erase.
   */
  public void createCalendar(String url) throws ComponentException {
    ensureConnection();
    resetRequestFields();
    super.sendXmlRequest(url, "MKCALENDAR", buildMkCalendarBody());
  }

  public void putEvent(String url) throws ComponentException {
    ensureConnection();
    // Clears only response state; the component fields must survive because exportCalendarNoMethod
    // writes them.
    resetRequestFields();
    
    //Clear all headers
    super.resetHeaders();

    //Set the content type
    setContentType("text/calendar");
    
    //Set the default Accept header
    super.setAccept(super.getDefaultAccept().toString());
    
    String icsBody;

    // A valid cache sends the received text unchanged; otherwise the text is rebuilt from the
    // fields with no METHOD line.
    if (isCacheValid()) {
      icsBody = calendarText;
    } else {
      icsBody = exportCalendarNoMethod();
    }
    
    super.setPostData(TextUtil.toBytes(icsBody));
    
    super.setUrl(url);
    super.sendRequest(5);
    // Stores the ETag header of the response, or an empty string when there is none.
    readEtag();
  }

  public void getEvent(String url) throws ComponentException {
    ensureConnection();
    // Clears every component field first, so nothing from an earlier event is mixed into the one
    // received.
    resetAll();
    super.httpGet(url);
    calendarData = TextUtil.toText(getResponseBody());
    // Parse mode 1 fires fireEventDetails for each component in the body.
    parseCalendar(calendarData, 1);
    // Caching happens after parsing because each setter called by parseComponent empties
    // calendarText; the snapshots then match the freshly parsed alarms, recurrence and time zone.
    setCalendarText(TextUtil.toText(getResponseBody()));
  }  

  public void sendOptions(String url) throws ComponentException{
    ensureConnection();
    resetAll();
    super.resetHeaders();
    super.setUrl(url);
    super.setHttpMethod("OPTIONS");
    
    //Set the default Accept header
    super.setAccept(super.getDefaultAccept().toString());
    
    try{
      super.sendRawRequest(1);
    } finally {
      // Clears the OPTIONS method in a finally block, so later requests do not inherit it even
      // when sendRawRequest throws.
      super.setHttpMethod("");
    }
    
  }

  public void queryCalendar(String url) throws ComponentException {
    ensureConnection();
    resetAll();
    // Sends a REPORT with a calendar-query body built from reportFilter, then parseMultiStatus
    // reports each response.
    sendXmlRequest(url, "REPORT", buildCalendarQueryBody());

    //Parse the response
    parseMultiStatus();
  }

  public void queryFreeBusy(String url) throws ComponentException {
    ensureConnection();
    resetAll();

    // Fails with 704 before any request when there is no filter or no start date, since the
    // free-busy-query needs a time range.
    if (reportFilter == null || reportFilter.getStartDate().length() == 0) {
      throw new ComponentException(704, "You must set a ReportFilter.StartDate before requesting a Free/Busy report.");
    }

    sendXmlRequest(url, "REPORT", buildFreeBusyBody());

    calendarData = TextUtil.toText(getResponseBody());
    // Parses only the first component. Each FREEBUSY entry is reported through fireFreeBusy as it
    // is read.
    parseCalendarText(calendarData);


    // After the per-entry FREEBUSY notifications, one fireEventDetails call carries the request
    // URL, status line, ETag and whole body.
    readEtag();
    fireEventDetails(super.getUrl(), super.getStatusLine(), getEtag(), calendarData);
  }

  public void addHeader(String fieldName, String fieldValue) throws ComponentException {
    ensureConnection();
    super.putHeader(fieldName, fieldValue);
  }

  public void addRequestField(String postName, String postValue) throws ComponentException {
    ensureConnection();
    super.putRequestField(postName, postValue);
  }

  public void propFind(String url) throws ComponentException {
    // Sets the XML content type before the PROPFIND; propPatch below does the same for PROPPATCH.
    super.setContentType("text/xml; charset=\"utf-8\"");
    ensureConnection();
    super.doPropFind(url);
  }

  public void propPatch(String url) throws ComponentException {
    super.setContentType("text/xml; charset=\"utf-8\"");
    ensureConnection();
    super.doPropPatch(url);
  }

  public void sendRequestBody(String xmlBody) throws ComponentException {
    ensureConnection();
    super.sendCustomRequest(xmlBody);
    // Stores the ETag of the response to the custom request.
    readEtag();
  }

  public String exportCalendar() throws ComponentException {

    // When nothing changed, the cached text is returned, with a METHOD:REQUEST line added right
    // after BEGIN:VCALENDAR if the text holds no METHOD: at all.
    if (isCacheValid()) {

      //Here we need to determine if the METHOD header exists. If not, we need to
      //add it to the calendarText prior to returning it.

      if (calendarText.indexOf("METHOD:") == -1){

        //The method header doesn't exist yet, so lets find the end of the VCALENDAR begin marker
        String firstLine = "BEGIN:VCALENDAR";
        int startIndex = calendarText.indexOf(firstLine);

        if (startIndex == -1){
          throw new ComponentException(704, "Unable to export this calendar. Missing BEGIN:VCALENDAR.");
        }

        // Keeps everything up to and including the marker, so "BEGIN:VCALENDAR\r\nVERSION:2.0"
        // becomes "BEGIN:VCALENDAR\r\nMETHOD:REQUEST\r\nVERSION:2.0".
        String newCalendarText = TextUtil.substring(calendarText, 0, startIndex + firstLine.length());
        newCalendarText += "\r\nMETHOD:REQUEST";
        newCalendarText += TextUtil.substringFrom(calendarText, startIndex + firstLine.length());
        // Recaches the changed text and takes new snapshots, so the next call finds the METHOD
        // line and returns the text as it is.
        setCalendarText(newCalendarText);
      }

      return calendarText;

    } else {
      //Regenerate
      calendarData = buildCalendar(true);
      // The rebuilt text with METHOD:REQUEST is kept only in calendarData; calendarText is still
      // empty after isCacheValid cleared it, so the next export rebuilds again.
      return calendarData;
    }
  }

  /**
   * Parses the given text in mode 1, which fires fireEventDetails per component, then caches it as
   * received; no reset runs first, so fields a component lacks are overwritten with what the
   * reader returns.
   */
  public void setCalendarData(String v) throws ComponentException {
    calendarData = v;
    parseCalendar(calendarData, 1);
    setCalendarText(calendarData);
  }

  /**
   * Empties the cache, and appends without checking for duplicates, so adding a key twice writes
   * two lines.
   */
  public void addExtraProperty(String key, String value) throws ComponentException {
    calendarText = "";
    if (extraProperties == null) {
      extraProperties = new Vector();
    }
    extraProperties.add(new ExtraProperty(key, value));
  }


  @Override
  public void reset() {
    // The superclass resets first, so the namespaces and defaults set below are not wiped by it.
    super.reset();
    super.setFollowRedirects(true);
    resetRequestFields();
    resetAll();
    reportFilter = new ReportFilter();
    // Registers the DAV and CalDAV namespaces whose prefixes getDavPrefix and
    // getCalendarNamespacePrefix look up.
    addNamespace("D", "DAV:");
    addNamespace("C", "urn:ietf:params:xml:ns:caldav");

    maxInstances = 0;
    maxAttendeesPerInstance = 0;
    maxResourceSize = 0;
    displayName = "";
    language = "";
    maxDateTime = "";
    minDateTime = "";
    calendarDataType = "text/calendar";
    calendarVersion = "2.0";
    // Written as the PRODID line of every calendar this class builds; the ProductId config key can
    // change it.
    productId = "Sample Vendor CALDAV/S Component - www.vendor.example";
    expandRecurringEvents = false;

    // Guards against a null builder before clearing it.
    if (eventBuilder == null){
      eventBuilder = new TextBuilder();
    }

    eventBuilder.clear();

    super.setTimeout(0L);
  }

  /**
   * Clears only what a response fills in, and keeps the component fields that a request body may
   * be built from.
   */
  private void resetRequestFields() {
    etag = "";
    calendarData = "";
    responseStatus = "";
    freeBusyList = new Vector();
    serverProductId = "";
    serverVersion = "";
  }

  /**
   * Clears the component fields and the response state, but not extraProperties, reportFilter,
   * displayName, productId or the saved copies; the saved copies are dropped later, when
   * isCacheValid finds calendarText empty.
   */
  private void resetAll() {
    serverProductId = "";
    serverVersion = "";
    calendarText = "";
    freeBusyList = new Vector();
    alarms = new Vector();
    timeZone = new CalendarTimeZone();
    calendarVersion = "2.0";
    serverProductId = "";
    attendees = "";
    categories = "";
    classification = "";
    completed = "";
    created = "";
    description = "";
    due = "";
    end = "";
    lastModified = "";
    location = "";
    organizer = "";
    recurrence = new Recurrence();
    dtStart = "";
    status = "";
    summary = "";
    dtStamp = "";
    transp = "";
    uid = "";
    url = "";
    duration = "";
    eventType = 0;
    sequence = 0;
    priority = 0;
    resetRequestFields();
  }

  /**
   * Builds the MKCALENDAR body, writing each optional property only when it has a value; for
   * example, a display name of Work gives <D:displayname>Work</D:displayname>.
   */
  private String buildMkCalendarBody() throws ComponentException {
    TextBuilder sb = new TextBuilder();
    String dPrefix = getDavPrefix(),
      cPrefix = getCalendarNamespacePrefix();

    //XML Header
    sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

    //Start mkcalendar
    sb.append("\r\n<" + cPrefix + "mkcalendar" + getNamespaceDeclarations() + ">\r\n");

    //Set props
    sb.append("<" + dPrefix + "set>\r\n" + "<" + dPrefix + "prop>\r\n");

    if (getDisplayName().length() > 0) {
      writeElement(sb, dPrefix, "displayname", getDisplayName());
    }
    if (getDescription().length() > 0) {
      // With an empty language the attribute falls back to en, so the description Team gives
      // <C:calendar-description xml:lang="en">Team</C:calendar-description>.
      String langToken = "xml:lang=\"" + (language.length() == 0 ? "en" : language) + "\"";
      writeElement(sb, cPrefix, "calendar-description", getDescription(), langToken);
    }

    // The time zone goes in as a complete VCALENDAR wrapped in CDATA, so its iCalendar lines need
    // no XML escaping.
    if (timeZone.isDefined()) {
      //embed timezone ical
      sb.append("<" + cPrefix + "calendar-timezone><![CDATA[");
      writeProperty(sb, "BEGIN", "VCALENDAR");
      writeProperty(sb, "PRODID", getProductId());
      writeProperty(sb, "VERSION", calendarVersion);
      sb.append(timeZone.toICalendar());
      writeProperty(sb, "END", "VCALENDAR");
      sb.append("]]></" + cPrefix + "calendar-timezone>\r\n");
    }

    if (calendarDataType.length() > 0) {
      // The value passed is empty, so writeElement closes the element itself: <C:calendar-data
      // version="2.0" content-type="text/calendar"/>.
      String ve = "version=\"" + calendarVersion + "\" content-type=\"" + calendarDataType + "\"";

      sb.append("<" + cPrefix + "supported-calendar-data>\r\n");
      writeElement(sb, cPrefix, "calendar-data", "", ve);
      sb.append("</" + cPrefix + "supported-calendar-data>\r\n");

    }
    if (maxInstances > 0) {
      writeElement(sb, cPrefix, "max-instances", maxInstances);
    }
    if (maxResourceSize > 0) {
      writeElement(sb, cPrefix, "max-resource-size", maxResourceSize);
    }
    if (maxAttendeesPerInstance > 0) {
      writeElement(sb, cPrefix, "max-attendees-per-instance", maxAttendeesPerInstance);
    }
    if (maxDateTime.length() > 0) {
      writeElement(sb, cPrefix, "max-date-time", maxDateTime);
    }
    if (minDateTime.length() > 0) {
      writeElement(sb, cPrefix, "min-date-time", minDateTime);
    }


    //End mkcalendar
    sb.append("</" + dPrefix + "prop>\r\n"
        + "</" + dPrefix + "set>\r\n"
        + "</" + cPrefix + "mkcalendar>\r\n");

    return sb.getText();
  }

  /**
   * Builds the calendar-query REPORT body: a prop section choosing what each result returns, then
   * nested comp-filters holding time, alarm, UID and property filters, then any custom filter
   * text.
   */
  private String buildCalendarQueryBody() throws ComponentException {
    TextBuilder sb = new TextBuilder();
    String
        cPrefix = getCalendarNamespacePrefix(),
        dPrefix = getDavPrefix();
    String
        rpStart = "",
        rpEnd = "",
        recStart = "",
        recEnd = "",
        alStart = "",
        alEnd = "";

    //XML Header
    sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" + "<" + cPrefix + "calendar-query" + getNamespaceDeclarations() + ">\r\n");
    writeStartTag(sb, dPrefix, "prop");
    // A null filter is replaced, so the reads below cannot fail on it.
    if (reportFilter == null) {
      reportFilter = new ReportFilter();
    }
    rpStart = reportFilter.getStartDate();
    rpEnd = reportFilter.getEndDate();
    recStart = reportFilter.getRecurrenceStart();
    recEnd = reportFilter.getRecurrenceEnd();
    alStart = reportFilter.getAlarmStart();
    alEnd = reportFilter.getAlarmEnd();
    

    // For free/busy queries with a time range and calendar data requested, the returned data is
    // limited to that range; no getetag element is asked for in this branch.
    if (reportFilter.getEventType() == 3 && reportFilter.isReturnCalendarData() && (rpStart.length() > 0 || rpEnd.length() > 0)) {
      //free/busy - limit calendar data to freebusy events only
      writeStartTag(sb, cPrefix, "calendar-data");
      writePeriodElement(sb, cPrefix, "limit-freebusy-set", rpStart, rpEnd);
      writeEndTag(sb, cPrefix, "calendar-data");

    } else if (recStart.length() > 0 || recEnd.length() > 0) {
      //limit recurrence
      if (!reportFilter.isReturnCalendarData()) {
        // Recurrence limits sit inside calendar-data, so asking for them without calendar data is
        // rejected with 704.
        throw new ComponentException(704, "The ReturnCalendarData field must be true when filtering by Recurrence dates.");
      }

      writeStartTag(sb, cPrefix, "calendar-data");
      // expandRecurringEvents picks expand, which asks for separate instances, over
      // limit-recurrence-set.
      writePeriodElement(sb, cPrefix, expandRecurringEvents ? "expand" : "limit-recurrence-set", recStart, recEnd);
      writeEndTag(sb, cPrefix, "calendar-data");

    } else {

      //no calendar data
      writeElement(sb, dPrefix, "getetag", "");

      // With no limits, only the ETag is asked for, plus the full calendar data when the filter
      // requests it.
      if (reportFilter.isReturnCalendarData()) {
        //Get complete calendar data
        writeElement(sb, cPrefix, "calendar-data", "");
      }
    }

    //Close prop
    writeEndTag(sb, dPrefix, "prop");

    //Calendar filters
    writeStartTag(sb, cPrefix, "filter");
    writeStartTag(sb, cPrefix, "comp-filter", "name=\"VCALENDAR\"");

    // An event type of 4 leaves out the inner component filter, so every later filter sits
    // directly under the VCALENDAR filter.
    if (reportFilter.getEventType() != 4) {
      sb.append("<" + cPrefix + "comp-filter name=\"");
      switch (reportFilter.getEventType()) {
        case 0:{
          sb.append("VEVENT");
        }break;

        case 1:{
          sb.append("VTODO");
        }break;

        case 2:{
          sb.append("VJOURNAL");
        }break;

        case 3:{
          sb.append("VFREEBUSY");
        }break;

        default: break;
      }
      sb.append("\">\r\n");
    }

    //Event filters
    writePeriodElement(sb, cPrefix, "time-range", rpStart, rpEnd);

    //Event alarm filters
    if (alStart.length() > 0 || alEnd.length() > 0) {
      // The alarm range goes in its own nested VALARM comp-filter inside the component filter.
      writeStartTag(sb, cPrefix, "comp-filter", "name=\"VALARM\"");
      writePeriodElement(sb, cPrefix, "time-range", alStart, alEnd);
      writeEndTag(sb, cPrefix, "comp-filter");
    }

    //Filter by UID
    if (reportFilter.getUid().length() > 0) {
      // Matches the UID property against the filter's UID text, escaped by writeElement.
      writeStartTag(sb, cPrefix, "prop-filter", "name=\"UID\"");
      writeElement(sb, cPrefix, "text-match", reportFilter.getUid());
      writeEndTag(sb, cPrefix, "prop-filter");
    }

    //Property Filters
    if (reportFilter.getPropertyFilter().length() > 0) {
      //Split the properties up and add them as filters
      reportFilter.parsePropertyFilter();
      // parsePropertyFilter fills propertyNames and propertyValues as parallel lists; an empty
      // value gives a self-closing prop-filter carrying only the name.
      for (int p = 0; p < reportFilter.propertyNames.size(); p++) {
        String propToCheck = "name=\"" + reportFilter.propertyNames.elementAt(p) + "\""; //we pass this in via the additional attributes
        String value = (String) reportFilter.propertyValues.elementAt(p);
        if (value.length() > 0) {
          writeStartTag(sb, cPrefix, "prop-filter", propToCheck);
          writeElement(sb, cPrefix, "text-match", value);
          writeEndTag(sb, cPrefix, "prop-filter");
        } else {
          writeElement(sb, cPrefix, "prop-filter", "", propToCheck);
        }
      }
    }

    //Close the comp filter
    if (reportFilter.getEventType() != 4) {
      //Close the ec filter
      writeEndTag(sb, cPrefix, "comp-filter");
    }
    // Closes the outer VCALENDAR comp-filter.
    writeEndTag(sb, cPrefix, "comp-filter");


    //Close the filter
    writeEndTag(sb, cPrefix, "filter");

    //Add the optional text
    sb.append(reportFilter.getCustomFilter());

    //Close calendar-query
    writeEndTag(sb, cPrefix, "calendar-query");

    return sb.getText();
  }

  /**
   * Starts from C: and takes the prefix of any registered CalDAV namespace whose prefix is
   * non-empty and not C; the last such match wins, so a prefix cal gives cal:.
   */
  private String getCalendarNamespacePrefix() {
    String calPrefix = "C:";
    for (int i = 0; i < namespaces.size(); i++) {
      XmlNamespace ns = (XmlNamespace) namespaces.get(i);
      if (ns.getUri().equals("urn:ietf:params:xml:ns:caldav")) {
        if (ns.getPrefix().length() > 0 && !ns.getPrefix().equals("C")) {
          calPrefix = ns.getPrefix() + ":";
        }
      }
    }
    return calPrefix;
  }

  @Override
  protected String getDavPrefix() {
    String dPrefix = "D:";
    for (int i = 0; i < namespaces.size(); i++) {
      XmlNamespace ns = (XmlNamespace) namespaces.get(i);
      if (ns.getUri().equals("DAV:")) {
        if (ns.getPrefix().length() > 0 && !ns.getPrefix().equals("D")) {
          dPrefix = ns.getPrefix() + ":";
        }
      }
    }
    return dPrefix;
  }

  /**
   * Writes a self-closing element holding start and end attributes. A start of A alone gives
   * <C:time-range start="A"/>; an end of B alone leaves periodDtl as " end=\"B\"", whose leading
   * space stops writeElement adding a second one.
   */
  private void writePeriodElement(TextBuilder sb, String prefix, String name,
                String start, String end) throws ComponentException {
    if (start.length() == 0 && end.length() == 0) {
      return;
    }

    String periodDtl = "";
    if (start.length() > 0) {
      periodDtl = "start=\"" + start + "\"";
    }
    if (end.length() > 0) {
      periodDtl = periodDtl + " end=\"" + end + "\"";
    }
    writeElement(sb, prefix, name, "", periodDtl);
  }

  /**
   * Builds a free-busy-query holding just a time range; queryFreeBusy has already checked that the
   * start date is set.
   */
  private String buildFreeBusyBody() throws ComponentException {
    TextBuilder sb = new TextBuilder();
    String pref = getCalendarNamespacePrefix();

    //XML Header
    sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

    String timeRng = pref + "free-busy-query" + getNamespaceDeclarations();

    //Start freebusy-query
    sb.append("\r\n<" + timeRng + ">\r\n");

    //date range
    writePeriodElement(sb, pref, "time-range", reportFilter.getStartDate(),
        reportFilter.getEndDate());

    //Close free-busy-query
    writeEndTag(sb, pref, "free-busy-query");

    return sb.getText();
  }

  @Override
  protected void addDefaultNamespaces() {
    boolean hasDav = false;
    boolean hasCaldav = false;

    //See if D or C namespaces are already added
    for (int i = 0; i < namespaces.size(); i++) {
      XmlNamespace ns = (XmlNamespace) namespaces.get(i);
      if ("DAV:".equals(ns.getUri())) {
        hasDav = true;
      }
      if ("urn:ietf:params:xml:ns:caldav".equals(ns.getUri())) {
        hasCaldav = true;
      }
    }

    //Add the D and C namespaces if they are missing
    if (!hasDav) {
      namespaces.add(new XmlNamespace("DAV:", "D"));
    }
    if (!hasCaldav) {
      namespaces.add(new XmlNamespace("urn:ietf:params:xml:ns:caldav", "C"));
    }
  }

  private String exportCalendarNoMethod() throws ComponentException {
    // No METHOD line, the form putEvent sends.
    return buildCalendar(false);
  }

  /**
   * Header, one component and the end marker; writeComponent throws for free/busy, so a free/busy
   * component cannot be exported or put.
   */
  private String buildCalendar(boolean addMethodRequest) throws ComponentException {
    TextBuilder sb = new TextBuilder();

    writeCalendarHeader(sb, addMethodRequest);
    writeComponent(sb);
    writeCalendarEnd(sb);

    return sb.getText();
  }

  private void writeCalendarHeader(TextBuilder sb, boolean addMethodRequest) {

    // writeComponent reads the recurrence, and setRecurrence accepts null, so it is replaced here
    // first.
    if (recurrence == null){
      recurrence = new Recurrence();
    }

    //Set the content type
    setContentType("text/calendar");

    //Write header
    writeProperty(sb, "BEGIN", "VCALENDAR");
    writeProperty(sb, "PRODID", getProductId());
    writeProperty(sb, "VERSION", calendarVersion);

    if (addMethodRequest){
      writeProperty(sb, "METHOD", "REQUEST");
    }

    //Write the time zone, if any
    if (timeZone != null) {
      // Time zone lines go after the header and before the component.
      sb.append(timeZone.toICalendar());
    }
  }

  private void writeComponent(TextBuilder sb){

    //Default component is vevent
    String comp = "VEVENT";
    // Only types 0 to 2 can be written; setEventType already limits the field to 0 to 3, and 3
    // throws 222 here.
    switch (getEventType()){
      case 0:{
        comp = "VEVENT";
      }break;

      case 1:{
        comp = "VTODO";
      }break;

      case 2:{
        comp = "VJOURNAL";
      }break;

      case 3:{
        throw new ComponentException(222, "You cannot Put VFREEBUSY events.");
      }

      default: break;
    }

    //Write out component
    writeProperty(sb, "BEGIN", comp);

    // writeProperty leaves out empty values, so only fields that are set appear, while PRIORITY
    // and SEQUENCE appear even at 0.
    writeProperty(sb, "UID", getUid());
    writeProperty(sb, "DTSTAMP", getDtStamp());
    writeProperty(sb, "DTSTART", getDtStart());
    // Attendees are stored comma-joined, and writeListProperty writes one ATTENDEE line per entry.
    writeListProperty(sb, "ATTENDEE", getAttendees());
    writeProperty(sb, "CATEGORIES", getCategories());
    writeProperty(sb, "CLASS", getClassification());
    writeProperty(sb, "COMPLETED", getCompleted());
    writeProperty(sb, "CREATED", getCreated());
    // DESCRIPTION, LOCATION and SUMMARY are escaped here, and parseComponent unescapes the same
    // three.
    writeProperty(sb, "DESCRIPTION", escapeText(getDescription()));
    writeProperty(sb, "DURATION", getDuration());
    writeProperty(sb, "DUE", getDue());
    writeProperty(sb, "DTEND", getEnd());
    writeProperty(sb, "LAST-MODIFIED", getLastModified());
    writeProperty(sb, "LOCATION", escapeText(getLocation()));
    writeProperty(sb, "ORGANIZER", getOrganizer());
    writeProperty(sb, "PRIORITY", getPriority());

    writeProperty(sb, "RDATE", recurrence.getRecurrenceDates());
    // Each exception date is paired in order with an entry of the comma-separated attribute list.
    writeListProperty(sb, "EXDATE", recurrence.getExceptionDates(), recurrence.getExceptionDatesAttrs());
    writeProperty(sb, "EXRULE", recurrence.getExceptionRule());
    writeProperty(sb, "RECURRENCE-ID", recurrence.getRecurrenceId());
    writeProperty(sb, "RRULE", recurrence.getRecurrenceRule());

    writeProperty(sb, "SEQUENCE", getSequence());
    writeProperty(sb, "STATUS", getStatus());
    writeProperty(sb, "SUMMARY", escapeText(getSummary()));
    writeProperty(sb, "TRANSP", getTransp());
    writeProperty(sb, "URL", url);

    if (alarms == null){
      alarms = new Vector();
    }

    if (extraProperties == null) {
      extraProperties = new Vector();
    }

    //Write alarms
    for (int i = 0; i < alarms.size(); i++){
        // Each alarm writes its own iCalendar block inside the component.
        sb.append(((VAlarm) alarms.elementAt(i)).toIcal());
    }

    //Write extra properties
    for (int p = 0; p < extraProperties.size(); p++) {
      ExtraProperty prop = (ExtraProperty) extraProperties.elementAt(p);
      // Extra properties come after the alarms, each with its own parameters.
      writeProperty(sb, prop.getName(), prop.getValue(), prop.getParameters());
    }

    writeProperty(sb, "END", comp);
  }

  private void writeCalendarEnd(TextBuilder sb){

    //Write calendar end
    writeProperty(sb, "END", "VCALENDAR");
  }

  /**
   * Writes list values with no parameters.
   */
  private void writeListProperty(TextBuilder sb, String prop, String value) {
    writeListProperty(sb, prop, value, "");
  }

  //Writes one property line per comma separated value, pairing each with its comma separated parameters
  private void writeListProperty(TextBuilder sb, String prop, String value, String fbParams) {

    // Empty or null values write nothing.
    if (value == null || value.length() <= 0) {
      return;
    }

    int idx = 0;
    String temp = value;
    boolean nxt = false;
    String ftParam = "";

    while (true) {
      idx = value.indexOf(",");
      // Only a comma past the start splits. With values "a,b" and parameters "P1,P2" the lines are
      // PROP;P1:a and PROP;P2:b; once the parameters run out, later values get none, and a value
      // starting with a comma is written whole.
      if (idx > 0) {
        temp = value.substring(0, idx);
        value = value.substring(idx + 1);
        int pidx = fbParams.indexOf(",");
        if (pidx >= 0){
          ftParam = fbParams.substring(0, pidx);
          fbParams = fbParams.substring(pidx+1);
        } else {
          ftParam = fbParams;
          fbParams = "";
        }
        nxt = true;
      } else {
        temp = value;
        nxt = false;
        ftParam = fbParams;
        fbParams = "";
      }

      writeProperty(sb, prop, temp, ftParam);

      if (!nxt) {
        break;
      }
    }
  }

  private void parseMultiStatus() throws ComponentException {
    // An empty body raises error 701 through fireError and returns without throwing.
    if (super.getResponseBody().length == 0) {
      fireError(701, "Calendar is empty.");
      return;
    }
    XPathReader x = new XPathReader();
    XmlParser p = new XmlParser(listener, new Object());
    p.setBuildDom(true);
    p.setLenient(true);
    p.input(TextUtil.toText(getResponseBody()));

    p.setXPath("/");

    // indexOf lets a prefixed root such as D:multistatus match; any other root throws 700.
    if (p.getElementName().indexOf("multistatus") == -1) {
      throw new ComponentException(700, "Unrecognized response.");
    } else {
      int childCount = p.getChildCount();
      for (int i = 0; i < childCount; i++) {
        //Reset all the fields
        resetAll();

        //Read in the new ones
        url = x.read(p, "/multistatus/[%i]/href",i);
        responseStatus = x.read(p, "/multistatus/[%i]/propstat/status",i);
        setEtag(x.read(p, "/multistatus/[%i]/propstat/prop/getetag",i));
        // Calendar data is read per response; an empty value means the response is reported
        // without parsing.
        calendarData = x.read(p, "/multistatus/[%i]/propstat/prop/calendar-data",i);

        //Fall back to the status of the response itself
        if (responseStatus.length() == 0) {
          // Falls back to the response-level status when there is no propstat status.
          responseStatus = x.read(p, "/multistatus/[%i]/status",i);
        }

        //If calendar-data, parse it, otherwise raise response event
        if (calendarData.length() > 0) {
          // Parse mode 1 fires fireEventDetails itself for every component in this calendar-data.
          parseCalendar(calendarData, 1);
        } else {
          fireEventDetails(getUrl(), getResponseStatus(), getEtag(), calendarData);

        }
        completeEvent();
      }
    }
  }

  /**
    * Parse a calendar component from parser.
    *
    * @param parser parser holding the calendar
    * @param path path of the component
    * @throws ComponentException
    */
  private void parseComponent(XmlParser parser, String path) throws ComponentException {
    XPathReader x = new XPathReader();
    String
        fbType = "",
        value = "",
        fbValue = "";

    // Fresh recurrence and alarms stop values of the previous component carrying over; the
    // free/busy list is kept and only grows.
    recurrence = new Recurrence();
    alarms = new Vector();

    //Reset attendees
    setAttendees("");

    if (freeBusyList == null) {
      freeBusyList = new Vector();
    }

    //Default to VEVENT
    setEventType(0);
    // Type 0 is set before the name check, so an unknown element returns with type 0 and with
    // recurrence, alarms and attendees cleared but other fields unchanged.
    parser.setXPath(path);
    value = parser.getElementName();

    if (value.equalsIgnoreCase("VEVENT")) {
      setEventType(0);
    } else if (value.equalsIgnoreCase("VTODO")) {
      setEventType(1);
    } else if (value.equalsIgnoreCase("VJOURNAL")) {
      setEventType(2);
    } else if (value.equalsIgnoreCase("VFREEBUSY")) {
      setEventType(3);
    } else {
      return;
    }

    //Read in the VEVENT values
    setPriority(x.parseInt(x.read(parser, path, "/PRIORITY")));
    setSequence(x.parseInt(x.read(parser, path, "/SEQUENCE")));
    setCategories(x.read(parser, path, "/CATEGORIES"));
    setClassification(x.read(parser, path, "/CLASS"));
    setCompleted(x.read(parser, path, "/COMPLETED"));
    setCreated(x.read(parser, path, "/CREATED"));
    setDescription(unescapeText(x.read(parser, path, "/DESCRIPTION")));
    setDuration(x.read(parser, path, "/DURATION"));
    setDue(x.read(parser, path, "/DUE"));
    setEnd(x.read(parser, path, "/DTEND"));
    setLastModified(x.read(parser, path, "/LAST-MODIFIED"));
    setLocation(unescapeText(x.read(parser, path, "/LOCATION")));
    setOrganizer(x.read(parser, path, "/ORGANIZER"));
    recurrence.setRecurrenceDates(x.read(parser, path, "/RDATE"));
    recurrence.setExceptionRule(x.read(parser, path, "/EXRULE"));
    recurrence.setRecurrenceId(x.read(parser, path, "/RECURRENCE-ID"));
    recurrence.setRecurrenceRule(x.read(parser, path, "/RRULE"));
    setDtStart(x.read(parser, path, "/DTSTART"));
    setStatus(x.read(parser, path, "/STATUS"));
    setSummary(unescapeText(x.read(parser, path, "/SUMMARY")));
    setDtStamp(x.read(parser, path, "/DTSTAMP"));
    setTransp(x.read(parser, path, "/TRANSP"));
    setUid(x.read(parser, path, "/UID"));
    // The URL property becomes the event URL, which parseCalendar prefers when reporting this
    // component.
    url = x.read(parser, path, "/URL");


    parser.setXPath(path);
    int childCount = parser.getChildCount();

    //Child artifacts
    for (int i = 1; i <= childCount; i++) {
      parser.setXPath(path + "/[" + i + "]");
      if (parser.getElementName().equals("VALARM")) {
        //Via Alarm
        VAlarm va = new VAlarm();
        va.parse(parser, (path + "/[" + i + "]"));
        alarms.addElement(va);

      } else if (parser.getElementName().equals("FREEBUSY")) {
        // The FBTYPE parameter arrives as an attribute because convertToXml turns
        // FREEBUSY;FBTYPE=BUSY:v into <FREEBUSY FBTYPE=BUSY>v</FREEBUSY>.
        fbValue = parser.getText();
        fbType = parser.getAttribute("FBTYPE");
        freeBusyList.addElement(new FreeBusy(fbType, fbValue));
        // Each free/busy entry is reported and completed at once, before the rest of the children
        // are read.
        fireFreeBusy(fbType, fbValue);
        completeEvent();
      } else if ((parser.getElementName().equals("ATTENDEE")) && parser.getText().length() > 0) {
        if(attendees.length() > 0){
          attendees += ",";
        }
        attendees += parser.getText();

      } else if ((parser.getElementName().equals("EXDATE")) && parser.getText().length() > 0) {
        String eds = recurrence.getExceptionDates();
        if (eds != null && eds.length() > 0) {
          eds += ",";
        }
        eds += parser.getText();
        recurrence.setExceptionDates(eds);
      } 

    }
  }

  private void parseCalendarText(String calendarResponse) throws ComponentException {
    // Mode 0 parses a single component.
    parseCalendar(calendarResponse, 0);
  }

  //parseMode 0 parses the first component found; parseMode 1 parses every component and reports each one
  private void parseCalendar(String calendarResponse, int parseMode) throws ComponentException {
    // The parser reads XML, so the iCalendar lines are turned into elements first.
    calendarResponse = convertToXml(calendarResponse);
    if (debugTrace) {
      fireDataIn(0, 0L, TextUtil.toBytes(calendarResponse));
    }
    XmlParser p = new XmlParser(listener, new Object());
    p.setLenient(true);
    p.setBuildDom(true);
    p.input(calendarResponse);
    // The time zone is read before any component, from the same parsed tree.
    timeZone.load(p);
    XPathReader x = new XPathReader();
    serverProductId = x.read(p, "/VCALENDAR/PRODID");
    calendarVersion = x.read(p, "/VCALENDAR/VERSION");
    // A calendar without VERSION is treated as 2.0.
    if (calendarVersion.length() == 0) {
      calendarVersion = "2.0";
    }

    // Mode 0 picks by type order, not document order: a calendar holding a VTODO then a VEVENT
    // parses the VEVENT, and one with none of the four returns with type 0.
    if (parseMode == 0) {
      String tempEvent = "";

      //EVENT
      setEventType(0);

      if (p.hasXPath("/VCALENDAR/VEVENT")) {
        tempEvent = "/VCALENDAR/VEVENT";
      }
          //VTODO
      else if (p.hasXPath("/VCALENDAR/VTODO")) {
        tempEvent = "/VCALENDAR/VTODO";
      }
          //JOURNAL
      else if (p.hasXPath("/VCALENDAR/VJOURNAL")) {
        tempEvent = "/VCALENDAR/VJOURNAL";
      }
          //FREEBUSY
      else if (p.hasXPath("/VCALENDAR/VFREEBUSY")) {
        tempEvent = "/VCALENDAR/VFREEBUSY";
      } else{
        return;
      }
      parseComponent(p, tempEvent);

    } else if (parseMode == 1) {
      //Keep the etag from before the response headers are read
      String savedEtag = getEtag();
      String savedUrl = "";
      String prevEtag = "";
      // Reading the response ETag replaces the held one; the header value is preferred, and the
      // value held before is used only when the header is missing.
      readEtag();
      String responseStatus = "";

      //Use the response status, or the status line if there is none
      if (getResponseStatus().length() > 0) {
        responseStatus = getResponseStatus();
      } else {
        responseStatus = getStatusLine();
      }

      // This local shadows the calendarText field, so each component is reported with the whole
      // calendarData and the cache is not touched.
      String calendarText = calendarData;

      if (getEtag().length() > 0) {
        //Use the etag from the response headers
        prevEtag = getEtag();

      } else {
        prevEtag = savedEtag;
      }

      // The URL held before parsing, such as an href from parseMultiStatus, is used when set;
      // after getEvent's resetAll it is empty, so the request URL is used.
      if (url.length() > 0) {
        //Use the URL from the event
        savedUrl = url;
      } else {
        savedUrl = super.getUrl();
      }

      p.setXPath("/VCALENDAR");
      int childCount = p.getChildCount();

          for (int i = 1; i <= childCount; i++) {

            String tempEvent = "/VCALENDAR/[" + i + "]";
            p.setXPath(tempEvent);
            String tag = p.getElementName();
            if (tag.equalsIgnoreCase("VEVENT") ||
                tag.equalsIgnoreCase("VTODO") ||
                tag.equalsIgnoreCase("VJOURNAL") ||
                tag.equalsIgnoreCase("VFREEBUSY")) {

              if (debugTrace) {
                //Hand back the raw event calendar
                calendarText = p.getSubtree();
              }

              parseComponent(p, tempEvent);

              //Use the parsed URL if there is one
              fireEventDetails(url.length() > 0 ? url : savedUrl, responseStatus, prevEtag, calendarText);
              completeEvent();
            }
          }
    }
  }

  /**
   * Turns iCalendar lines into XML that XmlParser can read. BEGIN:X becomes <X>, END:X becomes
   * </X>, and NAME;P1;P2:value becomes <NAME P1 P2>value</NAME> with the value XML-escaped.
   */
  private String convertToXml(String calendarResponse) throws ComponentException {

    TextBuilder sb = new TextBuilder();

    FieldLine cal;

    Vector calVec = new Vector();

    //Correct for multi-line values that are incorrectly encoded
    StringBuffer converted = new StringBuffer();
    // Normalises line ends: "A\nB\rC" becomes "A\r\nB\r\nC", while a newline at the very start is
    // left alone.
    for (int i = 0; i < calendarResponse.length(); i++) {
      //Search for a value that does not end in \r\n. If the value starts with \n but
      //is the 1st character, leave it be.

      if (i > 0 && calendarResponse.charAt(i) == '\n' && calendarResponse.charAt(i - 1) != '\r') {
        converted.append('\r');
      }
      converted.append(calendarResponse.charAt(i));
      if (calendarResponse.charAt(i) == '\r') {
        if (!(i == calendarResponse.length() - 1) && calendarResponse.charAt(i + 1) == '\n') {
          continue;
        }
        converted.append('\n');
      }
    }
    calendarResponse = converted.toString();
    FieldLines.parse(calVec, calendarResponse);

    for (int i = 0; i < calVec.size(); i++) {
      cal = (FieldLine) calVec.elementAt(i);
      if (cal.hasName("BEGIN")) {
        sb.append("<" + cal.getValue() + ">\r\n");
      } else if (cal.hasName("END")) {
        sb.append("</" + cal.getValue() + ">\r\n");
      } else {
        //Multiple value parameters delimited with semicolon
        StringTokenizer parts = new StringTokenizer(cal.getName(), ";");
        String tag = parts.nextToken();
        String value = "";

        //Loop through all the parameters provided and rebuild the XML
        while (parts.hasMoreTokens()) {
          // Parameters become attribute text unquoted, so ROLE=CHAIR stays ROLE=CHAIR; the lenient
          // parser setting is what accepts this.
          value += " " + parts.nextToken();
        }

        sb.append("<" + tag + value + ">");

        //Unfold continuation lines
        sb.append(escapeXml(cal.getValue().replaceAll("\r\n ","")));
        sb.append("</" + tag + ">\r\n");
      }
    }

    return sb.getText();
  }

  private void readEtag() throws ComponentException {
    // Looks up the ETag response header; without one the ETag becomes empty.
    FieldLine eTagHeader = FieldLines.find(responseHeaderList, "ETag");
    if (eTagHeader == null){
      setEtag("");
    } else {
      setEtag(eTagHeader.getValue());
    }
  }

  private void setCalendarText(String text){

    // Empty or null text clears the whole cache rather than storing an empty one.
    if (text == null || text.length() == 0){
      clearCache();
      return;
    }

    calendarText = text;
    // Snapshots are copies made with copyOf, so later changes to the live lists or objects show up
    // as differences in isCacheValid.
    savedAlarms = new Vector();
    savedFreeBusyList = new Vector();
    savedExtraProperties = new Vector();

    for (int j = 0; alarms != null && j < alarms.size(); j++){
      savedAlarms.addElement(VAlarm.copyOf(alarms.get(j)));
    }

    for (int j = 0; freeBusyList != null && j < freeBusyList.size(); j++){
      savedFreeBusyList.addElement(FreeBusy.copyOf(freeBusyList.get(j)));
    }

    for (int j = 0; extraProperties != null && j < extraProperties.size(); j++){
      savedExtraProperties.addElement(ExtraProperty.copyOf(extraProperties.get(j)));
    }

    savedTimeZone = CalendarTimeZone.copyOf(timeZone);
    savedRecurrence = Recurrence.copyOf(recurrence);
  }

  private void clearCache(){
    calendarText = "";
    // Null saved values are read as empty lists by isCacheValid.
    savedAlarms = null;
    savedFreeBusyList = null;
    savedExtraProperties = null;
    savedTimeZone = null;
    savedRecurrence = null;
  }

  /**
   * The cache holds only while calendarText is set and the alarms, free/busy list, extra
   * properties, time zone and recurrence equal their saved copies in size and order. Scalar fields
   * are not compared because their setters empty calendarText directly. Any difference clears the
   * cache, so, for example, adding a third alarm through getAlarms after caching two makes this
   * return false until new text is cached.
   */
  private boolean isCacheValid(){
    if (calendarText == null || calendarText.length() <= 0){
      clearCache();
      return false;
    }

    Vector newAlarms = this.alarms;
    Vector oldAlarms = this.savedAlarms;

    if (newAlarms == null){
      newAlarms = new Vector();
    }
    if (oldAlarms == null){
      oldAlarms = new Vector();
    }

    //Check for property changes in alarms
    if (newAlarms.size() != oldAlarms.size()){
      clearCache();
      return false;
    }

    for (int i = 0; i < newAlarms.size(); i++){
      if (!VAlarm.isEqual(newAlarms.get(i), oldAlarms.get(i))){
        clearCache();
        return false;
      }
    }

    Vector newFreeBusy = this.freeBusyList;
    Vector oldFreeBusy = this.savedFreeBusyList;

    if (newFreeBusy == null){
      newFreeBusy = new Vector();
    }
    if (oldFreeBusy == null){
      oldFreeBusy = new Vector();
    }

    //Check for property changes in freebusy list
    if (newFreeBusy.size() != oldFreeBusy.size()){
      clearCache();
      return false;
    }

    for (int i = 0; i < newFreeBusy.size(); i++){
      if (!FreeBusy.isEqual(newFreeBusy.get(i), oldFreeBusy.get(i))) {
        clearCache();
        return false;
      }
    }

    //Check for property changes in extra properties
    Vector newEp = this.extraProperties;
    Vector oldEp = this.savedExtraProperties;

    if (newEp == null){
      newEp = new Vector();
    }
    if (oldEp == null){
      oldEp = new Vector();
    }

    if (newEp.size() != oldEp.size()){
      clearCache();
      return false;
    }

    for (int i = 0; i < newEp.size(); i++){
      if (!ExtraProperty.isEqual(newEp.get(i), oldEp.get(i))){
        clearCache();
        return false;
      }
    }

    //Check for property changes in timezone
    if (!CalendarTimeZone.isEqual(timeZone, savedTimeZone)){
      clearCache();
      return false;
    }

    //Check for property changes in recurrence
    if (!Recurrence.isEqual(recurrence, savedRecurrence)){
      clearCache();
      return false;
    }
    return true;
  }

  /**
   * Replaces the five XML special characters; "a<b&c" becomes "a&lt;b&amp;c".
   */
  private static String escapeXml(String value){
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < value.length(); i++){
     char x = value.charAt(i);
      switch (x){
        case '<':
          result.append("&lt;");
        break;
        case '&':
          result.append("&amp;");
        break;
        case '\'':
          result.append("&apos;");
        break;
        case '"':
          result.append("&quot;");
        break;
        case '>':
          result.append("&gt;");
        break;
        default:
          result.append(x);
      }
    }
    return result.toString();
  }
  
  static void writeStartTag(TextBuilder sb, String prefix, String name) {
    writeStartTag(sb, prefix, name, "");
  }

  /**
   * Extra attribute text gets a separating space unless it starts with one; writeStartTag(sb,
   * "C:", "comp-filter", "name=\"VALARM\"") writes <C:comp-filter name="VALARM"> and a CRLF.
   */
  static void writeStartTag(TextBuilder sb, String prefix, String name, String additionalTokens) {
    sb.append("<" + prefix + name);
    if(additionalTokens.length() > 0){
      if (additionalTokens.charAt(0) != ' '){
        sb.append(' ');
      }
      sb.append(additionalTokens);
    }
    sb.append(">\r\n");
  }

  static void writeEndTag(TextBuilder sb, String prefix, String name) {
    sb.append("</" + prefix + name + ">\r\n");
  }

  static void writeElement(TextBuilder sb, String prefix, String name, int val) {
    writeElement(sb, prefix, name, val, "");
  }

  static void writeElement(TextBuilder sb, String prefix, String name, int val, String additionalTokens) {
    // Ints are written as decimal text, so maxInstances 5 gives
    // <C:max-instances>5</C:max-instances>.
    writeElement(sb, prefix, name, "" + val, additionalTokens);
  }

  static void writeElement(TextBuilder sb, String prefix, String name, String val) {
    writeElement(sb, prefix, name, val, "");
  }

  /**
   * A null or empty value produces a self-closing element. The value is XML-escaped.
   */
  static void writeElement(TextBuilder sb, String prefix, String name, String val, String additionalTokens) {
    sb.append("<" + prefix + name);
    // Same spacing rule for attribute text as writeStartTag.
    if(additionalTokens.length() > 0){
      if (additionalTokens.charAt(0) != ' '){
        sb.append(' ');
      }
      sb.append(additionalTokens);
    }

    if (val == null || val.length() == 0) {
      sb.append("/>\r\n");
      return;
    }
    sb.append(">" + escapeXml(val) + "</" + prefix + name + ">\r\n");
  }

  static void writeProperty(TextBuilder sb, String name, int val){
    writeProperty(sb, name, val, "");
  }

  static void writeProperty(TextBuilder sb, String name, String val){
    writeProperty(sb, name, val, "");
  }

  static void writeProperty(TextBuilder sb, String name, int val, String additionalTokens) {
    writeProperty(sb, name, "" + val, additionalTokens);
  }


  /**
   * Null or empty values write no line at all. An int always turns into a non-empty string, so int
   * properties are always written. The value is folded past 75 octets.
   */
  static void writeProperty(TextBuilder sb, String name, String val, String additionalTokens) {
    if (val != null && val.length() > 0) {
      String line = name;
      if(additionalTokens.length() > 0){
        line += ";"+additionalTokens;
      }
      // The fold budget starts at the octets of the name and parameters plus one for the colon;
      // for UID that is 4, so 71 octets of value fit before the first fold and the line is 75
      // octets.
      sb.append(line + ":" + foldValue(val, line.getBytes(StandardCharsets.UTF_8).length + 1) + "\r\n");

    }
  }

  /**
   * Folds a value whose line already holds used octets: a CRLF and a space go in before any
   * character that would take a line past 75 octets of UTF-8. Only the value is folded, as
   * convertToXml unfolds values alone.
   */
  static String foldValue(String val, int used) {
    StringBuilder folded = new StringBuilder();
    // Steps by code point, so a surrogate pair is never split by a fold.
    for (int i = 0; i < val.length(); i += Character.charCount(val.codePointAt(i))) {
      int cp = val.codePointAt(i), octets = cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
      // Octet counts follow UTF-8, for example 2 for é. A name and parameters already over 75
      // octets fold before the first character, and each continuation line starts at 1 to count
      // its leading space.
      if (used + octets > 75) {
        folded.append("\r\n ");
        used = 1;
      }
      folded.appendCodePoint(cp);
      used += octets;
    }
    return folded.toString();
  }

  /**
   * Escapes a TEXT value: backslash, semicolon and comma get a backslash, and a line break
   * becomes \n.
   */
  static String escapeText(String value) {
    if (value == null) {
      return null;
    }
    // Backslashes are doubled first so the ones added for semicolons, commas and line breaks are
    // not doubled again, and CRLF is handled before lone CR or LF so it becomes one \n; "a,b" plus
    // a line break plus "c" becomes a\,b\nc.
    return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
  }

  /**
   * Undoes escapeText: \n or \N gives a line break, and any other escaped character stands for
   * itself.
   */
  static String unescapeText(String value) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < value.length(); i++) {
      char x = value.charAt(i);
      // A lone backslash at the very end is kept as it is; "a\,b" gives "a,b" and "\\" gives a
      // single backslash.
      if (x == '\\' && i + 1 < value.length()) {
        x = value.charAt(++i);
        if (x == 'n' || x == 'N') {
          x = '\n';
        }
      }
      result.append(x);
    }
    return result.toString();
  }

  @Override
  protected String config(ConfigEntry key) throws ComponentException {
    // Handles the keys named below and passes any other key to the superclass; a set, or a get on
    // a key that returns nothing, ends with an empty string.
    if (key.matches("FullRequest")) {
      // The raw request headers followed by the request body.
      return TextUtil.toText(requestHeaderBytes) + TextUtil.toText(requestBody.getBytes());
    }
    else if (key.matches("FullResponse")) {
      // Status line, headers, a blank line and the body.
      return super.getStatusLine() + "\r\n" + super.getResponseHeaders() + "\r\n" + TextUtil.toText(super.getResponseBody());
    }
    else if (key.matches("Version")) {
      if (key.isGet()) {
        return calendarVersion;
      } else {
        calendarVersion = key.getValue();
      }
    }
    else if (key.matches("ServerVersion")) {
      if (key.isGet()) {
        return serverVersion;
      } else {
        serverVersion = key.getValue();
      }
    }
    else if (key.matches("ProductId")) {
      if (key.isGet()) {
        return productId;
      } else {
        productId = key.getValue();
      }
    }
    else if (key.matches("ServerProductId")) {
      if (key.isGet()) {
        return serverProductId;
      } else {
        serverProductId = key.getValue();
      }
    }
    else if (key.matches("DebugTrace")) {
      if (key.isGet()) {
        // Booleans are reported as True or False.
        return debugTrace ? "True" : "False";
      } else {
        debugTrace = key.getBooleanValue();
      }
    }
    else if (key.matches("AuthScheme")) {
      if (key.isGet()) {
        return super.getAuthScheme() + "";
      } else {
        super.setAuthScheme(key.getIntValue());
      }
    }
    else if (key.matches("ExpandRecurringEvents")) {
      if (key.isGet()) {
        return expandRecurringEvents ? "True" : "False";
      } else {
        expandRecurringEvents = key.getBooleanValue();
      }
    }
    else if (key.matches("DueDate")) {
      if (key.isGet()) {
        return getDue();
      } else {
        setDue(key.getValue());
      }
    }
    else if (key.matches("StartCalendar")) {
      // StartCalendar, BuildEvent and EndCalendar work only as gets and must be called in that
      // order: StartCalendar clears the builder and writes the header, each BuildEvent appends the
      // current fields as a component, and EndCalendar closes the calendar and returns it, giving
      // several components in one VCALENDAR.
      if (key.isGet()) {
        eventBuilder.clear();
        writeCalendarHeader(eventBuilder, false);
      }
    }
    else if (key.matches("BuildEvent")) {
      if (key.isGet()) {
        writeComponent(eventBuilder);
      }
    }
    else if (key.matches("EndCalendar")) {
      if (key.isGet()) {
        writeCalendarEnd(eventBuilder);
        return eventBuilder.getText();
      }
    }
    else if(key.matches("RecurrenceExceptionDatesAttrs")){
      if(key.isGet()){
        // Exposes the EXDATE attribute list that writeListProperty pairs with each exception date.
        return recurrence.getExceptionDatesAttrs();
      }else{
        recurrence.setExceptionDatesAttrs(key.getValue());
      }
    }
    else {
      return super.config(key);
    }
    return "";
  }

}
