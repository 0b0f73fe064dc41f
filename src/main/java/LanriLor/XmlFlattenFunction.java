/*
 * Implements the XML_EXTRACT string function. evaluate requires at least an XML document and an
 * XPath. It then passes the document, together with the remaining arguments (the XPath and an
 * optional separator), to one shared XPathFlattener.
 */
package LanriLor;

public class XmlFlattenFunction extends SqlStringFunction implements Formatter {
	/**
	 * This one flattener is shared by every instance and every call.
	 */
	private static final XPathFlattener flattener = new XPathFlattener();

	public String getInfo() {
		return "<rsb:info title='XML_EXTRACT(xml, xpath [, separator])' desc='Extracts an XML document using the specified XPath to flatten the XML. A comma is used to separate the outputs by default, but this can be changed by specifying the third parameter.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='xml' desc='The XML document to extract.' required='true'/><input name='xpath' desc='The XPath used to select the nodes. The value of the nodes selected will be returned in a token-separated list.' required='true'/><input name='separator' desc='The token used to separate the items in the flattened response. If this is not specified, the separator will be a comma.' default=','/><output desc='The result of adding the specified parameter value to the attribute value.' xsi:type='string'/></rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws DataException {
		// args is dereferenced, so a null array throws NullPointerException rather than the
		// parameter error.
		if (args.length < 2) {
			throw Messages.createException("FLATTENXML", "You must set at least two parameters.", new Object[0]);
		} else {
			// Copies args[1..] into val. For {xml, "/a/b", ";"}, val becomes {"/a/b", ";"}.
			String[] val = new String[args.length - 1];

			for (int i = 1; i < args.length; ++i) {
				val[i - 1] = args[i];
			}

			return XmlFlattenFunction.flattener.flatten(args[0], val);
		}
	}
}
