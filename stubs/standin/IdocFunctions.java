/*
 * Stand-in support (not part of the product): the IDoc function modules of the stand-in SAP
 * system (SapSystem). The IDoc types come from its data set: table EDBAS (basic types), table
 * EDISYN (their segments) and the dictionary structures of the segments (their fields). IDocs
 * received are kept in tables EDIDC (control records), EDID4 (data records) and EDIDS (status
 * records: 50 when added, then 64 when each segment belongs to the IDoc type, else 60), numbered
 * after the highest number there. Registered by Functions; not started on its own.
 */
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class IdocFunctions
{
    /** The IDocs open for reading, per system: client/number. */
    private static final Map<SapSystem, Set<String>> OPEN = Collections.synchronizedMap(new WeakHashMap<SapSystem, Set<String>>());

    /** The data types of the segment fields' ABAP types C, N, D and T. */
    private static final String[] TYPES = {"CHAR", "NUMC", "DATS", "TIMS"};

    private IdocFunctions() { }

    static void register(Map<String, Functions.Function> functions)
    {
        functions.put("IDOCTYPE_READ_COMPLETE", IdocFunctions::readType);
        functions.put("IDOC_INBOUND_SINGLE", IdocFunctions::inboundSingle);
        functions.put("IDOC_INBOUND_ASYNCHRONOUS", IdocFunctions::inboundAsynchronous);
        functions.put("EDI_DOCUMENT_OPEN_FOR_READ", c -> opened(c).add(document(c, true)));
        functions.put("EDI_DOCUMENT_READ_LAST_STATUS", IdocFunctions::lastStatus);
        functions.put("EDI_DOCUMENT_CLOSE_READ", c -> opened(c).remove(document(c, false)));
    }

    private static long number(String s)
    {
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The segments of a basic type (EDISYN rows), in pre-order. */
    private static List<String[]> segments(SapSystem sys, String type)
    {
        List<String[]> l = new ArrayList<String[]>();
        for (String[] r : sys.dictionary.get("EDISYN").rows) if (r[0].equalsIgnoreCase(type)) l.add(r);
        return l;
    }

    private static void readType(Functions.Call c) throws Functions.RfcException
    {
        String type = c.in("PI_IDOCTYP").trim().toUpperCase();
        String[] base = null;
        for (String[] r : c.sys.dictionary.get("EDBAS").rows) if (r[0].equals(type)) base = r;
        if (base == null || !c.in("PI_CIMTYP").trim().isEmpty())
            throw new Functions.RfcException("OBJECT_UNKNOWN", "IDoc type " + type + " " + c.in("PI_CIMTYP").trim() + " is unknown.");
        List<Map<String, String>> segments = new ArrayList<Map<String, String>>(), fields = new ArrayList<Map<String, String>>();
        for (String[] r : segments(c.sys, type)) {
            SapSystem.Struct s = c.sys.dictionary.get(r[2]);
            int position = 64;    // SDATA starts at byte 64 of the data record
            for (SapSystem.Field f : s.fields) {
                fields.add(row("SEGMENTTYP", s.name, "FIELDNAME", f.name, "EXTLEN", f.length, "BYTE_FIRST", position,
                    "DATATYPE", TYPES[Math.max(0, "CNDT".indexOf(f.type))], "DESCRP", f.text));
                position += f.length;
            }
            segments.add(row("NR", r[1], "SEGMENTTYP", s.name, "SEGLEN", position - 64, "PARPNO", r[3], "OCCMIN", r[4], "OCCMAX", r[5], "HLEVEL", r[6], "DESCRP", s.text));
        }
        c.out("DESCRP", base[1]);
        c.out("PT_SEGMENTS", segments);
        c.out("PT_FIELDS", fields);
    }

    private static Map<String, String> row(Object... kv)
    {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], String.valueOf(kv[i + 1]));
        return m;
    }

    /** Keeps an IDoc received: returns its number, and the segment that is not of its type (null when all are). */
    private static String[] receive(Functions.Call c, Map<String, String> control, List<Map<String, String>> data)
    {
        long last = 0;
        for (String[] r : c.sys.dictionary.get("EDIDC").rows) last = Math.max(last, number(r[1]));
        String docnum = String.format("%016d", last + 1), type = control.getOrDefault("IDOCTYP", "").trim().toUpperCase();
        Set<String> defined = new HashSet<String>();
        for (String[] r : segments(c.sys, type)) defined.add(r[2]);
        String wrong = null;
        for (Map<String, String> d : data) if (wrong == null && !defined.contains(d.getOrDefault("SEGNAM", "").trim())) wrong = d.getOrDefault("SEGNAM", "").trim();
        LocalDateTime now = LocalDateTime.now();
        String date = now.format(DateTimeFormatter.ofPattern("yyyyMMdd")), time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
        c.sys.dictionary.get("EDIDC").rows.add(new String[] {c.client, docnum, wrong == null ? "64" : "60", "2", type, control.getOrDefault("CIMTYP", "").trim(),
            control.getOrDefault("MESTYP", "").trim(), control.getOrDefault("SNDPRN", "").trim(), control.getOrDefault("RCVPRN", "").trim(), date, time});
        for (Map<String, String> d : data)
            c.sys.dictionary.get("EDID4").rows.add(new String[] {c.client, docnum, String.format("%06d", number(d.getOrDefault("SEGNUM", ""))),
                d.getOrDefault("SEGNAM", "").trim(), String.format("%06d", number(d.getOrDefault("PSGNUM", ""))), d.getOrDefault("HLEVEL", "").trim(), d.getOrDefault("SDATA", "")});
        List<String[]> status = c.sys.dictionary.get("EDIDS").rows;
        status.add(new String[] {c.client, docnum, "000001", date, time, "50", "IDoc added", "", "", "", ""});
        status.add(wrong == null
            ? new String[] {c.client, docnum, "000002", date, time, "64", "IDoc &1 of type &2 is ready to be passed to the application", "" + (last + 1), type, "", ""}
            : new String[] {c.client, docnum, "000002", date, time, "60", "Segment &1 is not defined in IDoc type &2", wrong, type, "", ""});
        return new String[] {docnum, wrong};
    }

    private static void inboundSingle(Functions.Call c)
    {
        String[] received = receive(c, c.struct("PI_IDOC_CONTROL_REC_40"), c.table("PT_IDOC_DATA_RECORDS_40"));
        c.out("PE_IDOC_NUMBER", received[0]);
        c.out("PE_ERROR_PRIOR_TO_APPLICATION", received[1] == null ? "" : "X");
    }

    /** One IDoc per control record, with the data records of its DOCNUM. */
    private static void inboundAsynchronous(Functions.Call c)
    {
        for (Map<String, String> control : c.table("IDOC_CONTROL_REC_40")) {
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            for (Map<String, String> d : c.table("IDOC_DATA_REC_40"))
                if (d.getOrDefault("DOCNUM", "").trim().equals(control.getOrDefault("DOCNUM", "").trim())) data.add(d);
            receive(c, control, data);
        }
    }

    private static Set<String> opened(Functions.Call c)
    {
        return OPEN.computeIfAbsent(c.sys, k -> Collections.synchronizedSet(new HashSet<String>()));
    }

    /** client/number of the IDoc DOCUMENT_NUMBER names: it must exist (to open) or be open. */
    private static String document(Functions.Call c, boolean open) throws Functions.RfcException
    {
        String docnum = String.format("%016d", number(c.in("DOCUMENT_NUMBER")));
        if (!open && !opened(c).contains(c.client + "/" + docnum))
            throw new Functions.RfcException("DOCUMENT_NOT_OPEN", "IDoc " + docnum + " is not open.");
        if (open && c.rows(c.sys.dictionary.get("EDIDC")).stream().noneMatch(r -> r[1].equals(docnum)))
            throw new Functions.RfcException("DOCUMENT_NOT_EXIST", "IDoc " + docnum + " does not exist.");
        return c.client + "/" + docnum;
    }

    private static void lastStatus(Functions.Call c) throws Functions.RfcException
    {
        String key = document(c, false);
        SapSystem.Struct t = c.sys.dictionary.get("EDIDS");
        Map<String, String> last = new LinkedHashMap<String, String>();
        for (String[] r : c.rows(t))
            if (key.equals(r[0] + "/" + r[1]))
                for (int i = 0; i < r.length; i++) last.put(t.fields.get(i).name, r[i]);
        c.out("STATUS", last);
    }
}
