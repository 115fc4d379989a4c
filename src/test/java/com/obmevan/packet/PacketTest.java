/*
 * Unit tests for the generic packet: the defaults of the short factory, value equality and hashing
 * across list and set source ids, copying that keeps the content object, and delete passed on to
 * content that can be deleted.
 */
package com.obmevan.packet;

import com.obmevan.cattura_commons.interfaces.IDeletable;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import static com.obmevan.packet.Packet.Type.*;
import static org.junit.jupiter.api.Assertions.*;

class PacketTest {

    /**
     * Counts calls to delete, so a test can check how many times a packet released its content;
     * PacketsTest reuses it.
     */
    static class Deletable implements IDeletable {

        int _deletes;

        @Override
        public void delete() {
            _deletes++;
        }
    }

    @Test
    void makesPacketsAndReadsThemBack() {
        Packet<String> plain = Packet.of(METADATA, "a");
        assertEquals("a", plain.getContent());
        assertEquals(METADATA, plain.getType());
        // The two-argument factory must default the timestamp to zero and the source ids to an
        // empty set.
        assertEquals(Duration.ZERO, plain.getTimestamp());
        assertEquals(Set.of(), plain.getSourceIds());

        Packet<String> full = Packet.of(AUDIO, "a", Duration.ofMillis(5), List.of("s1", "s2"));
        // The packet is built from a list but compared with one built from a set, so source ids
        // must be kept as a set, and their order is not part of equality.
        assertEquals(Packet.of(AUDIO, "a", Duration.ofMillis(5), Set.of("s1", "s2")), full);
        assertEquals(Packet.of(AUDIO, "a", Duration.ofMillis(5), Set.of("s1", "s2")).hashCode(), full.hashCode());
        assertNotEquals(plain, full);
        assertTrue(full.toString().contains("s2"));
    }

    @Test
    void copyHoldsTheSameContent() {
        Packet<Deletable> packet = Packet.of(OTHER, new Deletable(), Duration.ofMillis(1), List.of("s"));
        Packet<Deletable> copy = packet.copy(true);
        assertNotSame(packet, copy);
        // Even with true, a copy of this plain packet must share its content object rather than
        // clone it, and still compare equal.
        assertSame(packet.getContent(), copy.getContent());
        assertEquals(packet, copy);
    }

    @Test
    void deleteReachesDeletableContentOnly() {
        Deletable content = new Deletable();
        Packet.of(OTHER, content).delete();
        assertEquals(1, content._deletes);
        // Content that does not implement IDeletable, here a String, must be skipped without an
        // exception.
        assertDoesNotThrow(() -> Packet.of(OTHER, "plain").delete());
    }
}
