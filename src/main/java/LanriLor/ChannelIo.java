package LanriLor;

/**
 * Combines the input and output interfaces.
 */

public interface ChannelIo extends DataInput, DataOutput
{
}
