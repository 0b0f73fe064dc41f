/*
 * Maps one parsed rsb: element to the statement object that runs it and links that statement into
 * its parent. createTag checks for the rsb: prefix and then picks a statement class by tag name,
 * ignoring case. Several names share a class. The result is stored on the context, and when the
 * parent's statement is a ParentElement, the context is added as its child. Unknown names raise
 * RsbParseException.
 */
package LanriLor;

import java.util.Enumeration;

public class TagFactory 
{
	public static Statement createTag(ParseContext context) throws RsbParseException 
	{
		Statement tag = null;
		String tagName = context.getTagName();
    	// Returns null when the context already has a statement, so a repeated call creates
    	// nothing and adds no second child.
    	if ( context.statement != null )
    		return null;

    	if ( context.getQualifiedName().startsWith("rsb:") )
        {
            // Case is ignored, so rsb:IF and rsb:if both give an IfElement. select/switch,
            // equal/equals, the exist and notexist groups, notequal/notequals and validate/assert
            // are aliases.
            if (tagName.equalsIgnoreCase("info"))
                tag = new InfoElement(context);
            else if (tagName.equalsIgnoreCase("set"))
                tag = new SetElement(context);
            else if (tagName.equalsIgnoreCase("setc"))
                tag = new SetConstantElement(context);
            else if (tagName.equalsIgnoreCase("setm"))
                tag = new SetMapElement(context);
            else if (tagName.equalsIgnoreCase("call"))
                tag = new CallElement(context);
            else if (tagName.equalsIgnoreCase("check"))
                tag = new CheckElement(context);
            else if (tagName.equalsIgnoreCase("enum"))
                tag = new EnumElement(context);
            else if (tagName.equalsIgnoreCase("first"))
                tag = new FirstElement(context);
            else if (tagName.equalsIgnoreCase("last"))
                tag = new LastElement(context);
            else if (tagName.equalsIgnoreCase("unset"))
                tag = new UnsetElement(context);
            else if (tagName.equalsIgnoreCase("restrict"))
                tag = new RestrictElement(context);
            else if (tagName.equalsIgnoreCase("include"))
                tag = new IncludeElement(context);
            else if (tagName.equalsIgnoreCase("map"))
                tag = new MapElement(context);
            else if (tagName.equalsIgnoreCase("cache"))
                tag = new CacheElement(context);
            else if (tagName.equalsIgnoreCase("select") || tagName.equalsIgnoreCase("switch"))
                tag = new SwitchElement(context);
            else if (tagName.equalsIgnoreCase("case"))
                tag = new CaseElement(context);
            else if (tagName.equalsIgnoreCase("render"))
                tag = new RenderElement(context);
            else if (tagName.equalsIgnoreCase("else"))
                tag = new ElseElement(context);
            else if (tagName.equalsIgnoreCase("equal") || tagName.equalsIgnoreCase("equals"))
                tag = new EqualElement(context);
            else if (tagName.equalsIgnoreCase("exist") || tagName.equalsIgnoreCase("exists") || tagName.equalsIgnoreCase("notnull"))
                tag = new ExistElement(context);
            else if (tagName.equalsIgnoreCase("notexist") || tagName.equalsIgnoreCase("notexists") || tagName.equalsIgnoreCase("null"))
                tag = new NotExistElement(context);
            else if (tagName.equalsIgnoreCase("notequal") || tagName.equalsIgnoreCase("notequals"))
                tag = new NotEqualElement(context);
            else if (tagName.equalsIgnoreCase("if"))
                tag = new IfElement(context);
            else if (tagName.equalsIgnoreCase("throw"))
                tag = new ThrowElement(context);
            else if (tagName.equalsIgnoreCase("finally"))
                tag = new FinallyElement(context);
            else if (tagName.equalsIgnoreCase("pipe"))
                tag = new PipeElement(context);
            else if (tagName.equalsIgnoreCase("try"))
                tag = new TryElement(context);
            else if (tagName.equalsIgnoreCase("print"))
                tag = new PrintElement(context);
            else if (tagName.equalsIgnoreCase("catch"))
                tag = new CatchElement(context);
            else if (tagName.equalsIgnoreCase("break"))
                tag = new BreakElement(context);
            else if (tagName.equalsIgnoreCase("push")) {
            	// a push with an "op..." attribute is handled as a call
            	boolean createCallElement = false;
            	// Looks for any attribute whose name starts with op in any case, such as op or
            	// Operation; one match ends the scan.
            	for ( Enumeration enumch = context.attributes.elements(); enumch.hasMoreElements(); )
            	{
	       			if ( ((Attribute)enumch.nextElement()).getName().toLowerCase().startsWith("op") )
            		{
	       				createCallElement = true;
	       				break;
            		}
            	}
            	// Such a push is built as a CallElement in push mode rather than a PushElement.
            	if ( createCallElement )
            	{
            		CallElement callElement = new CallElement(context);
            		callElement.setPushMode(true);
            		tag = callElement;
            	} else
            	{
            		tag = new PushElement(context);
            	}
            }
            else if (tagName.equalsIgnoreCase("match"))
                tag = new MatchElement(context);
            else if (tagName.equalsIgnoreCase("continue"))
                tag = new ContinueElement(context);
            else if (tagName.equalsIgnoreCase("default"))
                tag = new DefaultElement(context);
            else if (tagName.equalsIgnoreCase("script"))
                tag = new ScriptElement(context);
            else if (tagName.equalsIgnoreCase("connector"))
                tag = new ConnectorElement(context);
            else if (tagName.equalsIgnoreCase("import"))
                tag = new ImportElement(context);
            else if (tagName.equalsIgnoreCase("validate") || tagName.equalsIgnoreCase("assert"))
                tag = new ValidateElement(context);
            else
                throw new RsbParseException("rsb:parse", "Could not recognize the keyword '" + 
                		tagName + "'. Please verify the keyword name.", context);
            
        	// This is what makes later calls for the same context return null.
        	context.statement = tag;
        	// Only a parent whose statement is a ParentElement collects children; under any other
        	// parent the statement is returned unlinked.
        	if ( context.getParent() != null &&
        		 context.getParent().statement instanceof ParentElement )
        		((ParentElement)context.getParent().statement).addChild(context);

        	return tag;
        }

        // Reached only for names without the rsb: prefix, so the message shows the full qualified
        // name.
        throw new RsbParseException("rsb:parse", "Could not recognize the keyword '" + 
        		context.getQualifiedName() + "'. Please verify the keyword name.", context);
    }
}
