// Forge stand-in.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.Consumer;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Consumer<Object>> listeners = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <T> void addListener(Consumer<T> listener) { listeners.add((Consumer<Object>) listener); }

        /**
         * Unlike Forge's type-filtered dispatch, all listeners are called and ClassCastExceptions
         * swallowed.
         */
        public void post(Object event) {
            for (Consumer<Object> listener : listeners) {
                try {
                    listener.accept(event);
                } catch (ClassCastException listenerOfAnotherType) {
                }
            }
        }
    }
}
