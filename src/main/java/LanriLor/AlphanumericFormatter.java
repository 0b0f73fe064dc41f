package LanriLor;

/**
 * Returns only the alphanumeric characters in a string.
 */
public class AlphanumericFormatter extends StringFunction implements Formatter {

  /**
   * Return information about this module.
   * @return this modules information
   */
  public String getInfo() {
    StringBuilder s = new StringBuilder();

    // The title shows this formatter's registered name followed by ().
    s.append("<rsb:info title='[rss:attr | ").append(StringUtil.getName(this)).append("()]' desc='Returns only the alphanumeric characters in a string.'>")
    .append("<ns prefix=String         name=http://www.rssbus.com/formatters/string />")
    .append("<output desc='An alphanumeric string.'/>")
    .append("</rsb:info>");

    return s.toString();
  }

  /**
   * formatter operation
   *
   * @param input 
   *          String to operate in 
   * @param params 
   *          optional parameters for the operation
   * @return converted String output
   * @throws DataException
   *           on error
   */
  @Override
  public String format(String input, String[] params) throws DataException {
    String output = "";

    // A null input throws here; an empty input returns "".
    char[] charsets = input.toCharArray(); // Char by char
    int numofcharsets = charsets.length;
    for (int i=0;i<numofcharsets; i++) {
      char charcode = charsets[i];
      
      // Only ASCII letters and digits are kept, so accented letters, spaces and punctuation are
      // removed.
      if (((charcode >= 'a') && (charcode <= 'z'))||
    	  ((charcode >= 'A') && (charcode <= 'Z'))||
    	  ((charcode >= '0') && (charcode <= '9'))
    	 ) 
    	{
    	  // Each kept character builds a new string, so time grows with the square of the input
    	  // length.
    	  output = output + charcode;
    	}
    }

    return output;
  }

}
