/*
 * Holds one node of a tree whose fields are kept as typed attributes. In the text methods, each
 * attribute's minLength acts as its start column and its maxLength as its width, so a node can be
 * laid out as a fixed-width record, filled back from one, or written as XML. formatValue lays
 * attribute values out at their columns, applyIndent reads them back from a line, and writeXml
 * emits the node with each non-empty attribute as a child element followed by its children.
 * addChild and copyTo make deep copies, so a tree holds its own copies rather than the objects
 * passed in. select evaluates one path step against this node or its children.
 */
package LanriLor;

import java.util.Vector;

public class XmlElement
{

    /**
     * Raw Vectors: children holds XmlElement copies and attributes holds XmlAttribute objects, so
     * every read casts.
     */
    private Vector children;
    private Vector attributes;
    private StringBuf name;
    private StringBuf value;
    private StringBuf prefix;
    private StringBuf uri;
    private StringBuf text;
    /**
     * These are stored, reset and copied, but only indent feeds a computation in this class, in
     * applyIndent; the others are only kept and copied with the node.
     */
    private int minLength;
    private int maxLength;
    private int offset;
    private int depth;
    private int indent;
    /**
     * Back reference set by addChild and copyTo; select follows it for "..", and it is null after
     * reset.
     */
    private XmlElement parent;

    /**
     * All buffers and lists are created once here, and reset only clears them, so a node can be
     * reused without new allocations.
     */
    public XmlElement()
    {
        super();
        children = new Vector();
        attributes = new Vector();
        name = new StringBuf();
        value = new StringBuf();
        prefix = new StringBuf();
        uri = new StringBuf();
        text = new StringBuf();
        reset();
    }

    /**
     * Contents are cleared in place rather than replaced, so a Vector obtained earlier from
     * getAttributes is emptied as well.
     */
    public void reset()
    {
        minLength = 0;
        maxLength = 0;
        offset = 0;
        depth = 0;
        indent = 0;
        parent = null;
        children.clear();
        attributes.clear();
        name.clear();
        value.clear();
        prefix.clear();
        uri.clear();
        text.clear();
    }

    public int getMinLength()
    {
        return minLength;
    }

    /**
     * Setters of plain ints return 0; the string setters return whatever StringBuf.assign returns.
     */
    public int setMinLength(int newMinLength)
    {
        minLength = newMinLength;
        return 0;
    }

    public int getMaxLength()
    {
        return maxLength;
    }

    public int setMaxLength(int newMaxLength)
    {
        maxLength = newMaxLength;
        return 0;
    }

    public int getOffset()
    {
        return offset;
    }

    public int setOffset(int newOffset)
    {
        offset = newOffset;
        return 0;
    }

    public String getName()
    {
        return name.getString();
    }

    public int setName(String newName)
    {
        return name.assign(newName);
    }

    public String getValue()
    {
        return value.getString();
    }

    public int setValue(String newValue)
    {
        return value.assign(newValue);
    }

    public XmlElement getParent()
    {
        return parent;
    }

    public int setParent(XmlElement newParent)
    {
        parent = newParent;
        return 0;
    }

    public String getUri()
    {
        return uri.getString();
    }

    public int setUri(String newUri)
    {
        return uri.assign(newUri);
    }

    public int getDepth()
    {
        return depth;
    }

    public int setDepth(int newDepth)
    {
        depth = newDepth;
        return 0;
    }

    public String getPrefix()
    {
        return prefix.getString();
    }

    public int setPrefix(String newPrefix)
    {
        return prefix.assign(newPrefix);
    }

    public String getText()
    {
        return text.getString();
    }

    public int setText(String newText)
    {
        return text.assign(newText);
    }

    public int getIndent()
    {
        return indent;
    }

    public int setIndent(int newIndent)
    {
        indent = newIndent;
        return 0;
    }

    /**
     * Returns the live internal list, not a copy, so adding or removing entries changes this node.
     */
    public Vector getAttributes()
    {
        return attributes;
    }

