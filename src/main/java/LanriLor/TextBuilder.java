package LanriLor;

/** The text builder of the CalDAV client and its iCalendar and XML writers: a StringBuf under the name they use. */
public class TextBuilder extends StringBuf {
}
