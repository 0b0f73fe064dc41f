package LanriLor;

import org.bouncycastle.crypto.engines.DESEngine;

/** A DES key (8 bytes at offset) expanded for BlockCipherCore. */
class DesKeySchedule
{
    static void expand(byte[] key, int offset, int[] schedule)
    {
        BlockCipherCore.keep(schedule, DESEngine::new, key, offset, 8);
    }
}
