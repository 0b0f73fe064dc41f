/*
 * Builds a tree of named nodes, with each parent's children held in a doubly linked sibling list,
 * plus a child count and a text value per node. select takes one token from a StringTokenizer and
 * resolves ".", "..", a name, a name with a 1-based [n], or [last()-n]. While tokens remain, it
 * calls itself on the node it found. getPath walks up through the parents to build a path, and
 * uses "[index]" for an unnamed node. getChildren and clone both return detached copies instead of
 * live nodes.
 */
package LanriLor;

import java.util.StringTokenizer;
import java.util.Vector;

public class XPathNode extends NodeBase {
   private XPathNode parent;
   private XPathNode previousSibling;
   private XPathNode nextSibling;
   private XPathNode firstChild;
   private XPathNode lastChild;
   StringBuffer valueBuffer = new StringBuffer();
   int nodeType;
   int position;
   /**
    * Number of children, raised by insertAfter on each append.
    */
   private int childCount = 0;
   private String name = "";
   /**
    * Position stored by the last select that chose this node through [n] or last(). pathSegment
    * uses it when the name is empty.
    */
   private int index = 0;

   public XPathNode() {
   }

   public XPathNode(XPathNode parent, int nodeType) {
      this(parent, "", nodeType);
   }

   public XPathNode(XPathNode parent, String name, int nodeType) {
      this.name = name;
      this.parent = parent;
      this.nodeType = nodeType;
   }

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   private String pathSegment() {
      // An unnamed node with index 2 gives "[2]", so under a root named "root" getPath returns
      // "/root/[2]".
      return this.name.length() > 0?this.name:"[" + this.index + "]";
   }

   public String getPath() {
      String parentPath = "";
      if(this.parent != null) {
         parentPath = this.parent.getPath();
      }

      return parentPath + "/" + this.pathSegment();
   }

   public XPathNode getParent() {
      return this.parent;
   }

   public Vector getChildren() {
      Vector result = new Vector(this.childCount);

      for(XPathNode current = this.firstChild; current != null; current = current.nextSibling) {
         // Each copy has no parent and no children, so it cannot be used to walk further down the
         // tree.
         XPathNode node = new XPathNode(null, current.name, current.nodeType);
         node.setValue(current.getValue());
         result.add(node);
      }

      return result;
   }

   public XPathNode select(StringTokenizer tokenizer, boolean isRootNodeToken) {
      XPathNode result = null;
      // Each call takes exactly one token. nextToken throws NoSuchElementException if none remain.
      String token = tokenizer.nextToken();
      if(!token.equals(".")) {
         if(token.equals("..")) {
            result = this.parent;
         } else {
            int count = 0;
            int subtract = 0;
            String matchVal = "";
            int bracketIndex;
            // Splits "item[2]" into the name "item" and the predicate "2". An opening bracket with
            // no closing one fails the whole selection.
            if((bracketIndex = token.indexOf("[")) > -1) {
               if(token.indexOf("]", bracketIndex) < 0) {
                  return null;
               }

               matchVal = token.substring(bracketIndex + 1, token.indexOf("]", bracketIndex)).trim();
               token = token.substring(0, bracketIndex).trim();
            }

            // With no predicate, or with no children, the else branch takes the first child whose
            // name matches.
            if(matchVal.length() > 0 && this.firstChild != null) {
               if(isDigits(matchVal)) {
                  int index = parseIndex(matchVal);
                  // The bound is the total number of children, not the number of matching names.
                  // So [3] can pass this check and still find no third match below.
                  if(index >= 1 && index <= this.childCount) {
                     // For the first token only [1] is accepted. The node itself is then chosen by
                     // the check after these branches.
                     if(!isRootNodeToken) {
                        result = this.firstChild;

                        // Counts i down at each child whose name matches. For item[2] over the
                        // children a, item, b, item, i goes from 2 to 1 at the first item and from
                        // 1 to 0 at the second, which is returned.
                        for(int i = index; result != null; result = result.nextSibling) {
                           if(result.matchesName(token)) {
                              --i;
                           }

                           if(i == 0) {
                              break;
                           }
                        }

                        if(result != null) {
                           // Stores the requested position, which getPath later shows for an
                           // unnamed node.
                           result.index = parseIndex(matchVal);
                        }
                     } else if(index != 1) {
                        return null;
                     }
                  } else {
                     return null;
                  }
               } else {
                  // A predicate that is not numeric and does not start with last() fails the
                  // selection.
                  if(!matchVal.startsWith("last()")) {
                     return null;
                  }

                  int offset = 0;
                  int dashIndex;
                  // For last()-2, the offset 2 passes over the two last matches while walking
                  // backwards. An empty count after the dash passes isDigits and parses as 0.
                  if((dashIndex = matchVal.indexOf("-")) > -1) {
                     String countString = matchVal.substring(dashIndex + 1).trim();
                     if(!isDigits(countString)) {
                        return null;
                     }

                     offset = parseIndex(countString);
                  }

                  result = this.lastChild;
                  // The stored index is the number of all children minus the offset, not a count
                  // of matches. With 5 children, last()-1 stores 4.
                  int currentCount = result.parent.childCount - offset;

                  while(result != null) {
                     if(result.matchesName(token)) {
                        if(offset == 0) {
                           break;
                        }

                        --offset;
                     }

                     result = result.previousSibling;
                  }

                  if(result != null) {
                     result.index = currentCount;
                  }
               }
            } else if(!isRootNodeToken) {
               for(result = this.firstChild; result != null && !result.matchesName(token); result = result.nextSibling) {
                  ;
               }
            }
         }
      } else {
         result = this;
      }

      // For the first token, the starting node replaces any child found if the node's own name
      // matches. A node named "doc", for example, matches the token "doc".
      if(isRootNodeToken && this.matchesName(token)) {
         result = this;
      }

      if(tokenizer.hasMoreTokens() && result != null) {
         // The recursive call passes false, so only the first token is ever compared with the
         // starting node itself.
         return result.select(tokenizer, false);
      } else {
         return result;
      }
   }

