/*
 * Renders a value in italics by wrapping it in HTML <i> tags, and getInfo returns an rsb:info
 * markup block describing the formatter under its own name.
 */
package LanriLor;

public class ItalicFormatter extends FormatterBase
  implements Formatter
{
  public String getInfo()
  {
    return "<rsb:info title='[rss:attr | " + 
      StringUtil.getName(this) + 
      "()]' desc='Renderes the text represented by the attribute value in italics.'>" + 
      "<ns prefix=HTML             name=http://www.formatters.example/formatters/html />" + 
      "<output desc='The text rendered in italic typeface.' />" + 
      "</rsb:info>";
  }

  @Override
  public String format(String val, String[] args) throws DataException {
    // args are not used, and val is inserted as given.
    return "<i>" + val + "</i>";
  }
}
