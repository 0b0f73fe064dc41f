package LanriLor;

/** Base of the XPath tree nodes; nodes can be cloned. */
class NodeBase implements Cloneable {
}
