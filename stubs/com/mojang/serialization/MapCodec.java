// Stand-in for Mojang's DataFixerUpper MapCodec (not the real library): one named field of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public record MapCodec<A>(String name, Codec<A> codec) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Map<String, Object> encode(A value) {
        return Map.of(name, codec.encode(value));
    }

    public A decode(Object data) {
        return codec.decode(((Map<?, ?>) data).get(name));
    }
}