    /**
     * Appends each attribute to buffer in list order as a fixed-width field. For example, with
     * buffer "AB", a NUMC attribute of value "7", minLength 5 and maxLength 3 gives "AB   007".
     */
    public void formatValue(StringBuf buffer)
    {
        for(int i = 0; i < attributes.size(); i++)
        {
            XmlAttribute attribute = (XmlAttribute)attributes.get(i);
            StringBuf subbuf = new StringBuf();
            // These locals shadow the element's own minLength and maxLength fields, which play no
            // part in formatting.
            int minLength = attribute.getMinLength();
            int maxLength = attribute.getMaxLength();
            subbuf.append(attribute.getValue());
            // A NUMC field is rewritten as a zero-padded number of exactly maxLength digits before
            // the width is applied.
            if(attribute.getType().equals("NUMC") && maxLength > 0)
                padNumber(subbuf.toInt(), maxLength, subbuf);
            // A value longer than the width is cut on the right and a shorter one is padded with
            // spaces, so the field takes exactly maxLength characters; a width of 0 leaves the
            // value as it is.
            if(maxLength > 0)
                if(subbuf.length() > maxLength)
                    subbuf.truncate(maxLength);
                else
                if(subbuf.length() <= maxLength)
                {
                    int i1;
                    for(i1 = maxLength - subbuf.length(); i1-- > 0;)
                        subbuf.append(' ');

                }
            // The whole output so far is brought to exactly minLength characters before the field
            // is appended, so the field starts at that column. Earlier output that already ran
            // past that column is cut off.
            if(minLength > 0)
                if(buffer.length() > minLength)
                    buffer.truncate(minLength);
                else
                if(buffer.length() <= minLength)
                {
                    int i1;
                    for(i1 = minLength - buffer.length(); i1-- > 0;)
                        buffer.append(' ');

                }
            buffer.append(subbuf.getString());
        }

    }

    /**
     * Reads a fixed-width line back into attribute values, the reverse of formatValue. Each
     * attribute takes the trimmed text in columns minLength to minLength + maxLength.
     */
    public void applyIndent(StringBuf buffer)
    {
        StringBuf indentedBuffer = new StringBuf();
        indentedBuffer.append(buffer);
        // The copy is padded with spaces up to indent characters, so those columns exist even when
        // the line is shorter; buffer itself is left unchanged.
        if(indentedBuffer.length() < indent)
        {
            for(int i = indent - indentedBuffer.length(); i-- > 0;)
                indentedBuffer.append(' ');

        }
        for(int i = 0; i < attributes.size(); i++)
        {
            XmlAttribute attribute = (XmlAttribute)attributes.get(i);
            int j = attribute.getMinLength();
            int k = attribute.getMaxLength();
            StringBuf subbuf = new StringBuf();
            subbuf.assign(indentedBuffer.getString());
            // For the line "AB   007" with minLength 5 and maxLength 3, this keeps "007".
            subbuf.substring(j, j + k);
            subbuf.trim();
            // A blank field leaves the attribute's previous value in place.
            if(subbuf.length() > 0)
                attribute.setValue(subbuf.getString());
        }

    }

    /**
     * A node ROW with attribute ID set to 7 and no children writes <ROW><ID>7</ID></ROW>. Only
     * attribute values are escaped, names are written as stored, and the node's own value and text
     * are not written.
     */
    public void writeXml(StringBuf buffer)
    {
        buffer.append("<");
        buffer.append(getName());
        buffer.append(">");
        for(int i = 0; i < attributes.size(); i++)
        {
            StringBuf subbuf = new StringBuf();
            XmlAttribute attribute = (XmlAttribute)attributes.get(i);
            subbuf.assign(attribute.getValue());
            // An attribute with an empty value produces no element at all.
            if(subbuf.length() != 0)
            {
                buffer.append("<");
                buffer.append(attribute.getName());
                buffer.append(">");
                buffer.appendEscaped(subbuf.getString());
                buffer.append("</");
                buffer.append(attribute.getName());
                buffer.append(">");
            }
        }

        // Children are written depth-first in the order they were added.
        for(int i = 0; i < childCount(); i++)
        {
            XmlElement element = child(i);
            element.writeXml(buffer);
        }

        buffer.append("</");
        buffer.append(getName());
        buffer.append(">");
    }

