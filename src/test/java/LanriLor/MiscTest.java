package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.BufferUnderflowException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MiscTest {

    @TempDir
    File dir;

    @Test
    void xpathSelectsNodesOfAParsedTree() throws Exception {
        MetadataReader xml = new MetadataReader("<r:root xmlns:r='u'><item id='1'/><other id='2'/>"
            + "<ITEM id='3'><sub id='4'/></ITEM><item id='5'/></r:root>");
        String[][] cases = {{"/root/item[2]", "3"}, {"/root/[2]", "2"}, {"/root/item[last()]", "5"},
            {"/root/item[last()-1]", "3"}, {"/root/*", "1"}, {"/ROOT/Item[2]/sub/..", "3"}, {"/root/item[2]/sub/.", "4"}};
        for (String[] c : cases) {
            assertTrue(xml.select(c[0]), c[0]);
            assertEquals(c[1], xml.getAttribute("id"), c[0]);
        }
        // No such node: select fails and the reader stays where it was.
        assertFalse(xml.select("/root/item[4]"));
        assertFalse(xml.select("/root/item[9]"));
        assertFalse(xml.select("/other"));
        assertEquals("/root/item[2]/sub/.", xml.getPath());
        assertEquals("4", xml.getAttribute("ID"));
        assertEquals("", xml.getAttribute("missing"));
    }

    @Test
    void xpathNodeCloneIsADetachedCopy() throws Exception {
        XPathNode root = new XPathNode(null, "root", 1);
        XPathNode child = new XPathNode(null, "item", 1);
        root.appendChild(child);
        child.setValue("old");
        XPathNode copy = (XPathNode)child.clone();
        copy.setValue("new");
        assertEquals("old", child.getValue());
        XPathNode rootCopy = (XPathNode)root.clone();
        rootCopy.appendChild(new XPathNode(null, "added", 1));
        assertEquals(1, root.getChildren().size());
    }

    @Test
    void segmentFormatsParsesAndWritesFixedWidthFields() {
        XmlElement seg = new XmlElement();
        seg.setName("E1SEG");
        // As IdocDocument passes them: width, then offset.
        seg.addAttribute("F1", "First", "CHAR", 3, 0);
        seg.addAttribute("F2", "Second", "NUMC", 5, 3);
        seg.setIndent(8);
        seg.setAttributeValue("F1", "a&");
        seg.setAttributeValue("F2", "42");
        StringBuf data = new StringBuf();
        seg.formatValue(data);
        assertEquals("a& 00042", data.get());

        XmlElement parsed = new XmlElement();
        seg.copyTo(parsed);
        StringBuf in = new StringBuf();
        in.set("xy 7");
        parsed.applyIndent(in);
        XmlElement idoc = new XmlElement();
        idoc.setName("IDOC");
        idoc.addChild(parsed);
        StringBuf out = new StringBuf();
        idoc.writeXml(out);
        assertEquals("<IDOC><E1SEG><F1>xy</F1><F2>7</F2></E1SEG></IDOC>", out.get());
        seg.writeXml(out = new StringBuf());
        assertEquals("<E1SEG><F1>a&amp;</F1><F2>42</F2></E1SEG>", out.get());
        assertEquals("E1SEG", idoc.select(new XPathQuery("IDOC/e1seg[1]"), true).getName());

        ConfigException e = assertThrows(ConfigException.class, () -> seg.setAttributeValue("F9", "x"));
        assertEquals(851, e.getCode());
    }

    @Test
    void segmentPadsTheGapUpToAFieldsOffset() {
        XmlElement seg = new XmlElement();
        seg.addAttribute("F1", "First", "CHAR", 3, 0);
        seg.addAttribute("F2", "Second", "CHAR", 2, 5);
        seg.setAttributeValue("F1", "abc");
        seg.setAttributeValue("F2", "de");
        StringBuf data = new StringBuf();
        seg.formatValue(data);
        assertEquals("abc  de", data.get());
    }

    @Test
    void keyValueAttributesParseAndConvert() {
        KeyValueAttribute a = new KeyValueAttribute(" Timeout[2] = \"0x1F\"");
        assertEquals("Timeout", a.getKey());
        assertEquals(2, a.getIndex());
        assertEquals(31, a.getInt());
        assertTrue(a.matchesKey("timeout"));
        KeyValueAttribute bare = new KeyValueAttribute("Flag");
        assertTrue(bare.isBare());
        assertEquals("", bare.getValue());
        assertTrue(new KeyValueAttribute("Use=Yes").getBoolean());
        assertFalse(new KeyValueAttribute("Use=0").getBoolean());
        assertEquals(-1L, new KeyValueAttribute("n=0xFFFFFFFFFFFFFFFF").getLong());

        assertEquals(202, assertThrows(SqlException2.class, () -> new KeyValueAttribute("b=maybe").getBoolean()).getCode());
        assertEquals(202, assertThrows(SqlException2.class, () -> new KeyValueAttribute("i=12x").getInt()).getCode());
        assertEquals(202, assertThrows(SqlException2.class, () -> new KeyValueAttribute("l=").getLong()).getCode());
    }

    @Test
    void entityTypesReadKeysAndNavigationFromMetadata() throws Exception {
        MetadataReader xml = new MetadataReader("<?xml version='1.0'?>"
            + "<edmx:Edmx xmlns:edmx='http://schemas.microsoft.com/ado/2007/06/edmx' Version='1.0'><edmx:DataServices>"
            + "<Schema Namespace='SRV'><EntityType Name='Order'><Key><PropertyRef Name='OrderId'/><PropertyRef Name='Client'/></Key>"
            + "<Property Name='OrderId' Type='Edm.String'/>"
            + "<NavigationProperty Name='Items' Relationship='SRV.Order_Items' FromRole='FromRole_Order' ToRole='ToRole_Item'/></EntityType>"
            + "<EntityType Name='Note'><Property Name='Text' Type='Edm.String'/></EntityType></Schema></edmx:DataServices></edmx:Edmx>");
        String path = "/Edmx/DataServices/Schema/EntityType[1]";
        assertTrue(xml.select(path));
        EntityType order = new EntityType(xml.getAttribute("Name"), xml);
        assertEquals("Order", order.getName());
        assertArrayEquals(new String[] {"OrderId", "Client"}, order.getKeyProperties());
        assertEquals(1, order.getNavigationProperties().size());
        AssociationMetadata nav = (AssociationMetadata)order.getNavigationProperties().get(0);
        assertEquals("SRV.Order_Items", nav.getRelationship());
        assertEquals("Order_Items", nav.getRelationshipLabel());
        assertEquals("FromRole_Order", nav.getFromRole());
        assertEquals("ToRole_Item", nav.getToRole());
        assertEquals("Order", nav.getName());
        assertEquals(path, xml.getPath());

        assertTrue(xml.select("/Edmx/DataServices/Schema/EntityType[2]"));
        EntityType note = new EntityType(xml.getAttribute("Name"), xml);
        assertNull(note.getKeyProperties());
        assertTrue(note.getNavigationProperties().isEmpty());
    }

    @Test
    void byteSourceReadsFilesArraysAndStreams() throws Exception {
        File f = new File(dir, "data.bin");
        Files.write(f.toPath(), "0123456789".getBytes(StandardCharsets.US_ASCII));
        ByteSource file = new ByteSource(f, "r");
        file.seek(5);
        assertEquals('5', file.read());
        assertEquals(10, file.length());
        file.close();

        ByteSource array = new ByteSource("0123456789".getBytes(StandardCharsets.US_ASCII));
        array.seek(8);
        byte[] buf = new byte[5];
        assertEquals(2, array.read(buf, 0, 5));
        assertThrows(IOException.class, array::readByte);
        assertThrows(IOException.class, () -> array.write(1));

        try (FileInputStream in = new FileInputStream(f)) {
            ByteSource stream = new ByteSource(in);
            assertEquals(3, stream.read(buf, 0, 3));
            stream.seek(1);
            assertEquals('1', stream.read());
            assertEquals(2, stream.getPosition());
        }
        // A stream that cannot skip backwards cannot seek.
        ByteSource fixed = new ByteSource(new ByteArrayInputStream(new byte[4]));
        fixed.read();
        assertEquals(130, assertThrows(SqlException2.class, () -> fixed.seek(0)).getCode());
    }

    @Test
    void byteSourceCountsOnlyWhatAStreamGives() throws Exception {
        File f = new File(dir, "short.bin");
        Files.write(f.toPath(), "0123456789".getBytes(StandardCharsets.US_ASCII));
        try (FileInputStream in = new FileInputStream(f)) {
            ByteSource stream = new ByteSource(in);
            assertEquals(10, stream.read(new byte[20], 0, 20));
            assertEquals(-1, stream.read());
            assertEquals(10, stream.getPosition());
            assertThrows(IOException.class, stream::readByte);
            stream.seek(4);
            assertEquals('4', stream.read());
        }
        ByteSource skipping = new ByteSource(new ByteArrayInputStream(new byte[4]));
        assertEquals(4, skipping.skip(10));
        assertEquals(4, skipping.getPosition());
    }

    @Test
    void randomAccessWriterSeeksToMarksAndTruncates() throws Exception {
        File f = new File(dir, "out.bin");
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        RandomAccessWriter w = new RandomAccessWriter(raf);
        w.setCloseOnFinish(true);
        w.write("hello".getBytes(StandardCharsets.US_ASCII), 0, 5);
        w.mark("len");
        w.write("world!".getBytes(StandardCharsets.US_ASCII), 0, 6);
        assertFalse(w.seekToMark("other"));
        assertTrue(w.seekToMark("len"));
        w.writeByte('-');
        w.restoreSavedPosition();
        w.writeByte('?');
        assertTrue(w.seekToMark("len"));
        w.write("W".getBytes(StandardCharsets.US_ASCII), 0, 1);
        w.finish();
        assertEquals("helloW", new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    void byteArrayBufferWritesAndReadsBlocks() {
        ByteArrayBuffer out = new ByteArrayBuffer();
        out.writeBlock("abc".getBytes(StandardCharsets.US_ASCII));
        out.writeKeyedBlock(7, "xy".getBytes(StandardCharsets.US_ASCII));
        assertEquals(10, out.length());
        byte[] bytes = out.getBytes();
        assertEquals(26, bytes.length);
        assertArrayEquals(new byte[] {0, 7, 0, 2, 'x', 'y'}, java.util.Arrays.copyOfRange(bytes, 20, 26));

        ByteArrayBuffer in = new ByteArrayBuffer(bytes);
        assertArrayEquals("abc".getBytes(StandardCharsets.US_ASCII), in.readBlock());
        in.skip(4);
        assertTrue(in.hasRemaining());
        assertArrayEquals("xy".getBytes(StandardCharsets.US_ASCII), in.readBytes(2));
        assertThrows(BufferUnderflowException.class, () -> in.skip(1));
        assertThrows(BufferUnderflowException.class, in::readBlock);
    }

    @Test
    void pointerCursorWalksSlotsInAMemoryBlock() {
        MemoryBlock block = new MemoryBlock(36);
        MemoryBase target = new MemoryBase(block, 30);
        PointerCursor c = new PointerCursor(block, 0);
        c.setCount((short)3);
        c.setSize((short)-2);
        c.setPointer(target);
        c.next().setCount(Short.MAX_VALUE);
        c.addCount((short)1);
        assertEquals(Short.MIN_VALUE, c.getCount());
        c.previous();
        assertEquals(3, c.getCount());
        assertEquals(-2, c.getSize());
        assertSame(target, c.getPointer());
        // Slots are 6 bytes, little-endian through ByteArrayMemoryAccess.
        assertEquals(3, block.data[0]);
        assertEquals((byte)0x80, block.data[7]);
        assertEquals(Short.MIN_VALUE, c.offset(1).getCount());
        c.setSlot(2, c.slotAt(0));
        assertEquals(3, c.slotAt(2).getCount());

        PointerCursor embedded = new PointerCursor(c.getState());
        embedded.addCount((short)1);
        assertEquals(4, embedded.getCount());
        assertEquals(3, c.getCount());
        assertSame(target, embedded.getPointer());
        c.setState(embedded.getState());
        assertEquals(4, c.slotAt(0).getCount());
    }

    @Test
    void bitsAreReadLowBitFirstAndCopiedWhenStored() throws Exception {
        ByteBitReader r = new ByteBitReader();
        r.setInput(new byte[] {(byte)0xB5, 0x12, 0x34, 0x56, 0x78}, 0, 5);
        assertEquals(0b101, r.readBits(3));
        assertEquals(0b10110, r.peekBits(5));
        r.alignToByte();
        assertEquals(4, r.remainingBytes());
        byte[] out = new byte[6];
        assertEquals(4, r.readBytes(out, 1, 6));
        assertArrayEquals(new byte[] {0, 0x12, 0x34, 0x56, 0x78, 0}, out);
        assertTrue(r.isAtEnd());
        assertEquals(-1, r.readBits(1));
        assertEquals(199, assertThrows(ConfigException.class, () -> r.setInput(new byte[2], 1, 2)).getCode());

        BitBuffer bits = new BitBuffer();
        byte[][] chunks = {{1, 2}, {3}};
        int[] next = {0};
        BitInputStream in = new BitInputStream(bits, () -> {
            if (next[0] < chunks.length) bits.setInput(chunks[next[0]], 0, chunks[next[0]++].length);
        });
        List<Integer> read = new ArrayList<Integer>();
        for (int b; (b = in.read()) != -1;) read.add(b);
        assertEquals(List.of(1, 2, 3), read);

        HuffmanNode a = new HuffmanNode(5, 0), b = new HuffmanNode(2, 1), c = new HuffmanNode(1, 2);
        HuffmanNode root = new HuffmanNode(new HuffmanNode(c, b), a);
        byte[] lengths = new byte[3];
        root.writeCodes(lengths, 0);
        assertArrayEquals(new byte[] {1, 2, 2}, lengths);
        assertEquals(8, root.weight);
    }

    @Test
    void netHelpersResolveAddressesAndDescribeSockets() throws Exception {
        assertEquals("127.0.0.1", NetUtil.resolveHostAddress("127.0.0.1", false));
        assertEquals("127.0.0.1", CommonUtil.resolveHostAddress("localhost", false));
        ExceptionUtil e = assertThrows(ExceptionUtil.class, () -> NetUtil.resolveAddress("127.0.0.1", true));
        assertEquals(0, e.getCode());
        assertEquals("Could not detect an IPv6 address for hostname \"127.0.0.1\".", e.getMessage());
        assertThrows(DecodeException.class, () -> CommonUtil.resolveAddress("127.0.0.1", true));
        try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            assertEquals(ss.getLocalPort(), NetUtil.getServerPort(ss));
            assertEquals("127.0.0.1", CommonUtil.localHostAddress(ss));
        }
        assertEquals(0, NetUtil.getSocketPort(null));
        assertEquals("", CommonUtil.remoteHostAddress(null));
        Hashtable<String, String> map = new Hashtable<String, String>();
        map.put("k", "v");
        ObjectIterator keys = NetUtil.keyIterator(map);
        map.put("k2", "v2");
        assertEquals("k", keys.next());
        assertFalse(keys.hasNext());

        String token = AddressUtil.newToken(new ManagedResource("h") { });
        assertTrue(token.matches("[0-9a-f]{32}"), token);
        assertEquals("alice@host", AddressUtil.normalizeAddress("alice", "Bob <bob@host>"));
        assertEquals("carol@example", AddressUtil.normalizeAddress("carol", "example"));
        assertEquals("a@x", AddressUtil.normalizeAddress("a@x", "b@y"));
    }

    @Test
    void textHelpersTokenizeAndBuffer() throws Exception {
        DelimitedTokenizer t = new DelimitedTokenizer("a,b,,c", ",");
        assertEquals("a", t.nextToken());
        assertEquals("b", t.nextToken());
        assertEquals("", t.nextToken());
        assertEquals("c", t.remainder());
        DelimitedTokenizer wide = new DelimitedTokenizer("a::b::c", "::");
        assertEquals("a", wide.nextToken());
        assertEquals("b", wide.nextToken());
        assertEquals("c", wide.remainder());

        CharTokenizer r = new CharTokenizer("x  y,z", " ,", false);
        List<Object> tokens = new ArrayList<Object>();
        while (r.hasMoreElements()) tokens.add(r.nextElement());
        assertEquals(List.of("x", "y", "z"), tokens);
        CharTokenizer d = new CharTokenizer("x,y", ",", true);
        assertEquals("x", d.nextToken());
        assertEquals(",", d.nextToken());
        assertEquals("y", d.nextToken());
        assertFalse(d.hasMoreTokens());

        CharBuffer cb = new CharBuffer(2);
        for (char ch : "hello world".toCharArray()) cb.append(ch);
        assertEquals("hello world", cb.toString());
        assertEquals("world", cb.substring(6, 99));
        assertEquals("", cb.substring(5, 2));

        List<Boolean> released = new ArrayList<Boolean>();
        ManagedResource res = new ManagedResource("handle") {
            @Override
            public void releaseResources(boolean disposing) { released.add(disposing); }
        };
        res.dispose();
        res.dispose();
        assertEquals(List.of(true, false), released);
    }

    @Test
    void eventPumpDispatchesPendingAwtEventsHeadless() throws Exception {
        ClientContext context = new ClientContext();
        boolean[] ran = new boolean[1];
        EventQueue.invokeAndWait(() -> {
            // The first call on the dispatch thread pushes the pump's own queue; the next pumps it.
            EventPump.pumpEvents(context);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new InvocationEvent(this, () -> ran[0] = true));
            assertFalse(ran[0]);
            EventPump.pumpEvents(context);
            assertTrue(ran[0]);
            // With nothing pending a wake event is posted instead.
            EventPump.pumpEvents(context);
            assertTrue(EventPump.queue.peekEvent() instanceof EmptyActiveEvent);
        });
        assertTrue(EventPump.queue instanceof EventPumpQueue);
    }
}
