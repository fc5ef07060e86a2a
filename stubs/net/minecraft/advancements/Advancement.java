// Stands in for the game's Advancement.
package net.minecraft.advancements;

public class Advancement {
}
