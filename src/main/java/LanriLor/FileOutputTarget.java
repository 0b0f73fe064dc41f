package LanriLor;

import java.io.RandomAccessFile;
import java.nio.channels.Channels;

/** The archive written into a file from its current position. */
class FileOutputTarget extends StreamOutputTarget
{
    FileOutputTarget(RandomAccessFile file)
    {
        super(Channels.newOutputStream(file.getChannel()), file);
    }
}
