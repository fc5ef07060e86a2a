// Stands in for the game's Level.
package net.minecraft.world.level;

import net.minecraft.resources.*;

public class Level {
    private static final ResourceLocation DIMENSION = ResourceLocation.fromNamespaceAndPath("minecraft", "dimension");
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46430_ = new ResourceKey<>(DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", "the_end"));
}
