/*
 * SQL RADIANS function: parses the first argument as a double and returns SqlMath.toRadians of it
 * as a string; extra arguments are ignored.
 */
package LanriLor;

public class RadiansFunction extends SqlFunction implements Formatter
{
    public String getInfo() {
        return "<rsb:info title='RADIANS ( float_expression )' desc='Returns the angle in radians of the angle in degrees.'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/string /><input name='float_expression' desc='The degrees of the angle as a float expression.' required='true' /><output desc='The angle in radians.' xs:type='double'/></rsb:info>";
    }
    
    @Override
    public String evaluate(final String[] args) throws DataException {
        if (args.length < 1) {
            throw Messages.createException("RADIANS", "You must set one parameter.", new Object[0]);
        }
        // One-element array serves as the out parameter for tryParseDouble; it holds 0.0 until a
        // parse succeeds.
        final double[] oDouble = { 0.0 };
        if (!SqlMath.tryParseDouble(args[0], oDouble)) {
            SqlMath.reportInvalidNumber("RADIANS", args[0]);
        }
        return new StringBuilder().append(SqlMath.toRadians(oDouble[0])).toString();
    }
}
