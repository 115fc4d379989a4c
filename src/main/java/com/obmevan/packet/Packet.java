/*
 * Immutable media packet that pairs a content object with a kind, a start timestamp and the set of
 * source ids it came from. Lombok generates the getters, constructor, equality and string form,
 * and delete passes disposal on to content that supports it.
 */
package com.obmevan.packet;

import com.obmevan.cattura_commons.interfaces.IDeletable;
import com.google.common.collect.ImmutableSet;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

import java.beans.ConstructorProperties;
import java.time.Duration;
import java.util.Set;

@Value
@NonFinal
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"content", "type", "timestamp", "sourceIds"})))
@EqualsAndHashCode
@ToString
public class Packet<T> implements IDeletable {

    public enum Type { AUDIO, VIDEO, METADATA, OTHER };

    T _content;
    Type _type;

    /**
     * The point in duration which this packet will start playing (relative to file beginning)
     */
    Duration _timestamp;

    /**
     * All sources interleaved when building the packet
     */
    Set<String> _sourceIds;

    // Builds a new packet around the same content instance, so deleting either packet affects
    // both; isDeep is not read here.
    public Packet<T> copy(boolean isDeep) {
        return new Packet<>(_content, _type, _timestamp, _sourceIds);
    }

    // Defaults to a zero timestamp and an empty source set.
    public static <T> Packet<T> of(Type type, T content) {
        return new Packet<>(content, type, Duration.ZERO, ImmutableSet.of());
    }

    public static <T> Packet<T> of(Type type, T content, Duration timestamp, Iterable<String> sourceIds) {
        return new Packet<>(content, type, timestamp, ImmutableSet.copyOf(sourceIds));
    }

    @Override
    public void delete() {
        if (_content instanceof IDeletable) {
            ((IDeletable)_content).delete();
        }
    }
}
