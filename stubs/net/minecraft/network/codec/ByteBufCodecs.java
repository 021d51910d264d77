// Stand-in for Minecraft's ByteBufCodecs: numbers, text, collections and maps on a netty buffer.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, text) -> {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is a fixed four-byte int here; Minecraft writes a VarInt, so buffers from the
        // two don't match.
        buffer.writeInt(bytes.length);
        buffer.writeBytes(bytes);
    }, buffer -> buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString());

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> collection(ArrayList::new, codec);
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory,
                                                                                       StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buffer, values) -> {
            // Sizes are plain four-byte ints here, where Minecraft writes a VarInt; map does the
            // same below.
            buffer.writeInt(values.size());
            values.forEach(value -> codec.encode(buffer, value));
        }, buffer -> {
            int size = buffer.readInt();
            C values = factory.apply(size);
            for (int i = 0; i < size; i++) values.add(codec.decode(buffer));
            return values;
        });
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory,
                                                                               StreamCodec<? super B, K> keyCodec,
                                                                               StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of((buffer, map) -> {
            buffer.writeInt(map.size());
            map.forEach((key, value) -> {
                keyCodec.encode(buffer, key);
                valueCodec.encode(buffer, value);
            });
        }, buffer -> {
            int size = buffer.readInt();
            M map = factory.apply(size);
            for (int i = 0; i < size; i++) map.put(keyCodec.decode(buffer), valueCodec.decode(buffer));
            return map;
        });
    }
}
