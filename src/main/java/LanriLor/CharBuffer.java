/*
 * Growable character buffer that appends one char at a time and returns its text or a clamped
 * slice as strings; clear resets only the length and keeps the array.
 */
package LanriLor;

class CharBuffer
{
    private char[] chars;
    private int length;
    private int capacity;
    
    public CharBuffer() {
        this(16);
    }
    
    public CharBuffer(final int capacity) {
        this.chars = new char[capacity];
        this.capacity = capacity;
    }
    
    /**
     * Doubles the capacity, 16 to 32, copying the used chars; if doubling overflows to a negative
     * value, the capacity becomes Integer.MAX_VALUE.
     */
    private void grow() {
        this.capacity *= 2;
        if (this.capacity < 0) {
            this.capacity = Integer.MAX_VALUE;
        }
        final char[] newchars = new char[this.capacity];
        System.arraycopy(this.chars, 0, newchars, 0, this.length);
        this.chars = newchars;
    }
    
    /**
     * Grows right after the array fills, so the next char always has room; with the default 16,
     * the 16th append raises the capacity to 32.
     */
    public void append(final char c) {
        this.chars[this.length++] = c;
        if (this.length == this.capacity) {
            this.grow();
        }
    }
    
    public int size() {
        return this.length;
    }
    
    public void clear() {
        this.length = 0;
    }
    
    @Override
    public String toString() {
        return new String(this.chars, 0, this.length);
    }
    
    /**
     * Bounds are clamped to 0 and the length, and an empty or reversed range gives "";
     * substring(3, 100) on "hello" gives "lo".
     */
    public String substring(int start, int end) {
        if (start < 0) {
            start = 0;
        }
        if (end > this.length) {
            end = this.length;
        }
        if (end <= start) {
            return "";
        }
        return new String(this.chars, start, end - start);
    }
}
