/*
 * Tests the adapter that turns the older shared-library bundle into the new Packets, keyed by
 * content class. Xuggler pictures must come back as XugglerPacket, images as plain video packets,
 * and an empty legacy bundle as an empty map.
 */
package com.obmevan.packet.adapters;

import com.obmevan.packet.Packet;
import com.obmevan.packet.xuggler.XugglerPacket;
import com.obmevan.share.media.commons.MediaData;
import com.obmevan.share.xuggler_commons.Packets;
import com.xuggle.xuggler.IVideoPicture;
import org.junit.jupiter.api.Test;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class LegacyPacketUtilsTest {

    @Test
    void convertsLegacyPackets() {
        IVideoPicture picture = new IVideoPicture(new byte[] {1}, 0);
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        com.obmevan.packet.Packets packets = LegacyPacketUtils.convert(new Packets(
                new Packets.Packet.VideoPicture(picture, 1_500_000, Set.of("cam")),
                new MediaData.Packet.Video.AWTBufferedImage(image, 2_000, Set.of("screen"))));

        Packet<IVideoPicture> video = packets.getPacket(IVideoPicture.class).get();
        assertInstanceOf(XugglerPacket.class, video);
        // The legacy timestamp is already in nanoseconds, so 1_500_000 passes through as 1.5 ms
        // unchanged, unlike the pts read from a picture in XugglerPacketTest.
        assertEquals(Duration.ofNanos(1_500_000), video.getTimestamp());
        assertEquals(Set.of("cam"), video.getSourceIds());
        // Deleting the converted packet must release the original picture, whose data then reads
        // as null.
        video.delete();
        assertNull(picture.getData());

        Packet<BufferedImage> still = packets.getPacket(BufferedImage.class).get();
        // An image packet must be typed VIDEO and keep the image, timestamp and source ids, so it
        // equals a plain packet built by hand.
        assertEquals(Packet.of(Packet.Type.VIDEO, image, Duration.ofNanos(2_000), Set.of("screen")), still);

        assertTrue(LegacyPacketUtils.convert(new Packets()).getPackets().isEmpty());
    }
}
