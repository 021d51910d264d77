// Stand-in for Minecraft's GameRules: the natural regeneration rule.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {
    public static final Key<BooleanValue> RULE_NATURAL_REGENERATION = new Key<>(() -> new BooleanValue(true));

    private final Map<Key<?>, Object> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.factory.get());
    }

    public static final class Key<T> {
        private final Supplier<T> factory;

        private Key(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, MinecraftServer server) {
            // The server argument is ignored; Minecraft uses it to run the rule's change callback.
            this.value = value;
        }
    }
}
