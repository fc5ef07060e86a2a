// Stands in for the game's ServerAdvancementManager.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

    /**
     * Makes an empty advancement for any id, where the game's advancements come only from loaded
     * data.
     */
    public Advancement load(ResourceLocation id) {
        return loaded.computeIfAbsent(id, key -> new Advancement());
    }

    public Advancement m_136041_(ResourceLocation id) {
        return loaded.get(id);
    }
}
