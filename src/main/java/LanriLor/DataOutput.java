package LanriLor;

/** An output side, combined in ChannelIo; no member of it is used. */
public interface DataOutput {
}
