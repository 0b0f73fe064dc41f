package LanriLor;

import java.util.Arrays;

/**
 * The control record of an IDoc: the 36 EDI_DC40 fields in their order, with their widths in a
 * plain text IDoc file, read and written by their field names; SessionFacade reads the fields
 * from STATUS to SERIAL, in the same order, as Option1 to Option32.
 */
public class ControlRecord
{
    static final String[] NAMES = {"TABNAM", "MANDT", "DOCNUM", "DOCREL", "STATUS", "DIRECT", "OUTMOD", "EXPRSS", "TEST", "IDOCTYP", "CIMTYP", "MESTYP", "MESCOD", "MESFCT", "STD", "STDVRS", "STDMES", "SNDPOR", "SNDPRT", "SNDPFC", "SNDPRN", "SNDSAD", "SNDLAD", "RCVPOR", "RCVPRT", "RCVPFC", "RCVPRN", "RCVSAD", "RCVLAD", "CREDAT", "CRETIM", "REFINT", "REFGRP", "REFMES", "ARCKEY", "SERIAL"};
    static final int[] WIDTHS = {10, 3, 16, 4, 2, 1, 1, 1, 1, 30, 30, 30, 3, 3, 1, 6, 6, 10, 2, 2, 10, 21, 70, 10, 2, 2, 10, 21, 70, 8, 6, 14, 14, 14, 70, 20};
    private final String[] values = new String[NAMES.length];

    public ControlRecord()
    {
        clear();
    }

    public void clear()
    {
        Arrays.fill(values, "");
    }

    public String get(int field) { return values[field]; }
    public void set(int field, String value) { values[field] = value == null ? "" : value; }

    /** Sets the field of that name; a name that is no EDI_DC40 field is left out. */
    public void set(String name, String value)
    {
        int field = Arrays.asList(NAMES).indexOf(name);
        if (field >= 0) set(field, value);
    }

    public String getTabnam() { return values[0]; }
    public String getMandt() { return values[1]; }
    public String getDocnum() { return values[2]; }
    public String getDocrel() { return values[3]; }
    public String getStatus() { return values[4]; }
    public String getDirect() { return values[5]; }
    public String getOutmod() { return values[6]; }
    public String getExprss() { return values[7]; }
    public String getTest() { return values[8]; }
    public String getIdoctyp() { return values[9]; }
    public String getCimtyp() { return values[10]; }
    public String getMestyp() { return values[11]; }
    public String getMescod() { return values[12]; }
    public String getMesfct() { return values[13]; }
    public String getStd() { return values[14]; }
    public String getStdvrs() { return values[15]; }
    public String getStdmes() { return values[16]; }
    public String getSndpor() { return values[17]; }
    public String getSndprt() { return values[18]; }
    public String getSndpfc() { return values[19]; }
    public String getSndprn() { return values[20]; }
    public String getSndsad() { return values[21]; }
    public String getSndlad() { return values[22]; }
    public String getRcvpor() { return values[23]; }
    public String getRcvprt() { return values[24]; }
    public String getRcvpfc() { return values[25]; }
    public String getRcvprn() { return values[26]; }
    public String getRcvsad() { return values[27]; }
    public String getRcvlad() { return values[28]; }
    public String getCredat() { return values[29]; }
    public String getCretim() { return values[30]; }
    public String getRefint() { return values[31]; }
    public String getRefgrp() { return values[32]; }
    public String getRefmes() { return values[33]; }
    public String getArckey() { return values[34]; }
    public String getSerial() { return values[35]; }
    public void setTabnam(String v) { set(0, v); }
    public void setMandt(String v) { set(1, v); }
    public void setDocnum(String v) { set(2, v); }
    public void setDocrel(String v) { set(3, v); }
    public void setIdoctyp(String v) { set(9, v); }
    public void setCimtyp(String v) { set(10, v); }

    // SessionFacade's names for the fields from STATUS to SERIAL
    public String getOption1() { return values[4]; }
    public void setOption1(String v) { set(4, v); }
    public String getOption2() { return values[5]; }
    public void setOption2(String v) { set(5, v); }
    public String getOption3() { return values[6]; }
    public void setOption3(String v) { set(6, v); }
    public String getOption4() { return values[7]; }
    public void setOption4(String v) { set(7, v); }
    public String getOption5() { return values[8]; }
    public void setOption5(String v) { set(8, v); }
    public String getOption6() { return values[9]; }
    public void setOption6(String v) { set(9, v); }
    public String getOption7() { return values[10]; }
    public void setOption7(String v) { set(10, v); }
    public String getOption8() { return values[11]; }
    public void setOption8(String v) { set(11, v); }
    public String getOption9() { return values[12]; }
    public void setOption9(String v) { set(12, v); }
    public String getOption10() { return values[13]; }
    public void setOption10(String v) { set(13, v); }
    public String getOption11() { return values[14]; }
    public void setOption11(String v) { set(14, v); }
    public String getOption12() { return values[15]; }
    public void setOption12(String v) { set(15, v); }
    public String getOption13() { return values[16]; }
    public void setOption13(String v) { set(16, v); }
    public String getOption14() { return values[17]; }
    public void setOption14(String v) { set(17, v); }
    public String getOption15() { return values[18]; }
    public void setOption15(String v) { set(18, v); }
    public String getOption16() { return values[19]; }
    public void setOption16(String v) { set(19, v); }
    public String getOption17() { return values[20]; }
    public void setOption17(String v) { set(20, v); }
    public String getOption18() { return values[21]; }
    public void setOption18(String v) { set(21, v); }
    public String getOption19() { return values[22]; }
    public void setOption19(String v) { set(22, v); }
    public String getOption20() { return values[23]; }
    public void setOption20(String v) { set(23, v); }
    public String getOption21() { return values[24]; }
    public void setOption21(String v) { set(24, v); }
    public String getOption22() { return values[25]; }
    public void setOption22(String v) { set(25, v); }
    public String getOption23() { return values[26]; }
    public void setOption23(String v) { set(26, v); }
    public String getOption24() { return values[27]; }
    public void setOption24(String v) { set(27, v); }
    public String getOption25() { return values[28]; }
    public void setOption25(String v) { set(28, v); }
    public String getOption26() { return values[29]; }
    public void setOption26(String v) { set(29, v); }
    public String getOption27() { return values[30]; }
    public void setOption27(String v) { set(30, v); }
    public String getOption28() { return values[31]; }
    public void setOption28(String v) { set(31, v); }
    public String getOption29() { return values[32]; }
    public void setOption29(String v) { set(32, v); }
    public String getOption30() { return values[33]; }
    public void setOption30(String v) { set(33, v); }
    public String getOption31() { return values[34]; }
    public void setOption31(String v) { set(34, v); }
    public String getOption32() { return values[35]; }
    public void setOption32(String v) { set(35, v); }
}
