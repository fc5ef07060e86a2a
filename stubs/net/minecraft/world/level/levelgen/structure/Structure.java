// Stands in for the game's Structure.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
