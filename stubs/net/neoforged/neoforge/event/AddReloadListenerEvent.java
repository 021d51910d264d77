// Stand-in for NeoForge's AddReloadListenerEvent: collects the data reload listeners.
package net.neoforged.neoforge.event;

import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.neoforged.bus.api.Event;

import java.util.ArrayList;
import java.util.List;

public class AddReloadListenerEvent extends Event {
    private final List<SimpleJsonResourceReloadListener> listeners = new ArrayList<>();

    public void addListener(SimpleJsonResourceReloadListener listener) {
        listeners.add(listener);
    }

    public List<SimpleJsonResourceReloadListener> getListeners() {
        return listeners;
    }
}
