// Stand-in for the maker's shared Xuggler media library, which no registry serves.
package com.obmevan.share.xuggler_commons;

import com.obmevan.share.media.commons.MediaData;
import com.xuggle.xuggler.IMediaData;
import com.xuggle.xuggler.IVideoPicture;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class Packets {

    private final Map<MediaData.TYPE, MediaData.Packet<?>> _packets = new EnumMap<>(MediaData.TYPE.class);

    public Packets(MediaData.Packet<?> ... packets) {
        for (MediaData.Packet<?> packet : packets) {
            _packets.put(packet instanceof Packet.VideoPicture ? MediaData.TYPE.VIDEO_PICTURE : MediaData.TYPE.BUFFERED_IMAGE, packet);
        }
    }

    public Set<MediaData.TYPE> types() {
        return _packets.keySet();
    }

    public Packet.VideoPicture asVideoPicturePacket() {
        return (Packet.VideoPicture) _packets.get(MediaData.TYPE.VIDEO_PICTURE);
    }

    public MediaData.Packet.Video.AWTBufferedImage asAWTBufferedImagePacket() {
        return (MediaData.Packet.Video.AWTBufferedImage) _packets.get(MediaData.TYPE.BUFFERED_IMAGE);
    }

    public interface Packet {

        class VideoPicture extends MediaData.Packet<IMediaData> {

            public VideoPicture(IVideoPicture content, long timestampInNs, Set<String> sourceIds) {
                super(content, timestampInNs, sourceIds);
            }
        }
    }
}