    /**
     * The passed node gets this as its parent before being copied, so the stored copy also points
     * here; later changes to the passed node do not reach the stored child.
     */
    public void addChild(XmlElement node)
    {
        XmlElement copy = new XmlElement();
        node.setParent(this);
        node.copyTo(copy);
        children.add(copy);
    }

    /**
     * Deep copy: newNode is reset first, then gets every scalar field, fresh attributes and
     * recursively copied children, while the parent reference is shared rather than copied.
     */
    public void copyTo(XmlElement newNode)
    {
        newNode.reset();
        newNode.setName(getName());
        newNode.setValue(getValue());
        newNode.setUri(getUri());
        newNode.setPrefix(getPrefix());
        newNode.setIndent(getIndent());
        newNode.setDepth(getDepth());
        newNode.setMinLength(getMinLength());
        newNode.setMaxLength(getMaxLength());
        newNode.setOffset(getOffset());
        newNode.setParent(getParent());
        newNode.setText(getText());
        for(int i = 0; i < attributes.size(); i++)
        {
            XmlAttribute oldAttribute = (XmlAttribute)attributes.get(i);
            // The arguments give maxLength before minLength, the same order as addAttribute's
            // parameters.
            XmlAttribute newAttribute = new XmlAttribute(oldAttribute.getName(), oldAttribute.getUri(), oldAttribute.getMaxLength(), oldAttribute.getMinLength(), oldAttribute.getType(), oldAttribute.getValue());
            newNode.attributes.add(newAttribute);
        }

        for(int i = 0; i < children.size(); i++)
        {
            XmlElement newElement = new XmlElement();
            XmlElement oldElement = (XmlElement)children.get(i);
            // Each copied child keeps the source child's parent reference rather than pointing at
            // newNode.
            oldElement.copyTo(newElement);
            newNode.children.add(newElement);
        }

    }

    public int childCount()
    {
        return children.size();
    }

    public XmlElement child(int index)
    {
        return (XmlElement)children.get(index);
    }

    public void clearChildren()
    {
        children.clear();
    }

    /**
     * In the parameter list, maxLength (the width) comes before minLength (the start column).
     */
    public void addAttribute(String name, String uri, String type, int maxLength, int minLength)
    {
        XmlAttribute attribute = new XmlAttribute();
        attribute.setName(name);
        attribute.setUri(uri);
        attribute.setType(type);
        attribute.setMinLength(minLength);
        attribute.setMaxLength(maxLength);
        attributes.add(attribute);
    }

    /**
     * Sets the value of the first attribute whose name equals name. A missing name raises
     * ConfigException 851 instead of adding an attribute.
     */
    public void setAttributeValue(String name, String value)
    {
        XmlAttribute attribute = null;
        Vector attributes = getAttributes();
        for(int i = 0; i < attributes.size(); i++)
        {
            XmlAttribute tempAttribute = (XmlAttribute)attributes.get(i);
            StringBuf tempName = new StringBuf();
            tempName.assign(tempAttribute.getName());
            if(tempName.equals(name))
            {
                attribute = tempAttribute;
                break;
            }
        }

        if(attribute == null)
            throw new ConfigException(851, "Invalid field name.");
        attribute.setValue(value);
    }

