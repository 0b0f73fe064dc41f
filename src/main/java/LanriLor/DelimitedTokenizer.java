/*
 * Splits a string into successive tokens at a delimiter and keeps the last token's end so
 * remainder() can return the unread text; null inputs become empty strings.
 */
package LanriLor;

/**
  Tokenizes a string according to a given delimiter.
*/
class DelimitedTokenizer {
    private String text;
    private String delimiter;
    private int tokenStart;
    /**
     * Starting one delimiter length before 0 makes the first token begin at index 0.
     */
    private int tokenEnd;
    
    DelimitedTokenizer(String text, String delimiter) {
        
        this.text = (text != null) ? text : "";
        this.delimiter = (delimiter != null) ? delimiter : "";
        this.tokenEnd = -this.delimiter.length();
    }
    
    /**
     * Example with text "a,b" and delimiter ",": the first call returns "a" (end 1), the second
     * returns "b" (no delimiter, end 3), and the third returns "" because start 4 is past the end.
     */
    String nextToken() {
        tokenStart = tokenEnd + delimiter.length();
        if (tokenStart < text.length()) {
            tokenEnd = text.indexOf(delimiter, tokenStart);
            if (tokenEnd == -1) {
                tokenEnd = text.length();
            }
            return text.substring(tokenStart, tokenEnd);
        }
        return "";
    }
    
    String remainder() {
        if (tokenEnd + delimiter.length() < text.length()) {
            return text.substring(tokenEnd + delimiter.length());
        }
        return "";
    }
}
