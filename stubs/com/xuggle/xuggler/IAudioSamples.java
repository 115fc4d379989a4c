// Stand-in for Xuggler, which no registry serves.
package com.xuggle.xuggler;

/**
 * Holds audio samples as a plain Java byte array passed to a public constructor, whereas Xuggler's
 * IAudioSamples wraps native memory and is obtained through its static make factories.
 */
public class IAudioSamples extends IMediaData {

    public enum Format { FLOAT_32 }

    private final int _channels;
    private final Format _format;

    public IAudioSamples(byte[] data, int channels, Format format, long pts) {
        super(data, pts);
        _channels = channels;
        _format = format;
    }

    public int getChannels() {
        return _channels;
    }

    public Format getFormat() {
        return _format;
    }

    public static IAudioSamples make(IAudioSamples source) {
        return new IAudioSamples(source.getData().clone(), source._channels, source._format, source.getPts());
    }
}
