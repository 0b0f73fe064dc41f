/*
 * Implements the ABS formatter. getInfo returns an XML description of its single numeric input and
 * double output, and evaluate parses that one parameter and returns its absolute value as text.
 */
package LanriLor;

/**
 * Returns the absolute (positive) value of the specified numeric expression.
 */
public class AbsFunction extends BaseFunction implements Formatter {
	
	
	public String getInfo() {
		return "<rsb:info title='ABS ( numeric_expression )' desc='Returns the absolute (positive) value of the specified numeric expression.'><ns prefix=SqlMath        name=http://www.formatters.example/formatters/string /><input name='numeric_expression' desc='The expression of an indeterminate numeric data type except for the bit data type.' required='true' /><output desc='The absolute (positive) value of the specified numeric expression.' xs:type='double'/></rsb:info>";
	}

	@Override
	public String evaluate(String[] params) throws DataException {
		if (params.length != 1) {
			throw Messages.error("ABS", "You must set one parameter.", new Object[0]);
		}
		
		double[] value = new double[1];
		if (!NumberParser.tryParse(params[0], value)) {
			NumberParser.reportInvalid("ABS", params[0]);
		}
		
		// Concatenating with an empty string uses Java's double text form, so an input of -3
		// parses to -3.0 and yields "3.0".
		return "" + Math.abs(value[0]);
	}
}
