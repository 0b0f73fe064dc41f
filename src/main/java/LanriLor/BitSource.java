package LanriLor;

import java.io.IOException;

/** Refills a BitInputStream's buffer (BitBuffer.setInput) when it runs empty; the stream's caller hands it in. */
interface BitSource {
    void refill() throws IOException;
}
