package LanriLor;

/** Base of StatementSink; no member of it is used. */
public interface BaseSink {
}
