// Stand-in for the maker's shared media library, which no registry serves.
package com.obmevan.share.media.commons;

import java.awt.image.BufferedImage;
import java.util.Set;

public interface MediaData {

    enum TYPE { VIDEO_PICTURE, BUFFERED_IMAGE }

    class Packet<T> {

        private final T _content;
        private final long _timestampInNs;
        private final Set<String> _sourceIds;

        public Packet(T content, long timestampInNs, Set<String> sourceIds) {
            _content = content;
            _timestampInNs = timestampInNs;
            _sourceIds = sourceIds;
        }

        public T content() {
            return _content;
        }

        public long timestampInNs() {
            return _timestampInNs;
        }

        public Set<String> sourceIDS() {
            return _sourceIds;
        }

        public interface Video {

            class AWTBufferedImage extends Packet<BufferedImage> {

                public AWTBufferedImage(BufferedImage content, long timestampInNs, Set<String> sourceIds) {
                    super(content, timestampInNs, sourceIds);
                }
            }
        }
    }
}
