/*
 * Handles an element with tag 48 that holds two children in a fixed order. encode writes leading
 * and then trailing into a nested buffer and copies its bytes out. decodeContent reads the two
 * children in the same order and stops early when one of them is incomplete.
 */
package LanriLor;

class TwoStageDecoder extends ConstructedElement {

    LeadingElement leading;

    TrailingElement trailing;

    public TwoStageDecoder() {
        leading = new LeadingElement();
        trailing = new TrailingElement();
        tag = 48;
    }

    @Override
    public void encode(EncodeBuffer output) throws DecodeException {
        EncodeBuffer content = new EncodeBuffer();
        leading.encode(content);
        trailing.encode(content);
        // The buffer is finished before toByteArray reads it.
        content.finish();
        output.write(content.toByteArray());
    }

    @Override
    protected int decodeContent(byte data[], int i) {
        i = leading.decode(data, i);
        if (!leading.complete) {
            // Returns the offset reached so far and does not start on trailing until leading is
            // complete.
            return i;
        }
        i = trailing.decode(data, i);
        if (!trailing.complete) {
            return i;
        } else {
            // Only after both children are complete does decodeRemainder handle the bytes that
            // follow.
            return decodeRemainder(data, i);
        }
    }
}
