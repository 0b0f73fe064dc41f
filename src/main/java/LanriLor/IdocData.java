package LanriLor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * An IdocDocument that builds the IDoc's data segments from the schema's segments, writes the IDoc
 * as a file and reads one back. A plain text file holds the control record (the EDI_DC40 fields at
 * their widths) and one EDI_DD40 record per data segment in pre-order (SEGNAM 30, MANDT 3,
 * DOCNUM 16, SEGNUM 6, PSGNUM 6, HLEVEL 2, then SDATA); an XML file holds
 * <IDOCTYP><IDOC><EDI_DC40>fields</EDI_DC40>segments</IDOC></IDOCTYP>, each segment with its
 * fields and its child segments. Lines end in CRLF, CR or LF, and the text is in the charset the
 * Encoding setting names. Writing raises a data event per record and progress events; the events
 * of the core go to the owner when it is a SessionContract.
 */
public class IdocData extends IdocDocument
{
    /** The EDI_DD40 fields before SDATA: SEGNAM, MANDT, DOCNUM, SEGNUM, PSGNUM, HLEVEL. */
    private static final int[] RECORD = {30, 3, 16, 6, 6, 2};
    private final SessionContract events;
    private int format;
    private int lineEnd;
    private XmlElement current;

    public IdocData(Object client, Object driver)
    {
        super(client, driver);
        events = client instanceof SessionContract ? (SessionContract) client : null;
    }

    /** 0 plain text, 1 XML. */
    public int getFormat() { return format; }
    public void setFormat(int format) { this.format = format; }
    /** 0 CRLF, 1 CR, 2 LF. */
    public int getLineEnd() { return lineEnd; }
    public void setLineEnd(int lineEnd) { this.lineEnd = lineEnd; }

    @Override
    public int start()
    {
        current = null;
        return super.start();
    }

    private XmlElement schemaSegment(String type)
    {
        XmlElement schema = findSegmentByName(type);
        if (schema == null) throw new ConfigException(850, "Invalid segment name: " + type + ".");
        XmlElement segment = new XmlElement();
        schema.copyTo(segment);
        for (Object field : segment.getAttributes()) ((XmlAttribute) field).setValue("");
        return segment;
    }

    /** Adds a data segment of the type, under the last data segment of its parent type; it becomes the current one. */
    public void addSegment(String type)
    {
        XmlElement segment = schemaSegment(type);
        if (segment.getValue().length() == 0) {
            addRootSegment(segment);
            current = getRootSegment(getRootSegmentCount() - 1);
            return;
        }
        XmlElement parent = last(rootSegment, segment.getValue(), null);
        if (parent == null) throw new ConfigException(850, "There is no segment " + segment.getValue() + " to add " + type + " to.");
        parent.addChild(segment);
        current = parent.child(parent.childCount() - 1);
    }

    private XmlElement last(XmlElement element, String name, XmlElement found)
    {
        if (compareText(element.getName(), name) == 0) found = element;
        for (int i = 0; i < element.childCount(); i++) found = last(element.child(i), name, found);
        return found;
    }

    /** Sets a field of the current data segment. */
    public void setField(String name, String value)
    {
        if (current == null) throw new ConfigException(850, "No segment has been added.");
        current.setAttributeValue(name, value);
    }

    /** Drops the data segments. */
    public void clearData()
    {
        clearRootSegments();
        current = null;
    }

    private Charset charset()
    {
        return Charset.forName(encoding.get());
    }

    private static String fit(String value, int width)
    {
        StringBuf b = new StringBuf();
        b.append(value);
        b.truncate(width);
        while (b.length() < width) b.append(' ');
        return b.get();
    }

    private static String number(int value, int width)
    {
        StringBuf b = new StringBuf();
        XmlElement.padNumber(value, width, b);
        return b.get();
    }

    private void emit(StringBuf text, String record, boolean raise)
    {
        text.append(record);
        if (raise && events != null) events.notifyData(record.getBytes(charset()));
    }

    private void progress(int kind, String segment, int done, int total)
    {
        if (events != null) events.notifyProgress(kind, segment, total == 0 ? 100 : done * 100 / total);
    }

    /** The IDoc file's text; raise: with data and progress events. */
    private String format(boolean raise)
    {
        String end = lineEnd == 1 ? "\r" : lineEnd == 2 ? "\n" : "\r\n";
        String type = controlRecord.getIdoctyp().length() > 0 ? controlRecord.getIdoctyp() : "IDOC";
        StringBuf text = new StringBuf();
        StringBuf control = new StringBuf();
        if (format == 1) {
            emit(text, "<?xml version=\"1.0\" encoding=\"" + charset().name() + "\"?>" + end + "<" + type + ">" + end + "<IDOC>" + end, raise);
            control.append("<EDI_DC40>");
            for (int i = 0; i < ControlRecord.NAMES.length; i++)
                if (controlRecord.get(i).length() > 0)
                    control.append("<" + ControlRecord.NAMES[i] + ">").appendEscaped(controlRecord.get(i)).append("</" + ControlRecord.NAMES[i] + ">");
            emit(text, control.append("</EDI_DC40>").get() + end, raise);
        } else {
            for (int i = 0; i < ControlRecord.NAMES.length; i++) control.append(fit(controlRecord.get(i), ControlRecord.WIDTHS[i]));
            emit(text, control.get() + end, raise);
        }
        int[] count = {0};
        for (int i = 0; i < getRootSegmentCount(); i++) {
            if (format == 1) {
                StringBuf segment = new StringBuf();
                getRootSegment(i).writeXml(segment);
                emit(text, segment.get() + end, raise);
            } else writeRecords(text, getRootSegment(i), 0, 1, count, end, raise);
            if (raise) progress(1, getRootSegment(i).getName(), i + 1, getRootSegmentCount());
        }
        if (format == 1) emit(text, "</IDOC>" + end + "</" + type + ">" + end, raise);
        return text.get();
    }

