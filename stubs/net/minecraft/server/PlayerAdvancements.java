// Stands in for the game's PlayerAdvancements.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.*;

public class PlayerAdvancements {
    private final Set<Advancement> earned = new HashSet<>();

    /**
     * Marks the whole advancement done at once; the game's award completes one named criterion.
     */
    public void award(Advancement advancement) {
        earned.add(advancement);
    }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return new AdvancementProgress(earned.contains(advancement));
    }
}