    // Resolves one path step: a name, optionally filtered by [n], [@attr=value] or [last()-n]
    public XmlElement select(XPathQuery request, boolean findFirst)
    {
        XmlElement result = null;
        XmlElement current = null;
        StringBuf pathBuf = new StringBuf();
        StringBuf filter = new StringBuf();
        pathBuf.assign(request.getPath());
        // "." selects this node and ".." its parent, with no filter parsing; in findFirst mode the
        // later override still makes the result this node.
        if(pathBuf.equals("."))
            current = this;
        else
        if(pathBuf.equals(".."))
            current = getParent();
        else
        {
            int i = 0;
            int j = 0;
            // Splits "name[filter]" into pathBuf and filter, and drops any text after the closing
            // bracket. For "ITEM[2]", i is 4 and j is 6, giving the name ITEM and the filter 2.
            if((i = pathBuf.indexOf("[")) > -1)
            {
                j = pathBuf.indexOf("]", i);
                filter.append(pathBuf);
                filter.substring(i + 1, j);
                filter.trim();
                pathBuf.substring(0, i);
                pathBuf.trim();
            }
            // findFirst mode tests this node itself rather than its children, so a name mismatch
            // ends the step at once.
            if(pathBuf.length() > 0 && findFirst && !matchesName(pathBuf))
                return null;
            // Filters are evaluated only when this node has children. Without children the filter
            // is ignored, and outside findFirst mode the plain child search below finds nothing.
            if(filter.length() > 0 && firstChild() != null)
            {
                if(isNumeric(filter))
                {
                    int position = filter.toInt();
                    // The position is 1-based and is checked against the count of all children,
                    // not only those whose name matches.
                    if(position < 1 || position > childCount())
                        return null;
                    // Outside findFirst mode the position picks among children whose name matches;
                    // in findFirst mode only [1] passes, since this node is the single candidate.
                    if(!findFirst)
                    {
                        // Counts down over children whose name matches; for children A, B, A and
                        // the step A[2], position reaches 0 at the third child.
                        for(int i1 = 0; i1 < childCount(); i1++)
                        {
                            XmlElement child = child(i1);
                            if(child.matchesName(pathBuf))
                                position--;
                            if(position == 0)
                            {
                                current = child;
                                break;
                            }
                        }

                        if(position != 0)
                            current = null;
                    } else
                    if(position != 1)
                        return null;
                } else
                if(filter.startsWith("@"))
                {
                    StringBuf nameBuf = new StringBuf();
                    StringBuf valueBuf = new StringBuf();
                    j = 0;
                    // A name is taken only when '=' comes after at least one character following
                    // '@'. For @id='5' the name is id, and after the quote loops the value is 5.
                    if((j = filter.indexOf("=", 1)) > 1)
                    {
                        nameBuf.append(filter);
                        nameBuf.substring(1, j);
                        nameBuf.trim();
                        j++;
                        int k = filter.length() - 1;
                        char c = filter.charAt(k);
                        // A leading quote is skipped only if it directly follows '=' and matches
                        // the last character, so @id = '5' yields the value '5 with its opening
                        // quote.
                        if(c == '"' || c == '\'')
                        {
                            for(; j < k && filter.charAt(j) == c; j++);
                        }
                        char d = filter.charAt(k);
                        if(d == '"' || d == '\'')
                        {
                            for(; k >= j && filter.charAt(k) == d; k--);
                        }
                        valueBuf.append(filter);
                        valueBuf.substring(j, k + 1);
                        valueBuf.trim();
                    } else
                    {
                        // Without '=' the name stays empty and the value is the text after '@'.
                        valueBuf.append(filter);
                        valueBuf.dropFirst(1);
                        valueBuf.trim();
                    }
                    if(!findFirst)
                    {
                        // After the loop, child is the last one examined, so it is tested again to
                        // tell a real match from running off the end.
                        XmlElement child = firstChild();
                        if(child != null)
                        {
                            for(int i1 = 0; i1 < childCount(); i1++)
                            {
                                child = child(i1);
                                if(child.matchesName(pathBuf) && child.matchesAttribute(nameBuf, valueBuf))
                                    break;
                            }

                            if(!child.matchesName(pathBuf) || !child.matchesAttribute(nameBuf, valueBuf))
                                current = null;
                            else
                                current = child;
                        }
                    } else
                    if(!matchesAttribute(nameBuf, valueBuf))
                        return null;
                } else
                {
                    // Any filter text other than last() with an optional -n fails the step.
                    if(!filter.startsWith("last()"))
                        return null;
                    int offset = 0;
                    // For last()-1 the offset is 1, and the walk from the end skips one matching
                    // child; children A, B, A then give the first A.
                    if((j = filter.indexOf("-")) > -1)
                    {
                        StringBuf temp = new StringBuf();
                        temp.append(filter);
                        temp.dropFirst(j + 1);
                        temp.trim();
                        if(!isNumeric(temp))
                            return null;
                        offset = temp.toInt();
                    }
                    XmlElement child = lastChild();
                    if(child != null)
                    {
                        for(int i1 = childCount() - 1; i1 >= 0; i1--)
                        {
                            child = child(i1);
                            if(child.matchesName(pathBuf))
                            {
                                if(offset == 0)
                                    break;
                                offset--;
                            }
                        }

                        // An offset larger than the number of matching children stays above zero
                        // and yields no result.
                        if(offset != 0)
                            current = null;
                        else
                            current = child;
                    }
                }
            } else
            if(!findFirst)
            {
                // Without a filter, the first child whose name matches wins; an empty name or *
                // matches any child.
                XmlElement child = firstChild();
                if(child != null)
                {
                    for(int i1 = 0; i1 < childCount(); i1++)
                    {
                        child = child(i1);
                        if(child.matchesName(pathBuf))
                            break;
                    }

                    if(!child.matchesName(pathBuf))
                        current = null;
                    else
                        current = child;
                }
            }
        }
        // findFirst mode always yields this node at this point, overriding any child or parent
        // chosen above.
        if(findFirst)
            current = this;
        // A recursive request applies the same step again from the node found, searching that
        // node's children, and returns that call's result instead.
        if(request.isRecursive() && current != null)
            result = current.select(request, false);
        else
            result = current;
        return result;
    }

