// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for a record, one JSON field per getter.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> field;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> field) {
        this.getter = getter;
        this.field = field;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> field) {
        return new RecordCodecBuilder<>(getter, field);
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(a);
        }

        /**
         * Only one- and three-field groups exist here; DataFixerUpper's Instance offers group for
         * one up to sixteen fields.
         */
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }
    }

    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function<A, O> factory) {
            return build(values -> factory.apply((A) values[0]), a);
        }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> factory) {
            return build(values -> factory.apply((A) values[0], (B) values[1], (C) values[2]), a, b, c);
        }
    }

    @SafeVarargs
    private static <O> Codec<O> build(Function<Object[], O> factory, RecordCodecBuilder<O, ?>... fields) {
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            for (RecordCodecBuilder<O, ?> field : fields) json.add(field.field.name(), field.encode(value));
            return json;
        }, json -> {
            Object[] values = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                // Non-object input throws and a missing key hands null to the field codec;
                // DataFixerUpper returns an error result instead.
                values[i] = fields[i].field.codec().decode(json.getAsJsonObject().get(fields[i].field.name()));
            }
            return factory.apply(values);
        });
    }

    private JsonElement encode(O value) {
        return field.codec().encode(getter.apply(value));
    }
}
