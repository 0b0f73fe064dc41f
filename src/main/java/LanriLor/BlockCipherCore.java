package LanriLor;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The block cipher cores are Bouncy Castle's engines. The key schedule arrays the transforms
 * allocate serve as the handles of the engines keyed for them: expanding a key into an array
 * keys an engine pair (encrypt, decrypt) for it, and processing a block with the array runs it.
 * Also the DES core of DesEncryptor and the Twofish core (16-byte block) of TwofishCipher.
 */
class BlockCipherCore
{
    private static final Map<Object, BlockCipher[]> ENGINES = Collections.synchronizedMap(new WeakHashMap<>());

    static void keep(Object schedule, Supplier<BlockCipher> engine, byte[] key, int offset, int length)
    {
        BlockCipher e = engine.get(), d = engine.get();
        e.init(true, new KeyParameter(key, offset, length));
        d.init(false, new KeyParameter(key, offset, length));
        ENGINES.put(schedule, new BlockCipher[] { e, d });
    }

    static void run(Object schedule, boolean encrypt, byte[] block)
    {
        ENGINES.get(schedule)[encrypt ? 0 : 1].processBlock(block, 0, block, 0);
    }

    static int[] expandKey(byte[] key)
    {
        int[] schedule = new int[32];
        DesKeySchedule.expand(key, 0, schedule);
        return schedule;
    }

    static void processBlock(byte[] block, int[] schedule)
    {
        run(schedule, true, block);
    }

    static void expandKey(byte[] key, int[] schedule, int[] tables)
    {
        keep(schedule, TwofishEngine::new, key, 0, key.length);
    }

    static void cryptBlock(byte[] block, int[] schedule, int[] tables)
    {
        run(schedule, true, block);
    }
}
