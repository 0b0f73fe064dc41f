/*
 * Node of a Huffman tree. Leaves carry a symbol and a weight, internal nodes sum their two
 * children's weights, and writeCodes turns the tree into code lengths per symbol.
 */
package LanriLor;

class HuffmanNode
{
  public int weight;
  public int symbol;
  public HuffmanNode left;
  public HuffmanNode right;

  public HuffmanNode(int weight, int symbol)
  {
    this.weight = weight;
    this.symbol = symbol;

    this.left = null;
    this.right = null;
  }

  public HuffmanNode(HuffmanNode left, HuffmanNode right)
  {
    this.left = left;
    this.right = right;

    this.weight = (left.weight + right.weight);
    this.symbol = -1;
  }

  public void writeCodes(byte[] codes, int bitDepth)
  {
    // A node without a left child is a leaf and its depth is its code length, so a root with two
    // leaves gives each leaf length 1.
    if (this.left == null)
    {
      codes[this.symbol] = (byte)bitDepth;
    }
    else
    {
      this.left.writeCodes(codes, bitDepth + 1);
      this.right.writeCodes(codes, bitDepth + 1);
    }
  }
}