    /**
     * null, empty and * match any name; any other name is compared ignoring case.
     */
    private boolean matchesName(StringBuf name)
    {
        if(name == null)
            return true;
        if(name.length() == 0)
            return true;
        if(name.equals("*"))
            return true;
        if(name.equalsIgnoreCase(getName()))
            return true;
        else
            return false;
    }

    private XmlElement firstChild()
    {
        if(childCount() == 0)
            return null;
        else
            return child(0);
    }

    private XmlElement lastChild()
    {
        if(childCount() == 0)
            return null;
        else
            return child(childCount() - 1);
    }

    /**
     * Names are compared ignoring case and values with StringBuf.equals; the first matching
     * attribute decides.
     */
    private boolean matchesAttribute(StringBuf name, StringBuf value)
    {
        for(int i = 0; i < attributes.size(); i++)
        {
            XmlAttribute attribute = (XmlAttribute)attributes.get(i);
            if(name.equalsIgnoreCase(attribute.getName()) && value.equals(attribute.getValue()))
                return true;
        }

        return false;
    }

    /**
     * Only ASCII digits pass, so signs, spaces and empty text are rejected; no length check is
     * made before a caller's toInt.
     */
    public static boolean isNumeric(StringBuf value)
    {
        if(value.length() == 0)
            return false;
        for(int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if(c < '0' || c > '9')
                return false;
        }

        return true;
    }

    /**
     * Writes number into buffer as exactly size characters. With size 3, 7 becomes 007 through
     * zero padding on the left, and 12345 is cut to 123, keeping the leftmost digits.
     */
    public static void padNumber(int number, int size, StringBuf buffer)
    {
        buffer.clear();
        buffer.appendInt(number);
        if(size > buffer.length())
        {
            int i = size - buffer.length();
            StringBuf temp = new StringBuf();
            for(int j = 0; j < i; j++)
                temp.append("0");

            temp.append(buffer.getString());
            buffer.assign(temp.getString());
        } else
        {
            buffer.truncate(size);
        }
    }
}
