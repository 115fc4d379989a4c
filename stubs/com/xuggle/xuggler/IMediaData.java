// Stand-in for Xuggler, which no registry serves: media held as plain bytes.
package com.xuggle.xuggler;

public abstract class IMediaData {

    private byte[] _data;
    private final long _pts;

    protected IMediaData(byte[] data, long pts) {
        _data = data;
        _pts = pts;
    }

    public long getPts() {
        return _pts;
    }

    /**
     * Null once deleted.
     */
    public byte[] getData() {
        return _data;
    }

    public void delete() {
        _data = null;
    }
}
