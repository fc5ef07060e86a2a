// Stands in for the game's AdvancementProgress.
package net.minecraft.advancements;

public record AdvancementProgress(boolean m_8193_) {
}
