/*
 * Tests the packet that wraps Xuggler media: the type and timestamp it takes from a picture or
 * audio samples, deep and shallow copies, and delete releasing the media. A timestamp taken from
 * the media reads the pts as microseconds, an explicit timestamp overrides it, and source ids
 * given as a list come back as a set. A deep copy must be a new XugglerPacket over new media with
 * the same bytes, while a shallow copy is a plain Packet sharing the media. Media that is neither
 * a picture nor samples is typed OTHER and cannot be deep copied.
 */
package com.obmevan.packet.xuggler;

import com.obmevan.packet.Packet;
import com.xuggle.xuggler.IAudioSamples;
import com.xuggle.xuggler.IMediaData;
import com.xuggle.xuggler.IVideoPicture;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import static com.obmevan.packet.Packet.Type.*;
import static org.junit.jupiter.api.Assertions.*;

class XugglerPacketTest {

    /**
     * JUnit Jupiter makes a new test instance for each method by default, so media deleted or
     * changed in one test is fresh in the next.
     */
    private final IVideoPicture _picture = new IVideoPicture(new byte[] {1, 2}, 40000);
    private final IAudioSamples _samples = new IAudioSamples(new byte[] {3}, 2, IAudioSamples.Format.FLOAT_32, 1500);

    @Test
    void wrapsPicturesAndSamples() {
        Packet<IVideoPicture> video = XugglerPacket.of(_picture);
        assertEquals(VIDEO, video.getType());
        // The pts 40000 is read as microseconds: 40000 µs is 40 ms.
        assertEquals(Duration.ofMillis(40), video.getTimestamp());
        // A timestamp passed in replaces the one read from the pts.
        assertEquals(Duration.ofSeconds(1), XugglerPacket.of(_picture, Duration.ofSeconds(1)).getTimestamp());
        assertEquals(Set.of("cam"), XugglerPacket.of(_picture, Duration.ZERO, List.of("cam")).getSourceIds());

        Packet<IAudioSamples> audio = XugglerPacket.of(_samples);
        assertEquals(AUDIO, audio.getType());
        // The audio pts 1500, read as microseconds, gives 1.5 ms, that is 1_500_000 ns.
        assertEquals(Duration.ofNanos(1_500_000), audio.getTimestamp());
        assertEquals(Set.of("mic"), XugglerPacket.of(_samples, Duration.ZERO, List.of("mic")).getSourceIds());
    }

    @Test
    void deepCopyMakesNewMediaAndShallowCopySharesIt() {
        Packet<IVideoPicture> packet = XugglerPacket.of(_picture, Duration.ofMillis(3), List.of("cam"));
        Packet<IVideoPicture> deep = packet.copy(true);
        assertInstanceOf(XugglerPacket.class, deep);
        assertArrayEquals(_picture.getData(), deep.getContent().getData());
        assertEquals(List.of(packet.getTimestamp(), packet.getSourceIds()), List.of(deep.getTimestamp(), deep.getSourceIds()));
        deep.delete();
        // Deleting the deep copy must leave the original bytes in place, so the copy holds its own
        // media object.
        assertNotNull(_picture.getData());

        Packet<IVideoPicture> shallow = packet.copy(false);
        // A shallow copy must fall back to the plain Packet class and share the media object.
        assertEquals(Packet.class, shallow.getClass());
        assertSame(_picture, shallow.getContent());

        IAudioSamples copied = XugglerPacket.of(_samples).copy(true).getContent();
        assertNotSame(_samples, copied);
        assertArrayEquals(_samples.getData(), copied.getData());
        // The copy keeps the channel count, sample format and pts; 1500L is boxed as a Long to
        // match getPts.
        assertEquals(List.of(2, IAudioSamples.Format.FLOAT_32, 1500L), List.of(copied.getChannels(), copied.getFormat(), copied.getPts()));
        _samples.getData()[0] = 9;
        // The original array was changed after copying, yet the copy still holds 3, so the bytes
        // were cloned rather than shared.
        assertEquals(3, copied.getData()[0]);
    }

    @Test
    void deepCopyOfOtherMediaThrows() {
        // An anonymous IMediaData subclass that is neither a picture nor samples.
        XugglerPacket<IMediaData> other = new XugglerPacket<>(new IMediaData(new byte[1], 0) { }, Duration.ZERO, Set.of());
        assertEquals(OTHER, other.getType());
        // A deep copy of such media must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> other.copy(true));
    }

    @Test
    void deleteReleasesTheMedia() {
        // Deleting a packet must release the wrapped picture, whose data then reads as null.
        XugglerPacket.of(_picture).delete();
        assertNull(_picture.getData());
    }
}
