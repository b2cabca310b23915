// Stand-in for Mojang's DataFixerUpper Codec (not the real library): encodes to plain Java values
// (strings, lists, maps) and decodes them back.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object data) { return decoder.apply(data); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(), data -> ((List<?>) data).stream().map(this::decode).toList());
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
