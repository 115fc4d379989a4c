/*
 * Reference-counted bundle holding at most one packet per content class; when the last reference
 * is released, every packet it holds is deleted. Ref-count calls are forwarded to an atomic
 * counter built in the constructor, whose zero-reference callback routes back to this object's
 * onNoReferences.
 */
package com.obmevan.packet;

import com.obmevan.cattura_commons.vos.data_structures.RefCounted;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class Packets implements RefCounted<Packets> {

    private final RefCounted<Packets> _refCounter;
    private final Map<Class, Packet> _packets = Maps.newLinkedHashMap();

    private Packets(Iterable<Packet> packets) {
        _refCounter = new RefCounted.Atomic<Packets>(this) {
            @Override
            public void onNoReferences(Packets data) {
                Packets.this.onNoReferences(data);
            }
        };
        // Keys by the content's runtime class, so a later packet with the same content class
        // replaces an earlier one; a packet with null content fails here.
        packets.forEach(packet -> _packets.put(packet.getContent().getClass(), packet));
    }

    public static Packets of(Iterable<Packet> packets) {
        return new Packets(packets);
    }

    public static Packets of(Packet ... packets) {
        return new Packets(Arrays.asList(packets));
    }

    /**
     * Lookup is by exact class, so asking for a supertype or interface of the content finds
     * nothing.
     */
    public <T> Optional<Packet<T>> getPacket(Class<T> type) {
        return Optional.ofNullable(_packets.get(type));
    }

    public Map<Class, Packet> getPackets() {
        return Collections.unmodifiableMap(_packets);
    }

    /**
     * Returns a fresh, modifiable map built by the collector, which is not promised to keep the
     * insertion order of the backing map.
     */
    public Map<Class, Packet> getPackets(Packet.Type type) {
        return _packets
                .entrySet().stream()
                .filter(entry -> entry.getValue().getType() == type)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    public boolean has(Class type) {
        return _packets.containsKey(type);
    }

    public boolean has(Packet.Type type) {
        return _packets.values().stream().anyMatch(packet -> packet.getType() == type);
    }

    @Override
    public void onNoReferences(Packets data) {
        _packets.forEach((clazz, packet) -> {
           packet.delete();
        });
    }

    @Override
    public int decrement() {
        return _refCounter.decrement();
    }

    @Override
    public int increment() {
        return _refCounter.increment();
    }

    @Override
    public Packets get() {
        return _refCounter.get();
    }

    @Override
    public int numbRefs() {
        return _refCounter.numbRefs();
    }

    @Override
    public boolean hasReferences() {
        return _refCounter.hasReferences();
    }
}
