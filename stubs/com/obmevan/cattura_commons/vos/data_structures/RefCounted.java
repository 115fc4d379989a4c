// Stand-in for the maker's commons library, which no registry serves.
package com.obmevan.cattura_commons.vos.data_structures;

import java.util.concurrent.atomic.AtomicInteger;

public interface RefCounted<T> {

    int increment();

    int decrement();

    T get();

    int numbRefs();

    boolean hasReferences();

    void onNoReferences(T data);

    /**
     * Thread-safe count that starts at one reference, the creator's.
     */
    abstract class Atomic<T> implements RefCounted<T> {

        private final T _data;
        private final AtomicInteger _refs = new AtomicInteger(1);

        public Atomic(T data) {
            _data = data;
        }

        @Override
        public int increment() {
            return _refs.incrementAndGet();
        }

        @Override
        public int decrement() {
            int refs = _refs.decrementAndGet();
            if (refs == 0) {
                onNoReferences(_data);
            }
            return refs;
        }

        @Override
        public T get() {
            return _data;
        }

        @Override
        public int numbRefs() {
            return _refs.get();
        }

        @Override
        public boolean hasReferences() {
            return _refs.get() > 0;
        }
    }
}
