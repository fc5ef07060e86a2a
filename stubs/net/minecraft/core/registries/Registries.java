// Stands in for the game's Registries.
package net.minecraft.core.registries;

import net.minecraft.resources.*;
import net.minecraft.world.level.levelgen.structure.Structure;

public class Registries {
    public static final ResourceKey<Structure> f_256944_ = new ResourceKey<>(
            ResourceLocation.fromNamespaceAndPath("minecraft", "root"), ResourceLocation.fromNamespaceAndPath("minecraft", "worldgen/structure"));
}
