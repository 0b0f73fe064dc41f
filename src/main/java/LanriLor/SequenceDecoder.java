/*
 * Decodes and encodes a BER sequence with tag 48 holding a LeadingComponent followed by a
 * TrailingComponent. encode writes both components into a temporary stream, wraps it in the
 * sequence tag and copies the block out. decodeContent decodes the components in order, and each
 * keeps its own state, so a partial decode resumes on the next call. That call must pass the
 * position returned by this one.
 */
package LanriLor;

class SequenceDecoder extends BerElement
{
    LeadingComponent first;
    TrailingComponent second;
    
    public SequenceDecoder() {
        this.first = new LeadingComponent();
        this.second = new TrailingComponent();
        this.expectedTag = 48;
    }
    
    @Override
    public void encode(final DerOutputStream out) throws ConfigException {
        final DerOutputStream temp = new DerOutputStream();
        this.first.encode(temp);
        this.second.encode(temp);
        temp.wrapWithTag(this.expectedTag);
        out.writeBlock(temp.toBlock());
    }
    
    @Override
    protected int decodeContent(final byte[] buf, final int pos) {
        int curPos = pos;
        curPos = this.first.decodeFrom(buf, curPos);
        // Decoding stops while the first component is incomplete; once it completes, its
        // decodeFrom returns pos at once on later calls.
        if (!this.first.complete) {
            return curPos;
        }
        curPos = this.second.decodeFrom(buf, curPos);
        if (!this.second.complete) {
            return curPos;
        }
        // Unlike the base decodeContent, indefinite length is handled here by requiring the
        // end-of-contents pair, which also marks the sequence complete.
        curPos = this.skipEndOfContents(buf, curPos);
        return curPos;
    }
}
