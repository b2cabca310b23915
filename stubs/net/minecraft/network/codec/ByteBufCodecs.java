// Stand-in for Minecraft's ByteBufCodecs (not the real game): ints, UTF-8 strings and lists.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);

    /**
     * Length goes as a four-byte int, not Minecraft's capped VarInt.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, text) -> {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buffer.writeInt(bytes.length);
        buffer.writeBytes(bytes);
    }, buffer -> buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString());

    /**
     * Count is a four-byte int, not a VarInt.
     */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> StreamCodec.of((buffer, list) -> {
            buffer.writeInt(list.size());
            for (V value : list) element.encode(buffer, value);
        }, buffer -> {
            int size = buffer.readInt();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(element.decode(buffer));
            return list;
        });
    }
}
