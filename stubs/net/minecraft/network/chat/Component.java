// Stand-in for Minecraft's chat Component: a literal text or a translation key.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public final class Component {
    private final Object contents;

    private Component(Object contents) {
        this.contents = contents;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(new TranslatableContents(key));
    }

    public Object getContents() {
        return contents;
    }

    public String getString() {
        // A translatable gives its raw key here; Minecraft gives the translated text.
        return contents instanceof TranslatableContents translatable ? translatable.getKey() : (String) contents;
    }

    @Override
    public String toString() {
        return getString();
    }
}
