/*
 * Tests for the packet bundle: lookup by the exact class of each content, filtering by packet
 * type, and a reference count that deletes the held packets when it falls to zero.
 */
package com.obmevan.packet;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static com.obmevan.packet.Packet.Type.*;
import static org.junit.jupiter.api.Assertions.*;

class PacketsTest {

    @Test
    void keysPacketsByExactContentClass() {
        Packet<String> first = Packet.of(METADATA, "first");
        Packet<String> second = Packet.of(METADATA, "second");
        Packet<Integer> number = Packet.of(OTHER, 1);
        // Both String packets share one key, so the later one, second, must replace first.
        Packets packets = Packets.of(first, number, second);

        assertSame(second, packets.getPacket(String.class).get());
        // Lookup matches the exact class only, so String content is not found under its interface
        // CharSequence.
        assertTrue(packets.getPacket(CharSequence.class).isEmpty());
        assertEquals(Map.of(String.class, second, Integer.class, number), packets.getPackets());
        assertEquals(Map.of(Integer.class, number), packets.getPackets(OTHER));
        // The list factory must build the same map as the varargs one.
        assertEquals(packets.getPackets(), Packets.of(List.of(first, number, second)).getPackets());
        assertTrue(packets.has(Integer.class) && packets.has(METADATA));
        assertFalse(packets.has(CharSequence.class) || packets.has(VIDEO));
    }

    @Test
    void deletesPacketsWhenTheLastReferenceGoes() {
        PacketTest.Deletable content = new PacketTest.Deletable();
        Packets packets = Packets.of(Packet.of(OTHER, content));
        // get returns the bundle itself, and a new bundle counts one reference, so increment gives
        // 2.
        assertSame(packets, packets.get());
        assertEquals(2, packets.increment());
        assertEquals(1, packets.decrement());
        // Falling from 2 to 1 must not delete anything yet.
        assertEquals(0, content._deletes);

        // The last decrement takes the count to 0 and must delete the content exactly once.
        assertEquals(0, packets.decrement());
        assertEquals(1, content._deletes);
        assertEquals(0, packets.numbRefs());
        assertFalse(packets.hasReferences());
    }
}
