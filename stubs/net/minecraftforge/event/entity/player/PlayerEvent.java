// Stands in for Forge's PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerEvent {
    /**
     * Holds no origin dimension, unlike Forge's event, which also offers getFrom.
     */
    public record PlayerChangedDimensionEvent(Player getEntity, ResourceKey<Level> getTo) {
    }
}
