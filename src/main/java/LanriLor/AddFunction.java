/*
 * Adds a number to a numeric attribute value as a formatter. getInfo builds the info markup that
 * describes the one optional parameter, whose default is 1. format parses the attribute value and
 * that parameter, adds them, and turns the sum back into text through FormatterUtil.
 */
package LanriLor;

public class AddFunction extends MathFormatter implements Formatter {
   public String getInfo() {
      StringBuilder sb = new StringBuilder();
      sb.append("<rsb:info title='[rss:attr | ");
      // The title is built from the function name that FormatterUtil reports for this instance.
      sb.append(FormatterUtil.getFunctionName(this));
      sb.append("([value])]' desc='Returns the sum of the numeric attribute value and the value specified by the parameter.'>");
      sb.append("<ns prefix=Math             name=http://www.vendor.example/formatters/math />");
      sb.append("<input name='value' desc='The numeric value to add to the specified attribute value. Default is 1.' default='1'/>");
      sb.append("<output desc='Result of adding the specified parameter value to the attribute value.'/>");
      sb.append("</rsb:info>");
      return sb.toString();
   }

   @Override
   public String format(String val, String[] args) throws DataException {
      // The value falls back to 0.0 here, and the parameter falls back to 1.0 below, which matches
      // the default='1' that getInfo advertises.
      double value = FormatterUtil.parseDouble(val, 0.0D);
      double add = 1.0D;
      // Only the first parameter is read and any extras are ignored. With no parameters, "4"
      // becomes the sum 5.0, which is then passed to formatDouble.
      if(args != null && args.length > 0) {
         add = FormatterUtil.parseDouble(args[0], 1.0D);
      }

      value += add;
      return FormatterUtil.formatDouble(value);
   }
}
