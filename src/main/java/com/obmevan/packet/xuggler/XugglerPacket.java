/*
 * Packet wrapper for Xuggler media objects, whose kind is derived from the content's runtime class
 * and whose deletion goes straight to the underlying media. Deep copies clone the picture or
 * samples through Xuggler's make, while shallow copies fall back to the base class and share the
 * content.
 */
package com.obmevan.packet.xuggler;

import com.obmevan.packet.Packet;
import com.google.common.collect.ImmutableSet;
import com.xuggle.xuggler.IAudioSamples;
import com.xuggle.xuggler.IMediaData;
import com.xuggle.xuggler.IVideoPicture;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Set;

public class XugglerPacket<T> extends Packet<T> {

    private final IMediaData _mediaData;

    protected XugglerPacket(T content, Duration timestamp, Set<String> sourceIds) {
        super(content, findPacketType(content), timestamp, sourceIds);
        // Content must implement IMediaData, otherwise this cast throws ClassCastException; the
        // same object is kept as both the content and the media.
        _mediaData = (IMediaData)content;
    }

    @Override
    public Packet<T> copy(boolean isDeep) {
        if (!isDeep) {
            return super.copy(isDeep);
        }

        // The copy reuses this packet's timestamp and source set but gets freshly made media,
        // whose kind is detected again from the copy.
        return (Packet<T>)new XugglerPacket(makeDeepCopy(), super.getTimestamp(), super.getSourceIds());
    }

    @Override
    public void delete() {
        _mediaData.delete();
    }

    public static Packet<IVideoPicture> of(IVideoPicture content) {
        // The presentation timestamp is read as microseconds, so a pts of 40000 becomes a 40 ms
        // timestamp.
        return new XugglerPacket<>(content, Duration.of(content.getPts(), ChronoUnit.MICROS), ImmutableSet.of());
    }

    public static Packet<IVideoPicture> of(IVideoPicture content, Duration timestamp) {
        return new XugglerPacket<>(content, timestamp, ImmutableSet.of());
    }

    public static Packet<IVideoPicture> of(IVideoPicture content, Duration timestamp, Iterable<String> sourceIds) {
        return new XugglerPacket<>(content, timestamp, ImmutableSet.copyOf(sourceIds));
    }

    public static Packet<IAudioSamples> of(IAudioSamples content) {
        return new XugglerPacket<>(content, Duration.of(content.getPts(), ChronoUnit.MICROS), ImmutableSet.of());
    }

    public static Packet<IAudioSamples> of(IAudioSamples content, Duration timestamp) {
        return new XugglerPacket<>(content, timestamp, ImmutableSet.of());
    }

    public static Packet<IAudioSamples> of(IAudioSamples content, Duration timestamp, Iterable<String> sourceIds) {
        return new XugglerPacket<>(content, timestamp, ImmutableSet.copyOf(sourceIds));
    }

    protected static Packet.Type findPacketType(Object data) {
        if (data instanceof IVideoPicture) {
            return Packet.Type.VIDEO;
        }

        if (data instanceof IAudioSamples) {
            return Packet.Type.AUDIO;
        }

        // Any other content becomes OTHER, which makeDeepCopy rejects.
        return Packet.Type.OTHER;
    }

    /**
     * Selects the copy method by the stored type; content typed OTHER cannot be deep-copied and
     * throws IllegalArgumentException.
     */
    private IMediaData makeDeepCopy() {
        if (getType() == Packet.Type.VIDEO) {
            return IVideoPicture.make((IVideoPicture)_mediaData);
        } else if (getType() == Packet.Type.AUDIO) {
            return IAudioSamples.make((IAudioSamples)_mediaData);
        }

        throw new IllegalArgumentException("Unsupported media type, cannot copy");
    }
}
