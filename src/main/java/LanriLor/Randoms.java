package LanriLor;

/** The client and server randoms of a handshake. */
public class Randoms
{
    public final byte[] client, server;

    public Randoms(byte[] client, byte[] server)
    {
        this.client = client;
        this.server = server;
    }
}
