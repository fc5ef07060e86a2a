// Stands in for the game's Blocks.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block END_STONE = new Block(true);
    public static final Block f_50080_ = new Block(true);
}
