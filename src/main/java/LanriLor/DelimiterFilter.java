package LanriLor;

/**
  Element made of an encoded part followed by an optional inner element.
*/
class DelimiterFilter extends StreamEncoder {
    StreamEncoder encoder = new StreamEncoder();
    public StreamEncoder innerFilter = new StreamEncoder();
    private boolean wroteHeader = false;

    public DelimiterFilter() {
        super();
        // The terminator byte is written at the end of every encoded block.
        terminator = 0x30;
        innerFilter.setEnabled(false);
        innerFilter.setActive(true);
    }

    @Override
    public void encodeTo(DerOutputStream out) throws ConfigException {
        // The parts are assembled in a separate stream so the output receives the whole block in
        // one write.
        DerOutputStream block = new DerOutputStream();
        encoder.writeTo(block);
        if (innerFilter.isActive()) {
            innerFilter.encodeTo(block);
        }
        block.writeTerminator(terminator);
        out.writeBytes(block.toByteArray());
    }

    @Override
    protected int filter(byte[] src, int offset) {
        int end = encoder.scan(src, offset);
        // In unicode mode a match also needs at least one byte after end, because
        // onTerminatorFound reads two bytes there.
        if (encoder.found && (!unicode || end + 1 < src.length)) {
            // The header handling runs only once per element, guarded by wroteHeader.
            if (!wroteHeader) {
                onTerminatorFound(encoder.prefixLength + encoder.suffixLength, src, end);
            }

            if (innerFilter.isActive()) {
                end = innerFilter.process(src, end);
                if (innerFilter.done) {
                    innerFilter.reset();
                } else {
                    // The inner element is not done yet, so the position is returned and the next
                    // call resumes in it.
                    return end;
                }
            }

            return finish(src, end);
        }

        return end;
    }

    protected void onTerminatorFound(int prefixLength, byte[] src, int offset) {
        if (unicode) {
            // Two zero bytes right after the match mean no inner element follows.
            if (byteAt(src, offset) == 0 && byteAt(src, offset + 1) == 0) {
                innerFilter.setActive(false);
            }
        } else if (prefixLength >= maxLength) {
            innerFilter.setActive(false);
        }
        wroteHeader = true;
    }
}
