/*
 * Formatter that ignores its input value and returns the current time, formatted through the
 * shared SystemClock by the first argument; getInfo describes that usage as a markup string.
 */
package LanriLor;

public class CurrentDateFunction extends FormatterBase
  implements Formatter
{

    public String getInfo()
    {
        StringBuffer stringbuffer = new StringBuffer();
        // The title embeds this object's name in lower case, as StringUtil.nameOf returns it.
        stringbuffer.append("<rsb:info title='[rss:attr | ").append(StringUtil.nameOf(this).toLowerCase()).append("([outputformat])]' desc='Returns the current system date and time in the format specified by the parameter if one was provided.'>").append("<ns prefix='Date'           name=http://www.formatters.example/formatters/date />").append("<input name='outputformat' desc='The format specifier. Valid specifiers include d (short date pattern), D (long date pattern), f (long date/short time pattern), ").append("F (long date/time pattern), g (general short date/time pattern), G (general short date/long time pattern), r or R (RFC1123 pattern), s (sortable date/time pattern),").append(" t (short time pattern), T long time pattern), file (windows file time), 'MM/dd/yy', etc.' default=' ' />").append("<output desc='The current system date fromatted as specified.'/>").append("</rsb:info>");
        return stringbuffer.toString();
    }

    @Override
    public String format(String value, String args[])
        throws DataException
    {
        // With a null or empty argument array the format passed to formatNow stays null, and any
        // arguments after the first are ignored.
        String outputFormat = null;
        if(args != null && args.length > 0)
        {
            outputFormat = args[0];
        }
        return SystemClock.getInstance().formatNow(outputFormat);
    }
}
