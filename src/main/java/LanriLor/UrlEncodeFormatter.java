/*
 * URL-encodes the attribute value through StringUtil.urlEncode; format ignores its arguments, and
 * getInfo supplies the formatter's XML description.
 */
package LanriLor;

public class UrlEncodeFormatter extends StringFunction implements Formatter
{
    public String getInfo() {
        return "<rsb:info title='[rss:attr | urlencode()]' desc='Converts the attribute value to a URL-encoded string.'><ns prefix=HTML             name=http://www.vendor.example/formatters/html /><output desc='The result of URL encoding.'/></rsb:info>";
    }
    
    @Override
    public String format(final String val, final String[] args) throws DataException {
        return StringUtil.urlEncode(val);
    }
}
