package LanriLor;

import java.nio.charset.StandardCharsets;

/**
 * A mutable string. The editing methods (substring, trim, truncate, removeFirst...) change the
 * content in place; equals(String), equalsText and equalsIgnoreCase compare the content.
 * The callers use several names for the same operation; each name is kept.
 */
public class StringBuf {
    private final StringBuilder sb = new StringBuilder();

    public StringBuf() { }

    /** Replaces the content; returns 0. */
    public int set(String s) {
        sb.setLength(0);
        if (s != null) sb.append(s);
        return 0;
    }

    public int assign(String s) { return set(s); }

    public String get() { return sb.toString(); }

    public String getString() { return get(); }

    public String text() { return get(); }

    public String getText() { return get(); }

    public String toString() { return get(); }

    /** The content as UTF-8 bytes. */
    public byte[] data() { return get().getBytes(StandardCharsets.UTF_8); }

    public void clear() { sb.setLength(0); }

    public int length() { return sb.length(); }

    public void setLength(int n) { sb.setLength(n); }

    /** Keeps the first n characters. */
    public void truncate(int n) { if (n < sb.length()) sb.setLength(n); }

    public StringBuf append(String s) { sb.append(s); return this; }

    public StringBuf append(StringBuf s) { sb.append(s.sb); return this; }

    public StringBuf append(char c) { sb.append(c); return this; }

    public StringBuf append(int i) { sb.append(i); return this; }

    public StringBuf appendInt(int i) { return append(i); }

    /** Appends the text with the XML special characters escaped. */
    public StringBuf appendEscaped(String s) { sb.append(StringUtil.escapeAttribute(s)); return this; }

    public char charAt(int i) { return sb.charAt(i); }

    public int indexOf(String s) { return sb.indexOf(s); }

    public int indexOf(String s, int from) { return sb.indexOf(s, from); }

    public boolean contains(String s) { return sb.indexOf(s) >= 0; }

    public boolean startsWith(String s) { return get().startsWith(s); }

    public boolean endsWith(String s) { return get().endsWith(s); }

    public boolean equals(String s) { return get().equals(s); }

    public boolean equalsText(String s) { return equals(s); }

    public boolean equalsIgnoreCase(String s) { return get().equalsIgnoreCase(s); }

    /** Replaces every occurrence of from with to. */
    public void replace(String from, String to) { set(get().replace(from, to)); }

    /** Keeps the characters from start up to (not including) end. */
    public void substring(int start, int end) { set(sb.substring(start, end)); }

    public void trim() { set(get().trim()); }

    /** Removes the first n characters. */
    public void removeFirst(int n) { sb.delete(0, Math.min(n, sb.length())); }

    public void dropFirst(int n) { removeFirst(n); }

    /** The content as a number, 0 when it is not one. */
    public int toInt() { return StringUtil.parseInt(get(), 0); }
}
