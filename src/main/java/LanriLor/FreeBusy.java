package LanriLor;

/** One FREEBUSY period of a free/busy answer: its FBTYPE (BUSY, FREE, BUSY-TENTATIVE...) and its start/end value. */
public class FreeBusy {
    private final String fbType;
    private final String value;

    public FreeBusy(String fbType, String value) {
        this.fbType = fbType;
        this.value = value;
    }

    public String getFbType() { return fbType; }

    public String getValue() { return value; }

    public static FreeBusy copyOf(Object obj) {
        return obj == null ? null : new FreeBusy(((FreeBusy) obj).fbType, ((FreeBusy) obj).value);
    }

    public static boolean isEqual(Object a, Object b) {
        if (a == null || b == null) return a == b;
        FreeBusy x = (FreeBusy) a, y = (FreeBusy) b;
        return x.fbType.equals(y.fbType) && x.value.equals(y.value);
    }
}
