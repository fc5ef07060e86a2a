// Stands in for the game's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ServerLevel extends Level {
    private final Function<BlockPos, BlockState> generator;
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final Map<TagKey<Structure>, List<BlockPos>> structures = new HashMap<>();
    private final RandomSource random;
    private long gameTime;

    public ServerLevel(long seed, Function<BlockPos, BlockState> generator) {
        this.generator = generator;
        random = new RandomSource(seed);
    }

    public void addStructure(TagKey<Structure> tag, BlockPos pos) {
        structures.computeIfAbsent(tag, key -> new ArrayList<>()).add(pos);
    }

    public void passTime(long ticks) {
        gameTime += ticks;
    }

    public BlockState m_8055_(BlockPos pos) {
        return placed.getOrDefault(pos, generator.apply(pos));
    }

    public boolean m_46859_(BlockPos pos) {
        // Only the plain air state counts as empty here; the game also treats cave air and void
        // air as empty.
        return m_8055_(pos) == Blocks.AIR.m_49966_();
    }

    /**
     * flags are ignored and nothing is returned; the game's call uses flags for updates and
     * reports whether the block changed.
     */
    public void m_7731_(BlockPos pos, BlockState state, int flags) {
        placed.put(pos, state);
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return random;
    }

    /** The nearest structure with the tag within radius chunks, or null. */
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos origin, int radius, boolean skipKnown) {
        int x = origin.m_123341_(), z = origin.m_123343_();
        return structures.getOrDefault(tag, List.of()).stream()
                .filter(pos -> Math.abs(pos.m_123341_() - x) <= radius * 16 && Math.abs(pos.m_123343_() - z) <= radius * 16)
                .min(Comparator.comparingDouble(pos -> Math.hypot(pos.m_123341_() - x, pos.m_123343_() - z))).orElse(null);
    }
}