    /** One record per segment in pre-order, numbered as IdocDocument numbers the data records it sends. */
    private void writeRecords(StringBuf text, XmlElement segment, int parent, int level, int[] count, String end, boolean raise)
    {
        int number = ++count[0];
        StringBuf data = new StringBuf();
        segment.formatValue(data);
        emit(text, fit(segment.getName(), 30) + fit(controlRecord.getMandt(), 3) + fit(controlRecord.getDocnum(), 16)
            + number(number, 6) + number(parent, 6) + number(level, 2) + data.get() + end, raise);
        for (int i = 0; i < segment.childCount(); i++) writeRecords(text, segment.child(i), number, level + 1, count, end, raise);
    }

    /** The IDoc file. */
    public byte[] getData()
    {
        return format(false).getBytes(charset());
    }

    /** Writes the IDoc file to the stream. */
    public void write(OutputStream out)
    {
        byte[] data = format(true).getBytes(charset());
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            throw new ConfigException(e, 841, "Cannot write the IDoc: " + e.getMessage());
        }
    }

    /** Reads the IDoc file name (in the format set) into the control record and the data segments. */
    public void load(String name)
    {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(name)), charset());
        } catch (IOException e) {
            throw new ConfigException(e, 841, "Cannot read the file " + name + ": " + e.getMessage());
        }
        clearData();
        controlRecord.clear();
        if (format == 1) loadXml(text);
        else loadText(text);
    }

    private static String cut(String line, int at, int width)
    {
        return line.substring(Math.min(at, line.length()), Math.min(at + width, line.length())).trim();
    }

    private void loadText(String text)
    {
        String[] lines = text.split("\r\n|\r|\n");
        for (int i = 0, at = 0; i < ControlRecord.NAMES.length; at += ControlRecord.WIDTHS[i++])
            controlRecord.set(i, cut(lines[0], at, ControlRecord.WIDTHS[i]));
        int header = 0;
        for (int width : RECORD) header += width;
        for (int i = 1; i < lines.length; i++) {
            XmlElement segment = schemaSegment(cut(lines[i], 0, RECORD[0]));
            StringBuf data = new StringBuf();
            segment.applyIndent(data.append(lines[i].substring(Math.min(header, lines[i].length()))));
            segment.setUri(toInt(cut(lines[i], 49, RECORD[3])) + "");    // SEGNUM
            int parent = toInt(cut(lines[i], 55, RECORD[4]));               // PSGNUM
            if (parent == 0) addRootSegment(segment);
            else if (findSegment(parent + "") != null) findSegment(parent + "").addChild(segment);
            else throw new ConfigException(850, "Record " + segment.getUri() + ": there is no parent segment " + parent + ".");
            progress(2, segment.getName(), i, lines.length - 1);
        }
    }

    private void loadXml(String text)
    {
        XmlReader xml = new XmlReader(null, this);
        xml.setStrict(true);
        xml.read(text);
        xml.selectPath("/[1]/IDOC");
        int[] count = {0};
        for (int i = 1, n = xml.getChildCount(); i <= n; i++) {
            String at = "/[1]/IDOC/[" + i + "]";
            xml.selectPath(at);
            String name = xml.getNodeName();
            if (name.equals("EDI_DC40"))
                for (int j = 1, m = xml.getChildCount(); j <= m; j++) {
                    xml.selectPath(at + "/[" + j + "]");
                    controlRecord.set(xml.getNodeName(), xml.getText());
                }
            else addRootSegment(readSegment(xml, at, count));
            progress(2, name, i, n);
        }
    }

    private XmlElement readSegment(XmlReader xml, String at, int[] count)
    {
        xml.selectPath(at);
        XmlElement segment = schemaSegment(xml.getNodeName());
        segment.setUri(++count[0] + "");
        for (int j = 1, n = xml.getChildCount(); j <= n; j++) {
            xml.selectPath(at + "/[" + j + "]");
            if (findSegmentByName(xml.getNodeName()) != null) segment.addChild(readSegment(xml, at + "/[" + j + "]", count));
            else segment.setAttributeValue(xml.getNodeName(), xml.getText());
        }
        return segment;
    }

    @Override
    public void forwardStatus(int code, String text) { if (events != null) events.notifyEvent(code, text); }
    @Override
    public void forwardInfo(String text) { if (events != null) events.notifyMessage(text); }
    @Override
    public void forwardLine(String text) { if (events != null) events.notifyWarning(text); }
    @Override
    public void forwardData(byte[] data, String a, String b, String c, boolean[] accept) { if (events != null) events.notifyTransfer(data, a, b, c, accept); }
}