   public boolean matchesName(String currentName) {
      // An empty name or "*" matches any node. Other names are compared without regard to case.
      return currentName.length() != 0 && !currentName.equals("*")?this.name.equalsIgnoreCase(currentName):true;
   }

   /**
    * An empty string counts as all digits.
    */
   private static boolean isDigits(String number) {
      for(int i = 0; i < number.length(); ++i) {
         if(!Character.isDigit(number.charAt(i))) {
            return false;
         }
      }

      return true;
   }

   /**
    * Builds the number digit by digit: "12" gives 1, then 12.
    */
   private static int parseIndex(String index) {
      int result = 0;

      for(int i = 0; i < index.length(); ++i) {
         result *= 10;
         result += index.charAt(i) - '0';
      }

      return result;
   }

   /**
    * Sets the parent and links the node after the current last child, so children keep the order
    * in which they were added.
    */
   public void appendChild(XPathNode node) {
      node.parent = this;
      this.insertAfter(this.lastChild, node);
   }

   private void insertAfter(XPathNode refNode, XPathNode newnode) {
      ++this.childCount;
      // Of the calls from appendChild, only one made while the list is empty falls through to
      // appendLast. appendChild passes lastChild, which is null only when there are no children.
      if(this.firstChild != null && this.lastChild != null && refNode != null) {
         XPathNode tempnode = refNode.nextSibling;
         refNode.nextSibling = newnode;
         newnode.previousSibling = refNode;
         newnode.nextSibling = tempnode;
         if(tempnode == null) {
            this.lastChild = newnode;
         }
      } else {
         this.appendLast(newnode);
      }

   }

   /**
    * With an empty list the node becomes both first and last. Otherwise it is linked in front of
    * the first child.
    */
   private void appendLast(XPathNode newnode) {
      if(this.firstChild == null) {
         this.lastChild = newnode;
         this.firstChild = newnode;
         newnode.nextSibling = null;
         newnode.previousSibling = null;
      } else {
         newnode.nextSibling = this.firstChild;
         this.firstChild.previousSibling = newnode;
         this.firstChild = newnode;
      }

   }

   public String getValue() {
      return this.valueBuffer.toString();
   }

   public void setValue(String value) {
      // Clears the buffer and then appends, so any earlier value is replaced.
      this.valueBuffer.setLength(0);
      this.valueBuffer.append(value);
   }

   /**
    * Like getChildren, the copy is detached: it keeps name, type and its own copy of the value,
    * with no parent, siblings or children.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
      XPathNode copy = (XPathNode)super.clone();
      copy.valueBuffer = new StringBuffer(this.valueBuffer.toString());
      copy.parent = copy.previousSibling = copy.nextSibling = copy.firstChild = copy.lastChild = null;
      copy.childCount = 0;
      return copy;
   }
}
