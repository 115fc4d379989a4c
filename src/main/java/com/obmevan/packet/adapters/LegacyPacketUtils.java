/*
 * Converts legacy media packets into the new packet types, turning nanosecond timestamps into
 * Durations and carrying the source ids over.
 */
package com.obmevan.packet.adapters;

import com.obmevan.packet.Packet;
import com.obmevan.packet.xuggler.XugglerPacket;
import com.obmevan.share.media.commons.MediaData;
import com.obmevan.share.xuggler_commons.Packets;
import com.xuggle.xuggler.IVideoPicture;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public class LegacyPacketUtils {

    private LegacyPacketUtils() {

    }

    public static Packet<IVideoPicture> convert(Packets.Packet.VideoPicture legacyPacket) {
        // The legacy content is cast to IVideoPicture and wrapped as a Xuggler packet, so that
        // deleting the result reaches the picture itself.
        return XugglerPacket.of((IVideoPicture) legacyPacket.content(), Duration.of(legacyPacket.timestampInNs(), ChronoUnit.NANOS), legacyPacket.sourceIDS());
    }

    public static Packet<BufferedImage> convert(MediaData.Packet.Video.AWTBufferedImage legacyPacket) {
        return Packet.of(Packet.Type.VIDEO, legacyPacket.content(), Duration.of(legacyPacket.timestampInNs(), ChronoUnit.NANOS), legacyPacket.sourceIDS());
    }

    /**
     * Collects at most one video-picture packet and one buffered-image packet, depending on which
     * types the legacy bundle reports; if it reports neither, the result is an empty bundle.
     */
    public static com.obmevan.packet.Packets convert(Packets legacyPackets) {
        List<Packet> packets = new ArrayList<>();

        if (legacyPackets.types().contains(MediaData.TYPE.VIDEO_PICTURE)) {
            packets.add(convert(legacyPackets.asVideoPicturePacket()));
        }

        if (legacyPackets.types().contains(MediaData.TYPE.BUFFERED_IMAGE)) {
            packets.add(convert(legacyPackets.asAWTBufferedImagePacket()));
        }

        return com.obmevan.packet.Packets.of(packets);
    }
}
