// Stand-in for Xuggler, which no registry serves.
package com.xuggle.xuggler;

public class IVideoPicture extends IMediaData {

    public IVideoPicture(byte[] data, long pts) {
        super(data, pts);
    }

    public static IVideoPicture make(IVideoPicture source) {
        return new IVideoPicture(source.getData().clone(), source.getPts());
    }
}
