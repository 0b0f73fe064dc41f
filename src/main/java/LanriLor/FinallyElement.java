package LanriLor;

import java.util.Enumeration;

/** Element that stores a RSB service finally operation. */
public class FinallyElement implements Executable {
	private ElementNode element;
	
	/**
	 * Creates an element from a node.
	 * @param node the node containing the element definition
	 * @throws ElementException if the parent element is not call, try, render or script
	 */
	public FinallyElement(ElementNode node) throws ElementException {
		element = node;
		TagFactory.createTag(element.getParent());
		
		// The name checked is that of element.getParent(). Only call, try, render or script
		// pass, and the tag is created before the check.
		if(!element.getParent().getTagName().equals("call") && !element.getParent().getTagName().equals("try") && !element.getParent().getTagName().equals("render") && !element.getParent().getTagName().equals("script"))
			throw new ElementException("rsb:finally", "rsb:finally is not allowed as a child of " + element.getParent().getQualifiedName() + ".", element);
	}
	
	/**
	 * Executes this element by writing its children.
	 * @param context the script context the children run against
	 * @throws DataException on error writing an element
	 */
	public void write(StatementContext context) throws DataException {
		context.begin();
		// The line is set before any child runs.
		context.setLine(element.line);
		
		Enumeration enumert = element.getChildren().elements();

		// Children are written in order. A child with a null statement is skipped.
		while (enumert.hasMoreElements()) {
			Statement child = ((ElementNode)enumert.nextElement()).statement;
			
			if(child != null)
				child.write(context);
		}
	}
}
