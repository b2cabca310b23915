// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder (not the real library): one-field records.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            return new P1<>(f1);
        }
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> f1) {
        public Codec<O> apply(Instance<O> instance, Function<T1, O> factory) {
            // Bad input throws here instead of giving the DataResult error the real codec returns.
            return Codec.of(value -> f1.field.encode(f1.getter.apply(value)), data -> factory.apply(f1.field.decode(data)));
        }
    }
}
