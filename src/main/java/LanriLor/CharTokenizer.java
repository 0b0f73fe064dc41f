/*
 * Splits a string into tokens separated by any of a set of delimiter characters, and also serves
 * them through the Enumeration interface. hasMoreTokens skips delimiters and saves the start of
 * the next token in mark; readToken reuses that saved start when it is set, or skips delimiters
 * itself, then scans to the next delimiter. maxDelimChar is the highest delimiter character, so
 * any character above it is known not to be a delimiter without searching the set. For example,
 * "a,,b" with delimiter "," yields "a" then "b". With returnDelims set, each delimiter comes back
 * as a one-character token.
 */
package LanriLor;

import java.util.Enumeration;

class CharTokenizer
  implements Enumeration
{
  private int position;
  private int mark;
  private int length;
  private String text;
  private String delimiters;
  private boolean returnDelims;
  private boolean hasPendingToken;
  private boolean skipDelimiters = true;

  private char maxDelimChar;

  CharTokenizer()
  {
    reset();
  }

  /**
   * Once the text is emptied, hasMoreTokens is false and readToken returns "" until new text is
   * given.
   */
  public void reset()
  {
    text = "";
    position = 0;
    mark = -1;
    hasPendingToken = false;
    length = 0;

    delimiters = " \t\n\r\f";
    returnDelims = false;
    skipDelimiters = true;
  }

  public String nextToken()
  {
    return readToken();
  }

  /**
   * A null delimiter set gives zero, so only the character zero passes the upper-bound check.
   */
  private void computeMaxDelimChar() {
    if (delimiters == null) {
      maxDelimChar = '\000';
      return;
    }

    char m = '\000';
    for (int i = 0; i < delimiters.length(); i++) {
      char c = delimiters.charAt(i);
      if (m < c) {
        m = c;
      }
    }
    maxDelimChar = m;
  }

  CharTokenizer(String text, String delim, boolean returnDelims)
  {
    position = 0;
    mark = -1;
    hasPendingToken = false;

    this.text = text;
    this.length = text.length();
    this.delimiters = delim;
    this.returnDelims = returnDelims;
    computeMaxDelimChar();
    skipDelimiters = true;
  }

  /**
   * When returnDelims is set, nothing is skipped, so delimiters remain in place to be returned as
   * tokens.
   */
  private int skipDelims(int start)
  {
    if (delimiters == null) {
      delimiters = "";
    }
    int pos = start;

    if (!skipDelimiters) {
      return pos;
    }

    while ((!returnDelims) && (pos < length) && 
      ((text.charAt(pos) <= maxDelimChar) && 
      (delimiters.indexOf(text.charAt(pos)) >= 0)))
      pos++;

    return pos;
  }

  /**
   * The caller must pass start below length, because the returnDelims check reads the character at
   * pos.
   */
  private int scanToken(int start)
  {
    int pos = start;

    while ((pos < length) && 
      ((text.charAt(pos) > maxDelimChar) || 
      (delimiters.indexOf(text.charAt(pos)) < 0)))
    {
      pos++;
    }
    // A scan that stopped at once sits on a delimiter, so that single character becomes the token.
    if ((returnDelims) && (start == pos) && (
      (text.charAt(pos) <= maxDelimChar) && 
      (delimiters.indexOf(text.charAt(pos)) >= 0)))
      pos++;
    return pos;
  }

  public boolean hasMoreTokens()
  {
    // Saving the skipped position here lets readToken avoid skipping the same delimiters again.
    mark = skipDelims(position);
    return mark < length;
  }

  public String readToken()
  {
    position = ((mark >= 0) && (!hasPendingToken) ? mark : 
      skipDelims(position));
    hasPendingToken = false;
    mark = -1;

    // Running out of text gives an empty string instead of an exception.
    if (position >= length) {
      return "";
    }
    int start = position;
    position = scanToken(position);
    if (!skipDelimiters) {
      position += 1;
      return text.substring(start, position - 1);
    }

    return text.substring(start, position);
  }

  public boolean hasMoreElements()
  {
    return hasMoreTokens();
  }

  public Object nextElement()
  {
    return readToken();
  }
}
