package LanriLor;

/**
 * A formatter that searches an attribute array for a given value,
 * and if the value is found, returns the 1-based index of the value,
 * if not found, it returns -1.
 */
public class ArrayFindFunction implements Formatter {

  public String getInfo()
  {
    return "<rsb:info title='[rss:attr | arrayfind(substring)]' desc='Returns the index at which the string is found in the attribute array. The index is 1 based.'><ns prefix=String         name=http://www.formatters.example/formatters/string /><input name='searchstring' desc='The string to search for in the original value.' required='true' /><output desc='The index at which the string is found.  If the string is not found, -1 is returned.'/></rsb:info>";
  }
  public String format(String vals[], String params[]) throws DataException
  {
    int i;
    // parameters are:
    // the value to search for... the string comes directly from the query
    if(params.length < 1)
    {
      throw new DataException(StringUtil.nameOf(this), "You must set one parameter.");
    }

    for(i = 0; i < vals.length; i++)
    {
      if(vals[i] != null && vals[i].equals(params[0]))
      {
        return StringUtil.fromInt(i + 1);
      }
    }

    return StringUtil.fromInt(-1);
  }

}
