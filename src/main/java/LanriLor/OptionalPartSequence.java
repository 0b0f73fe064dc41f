package LanriLor;

/**
  Element made of an encoded part followed by an optional inner element.
*/
class OptionalPartSequence extends StreamEncoder {
    StreamEncoder encoder = new StreamEncoder();
    public StreamEncoder innerFilter = new StreamEncoder();
    private boolean wroteHeader = false;

    public OptionalPartSequence() {
        super();
        // The whole block is wrapped in this tag, a SEQUENCE.
        fixedTag = 0x30;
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
        block.wrap(fixedTag);
        out.writeBytes(block.toByteArray());
    }

    @Override
    protected int filter(byte[] src, int offset) {
        int end = encoder.scan(src, offset);
        // With an indefinite length a match also needs at least one byte after end, because
        // checkInnerPresent reads two bytes there.
        if (encoder.found && (!indefiniteLength || end + 1 < src.length)) {
            // The header handling runs only once per element, guarded by wroteHeader.
            if (!wroteHeader) {
                checkInnerPresent(encoder.prefixLength + encoder.suffixLength, src, end);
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

    protected void checkInnerPresent(int firstLength, byte[] src, int offset) {
        if (indefiniteLength) {
            // Two zero bytes right after the match mean no inner element follows.
            if (byteAt(src, offset) == 0 && byteAt(src, offset + 1) == 0) {
                innerFilter.setActive(false);
            }
        } else if (firstLength >= maxLength) {
            innerFilter.setActive(false);
        }
        wroteHeader = true;
    }
}
