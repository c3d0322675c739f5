// Minecraft stand-in.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, Holder<T>> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) { entries.put(id, () -> value); }
    public T get(ResourceLocation id) { return getHolder(id).map(Holder::value).orElse(null); }
    public Optional<Holder<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(entries.get(id)); }
}
