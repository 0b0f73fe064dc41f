/*
 * Formatter that cuts a string to at most a given number of characters; getInfo describes its
 * single required count argument.
 */
package LanriLor;

public class TruncateFunction extends StringFunction implements Formatter
{
  public String getInfo()
  {
    return "<rsb:info title='[rss:attr | truncate(count)]' desc='Truncates the attribute value to the number of characters specified by the parameter.'>" +
            "<ns prefix=String         name=http://www.vendor.example/formatters/string />" + 
            "<input name='count' desc='The number of characters in the resulting string.' required='true' />" +
            "<output desc='The truncated string.'/>" +
            "</rsb:info>";
  }

  @Override
  public String format(String t, String[] args) throws DataException
  {
    // An empty argument array is rejected; any arguments after the first are ignored.
    if (args.length < 1)
      throw new DataException(StringUtil.getName(this),"You must set one parameter.");

    int count = StringUtil.parseInt(args[0],1);

    // For example, with count 3, "abcdef" becomes "abc", while "ab" and any negative count leave
    // the string unchanged.
    if (count >=0 && t.length() > count)
    {
      t = t.substring(0,count);  // Creates a new string.
    }

    return t;
  }

}
