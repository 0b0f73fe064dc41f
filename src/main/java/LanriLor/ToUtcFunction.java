/*
 * Converts a date attribute to UTC: the value is parsed by StringUtil.parseDate in the UTC zone
 * with the optional input format, then formatted with the output format. Any failure is rethrown
 * as a DataException named after this formatter.
 */
package LanriLor;

public class ToUtcFunction extends StringFunction implements Formatter
{
    public String getInfo() {
        return "<rsb:info title='[rss:attr | toutc([outputformat][, inputformat])]' desc='Returns the date specified by attribute value converted to UTC and formatted as specified by the outputformat parameter if one was provided.'><ns prefix='Date'           name=http://www.vendor.example/formatters/date /><input name='outputformat' desc='The format specifier. Valid specifiers include d (short date pattern), D (long date pattern), f (long date/short time pattern), F (long date/time pattern), g (general short date/time pattern), G (general short date/long time pattern), r or R (RFC1123 pattern), s (sortable date/time pattern), t (short time pattern), T (long time pattern), file (windows file time), 'MM/dd/yy', etc.' default=' ' /><output desc='The date converted to UTC and formatted as specified.'/></rsb:info>";
    }
    
    @Override
    public String format(final String val, final String[] args) throws DataException {
        // With null args both formats stay null. When StringUtil.isEmpty reports the output format
        // empty, the input format is used for output too, so toutc(, 'yyyy-MM-dd') writes the date
        // in its input pattern.
        String fmt = null;
        String tfmt = null;
        try {
            if (args != null) {
                if (args.length > 0) {
                    fmt = args[0];
                }
                if (args.length > 1) {
                    tfmt = args[1];
                }
                if (StringUtil.isEmpty(fmt)) {
                    fmt = tfmt;
                }
            }
            return StringUtil.parseDate(val, TimeZoneUtil.utc(), tfmt).format(fmt, true);
        }
        catch (Exception e) {
            throw new DataException(StringUtil.nameOf(this), StringUtil.messageOf(e));
        }
    }
}
