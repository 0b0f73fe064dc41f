package LanriLor;

/** An input side, combined in ChannelIo and AlarmComponent; no member of it is used. */
public interface DataInput {
}
