/*
 * Decodes one BER tag-length-value element step by step and re-encodes its value under
 * expectedTag. decodeFrom reads the header through decodeHeader, checks the tag when checkTag is
 * set, then copies the content through decodeContent. Each step returns the position it reached
 * and leaves its flags set, so a later call with the returned position can resume once more bytes
 * are there. Subclasses can override decodeContent and onComplete, which decodeFrom calls when
 * decodeContent finishes the element.
 */
package LanriLor;

class BerElement
{
    int expectedTag;
    byte[] value;
    boolean checkTag;
    boolean includeTag;
    int headerLength;
    int tagByte;
    int contentLength;
    /**
     * indefinite, lengthKnown and complete carry progress between decodeFrom calls; once complete
     * is set, decodeFrom returns at once.
     */
    boolean indefinite;
    boolean lengthKnown;
    boolean complete;
    
    BerElement() {
        this.expectedTag = 5;
        this.value = new byte[0];
        this.checkTag = true;
        this.includeTag = true;
        this.headerLength = 0;
        this.tagByte = 0;
        this.contentLength = 0;
        this.indefinite = false;
        this.lengthKnown = false;
        this.complete = false;
    }
    
    public void setExpectedTag(final int tag) {
        this.expectedTag = tag;
    }
    
    public void setCheckTag(final boolean flag) {
        this.checkTag = flag;
    }
    
    public void setIncludeTag(final boolean b) {
        this.includeTag = b;
    }
    
    public boolean isIncludeTag() {
        return this.includeTag;
    }
    
    public void encode(final DerOutputStream out) throws ConfigException {
        out.writeTagged(this.value, this.expectedTag);
    }
    
    /**
     * The whole element must already be in buf from index 0; a partial element ends in error 447.
     */
    public void decode(final byte[] buf) throws ConfigException {
        this.decodeFrom(buf, 0);
        if (!this.complete) {
            throw new ConfigException(447, "No more data.");
        }
    }
    
    public int decodeFrom(final byte[] buf, int pos) throws ConfigException {
        if (this.complete) {
            return pos;
        }
        if (!this.lengthKnown) {
            pos = this.decodeHeader(buf, pos);
            if (!this.lengthKnown) {
                return pos;
            }
            // A definite zero length finishes the element without checking the tag or calling
            // onComplete.
            if (!this.indefinite && this.contentLength == 0) {
                this.complete = true;
                return pos;
            }
            if (this.checkTag) {
                this.checkTagMatch();
            }
        }
        pos = this.decodeContent(buf, pos);
        if (this.complete) {
            this.onComplete();
        }
        return pos;
    }
    
    protected int decodeContent(final byte[] buf, final int pos) {
        if (this.indefinite) {
            throw new ConfigException(702, "Not implemented.");
        }
        // Copies only when every content byte is present, otherwise pos comes back unchanged. E.g.
        // 0x04 0x03 then three bytes: content is copied from index 2 and the call returns 5.
        if (this.lengthKnown && pos + this.contentLength <= buf.length) {
            this.value = ByteUtil.copyRange(buf, pos, this.contentLength);
            final int n = pos + this.contentLength;
            this.complete = true;
            return this.skipEndOfContents(buf, n);
        }
        return pos;
    }
    
    protected void onComplete() {
    }
    
    // Reads tag and length; returns the start position unchanged while the header is incomplete.
    public int decodeHeader(final byte[] buf, int pos) throws ConfigException {
        if (buf.length - pos < 2) {
            return pos;
        }
        this.tagByte = this.readByte(buf, pos++);
        int count = 1;
        // Low five tag bits all set mean a multi-byte tag, which is rejected.
        if ((this.tagByte & 0x1F) == 0x1F) {
            throw new ConfigException(305, "Unsupported version.");
        }
        final int lenByte = this.readByte(buf, pos++);
        ++count;
        // Tag and length bytes that are zero apart from bit 0x20 complete the element with no
        // content; lengthKnown stays false.
        this.complete = ((this.tagByte & 0xFFFFFFDF) == 0x0 && (lenByte & 0xFFFFFFDF) == 0x0);
        if (this.complete) {
            return pos;
        }
        // Long form: the low seven bits count the length bytes that follow, at most four, read
        // big-endian; 0x82 0x01 0x00 gives 256 and headerLength 4. A count of zero means
        // indefinite length.
        if ((lenByte & 0x80) > 0) {
            final byte numBytes = (byte)(lenByte & 0xFFFFFF7F);
            this.indefinite = (numBytes == 0);
            if (this.indefinite) {
                this.lengthKnown = true;
                return pos;
            }
            if (numBytes > 4) {
                throw new ConfigException(446, "Error decoding.");
            }
            this.contentLength = 0;
            if (pos + numBytes > buf.length) {
                return pos - 2;
            }
            for (int i = 0; i < numBytes; ++i, ++pos) {
                this.contentLength = (this.contentLength << 8 | this.readByte(buf, pos));
                ++count;
            }
        }
        else {
            this.contentLength = lenByte;
        }
        this.lengthKnown = true;
        this.headerLength = count;
        return pos;
    }
    
    protected int readByte(final byte[] buf, final int pos) {
        return buf[pos] & 0xFF;
    }
    
    public byte[] getBytes() {
        return this.encodeNode().buffer;
    }
    
    public ByteBlock encodeNode() throws ConfigException {
        final DerOutputStream out = new DerOutputStream();
        this.encode(out);
        return out.toBlock();
    }
    
    protected void checkTagMatch() throws ConfigException {
        // Bit 0x20 is masked on both sides, so the constructed and primitive forms of one tag
        // match.
        if ((this.tagByte & 0xFFFFFFDF) != (this.expectedTag & 0xFFFFFFDF)) {
            throw new ConfigException(222, "ASN type mismatch. Expected: " + this.expectedTag + " Found: " + this.tagByte);
        }
    }
    
    public void adoptTag() {
        this.expectedTag = this.tagByte;
    }
    
    /**
     * For indefinite lengths two zero bytes must follow; with fewer than two left, pos returns
     * unchanged and complete is not set.
     */
    public int skipEndOfContents(final byte[] buf, int pos) {
        if (this.indefinite) {
            if (pos + 1 >= buf.length) {
                return pos;
            }
            if (this.readByte(buf, pos) != 0 || this.readByte(buf, pos + 1) != 0) {
                throw new ConfigException(446, "Error decoding.");
            }
            pos += 2;
        }
        this.complete = true;
        return pos;
    }
}
