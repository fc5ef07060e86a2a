/*
 * Moves each server player who arrives in Level.f_46430_ to a randomly chosen standing spot,
 * unless the config lets players who hold a set advancement keep their arrival point.
 * onDimensionChange filters the event and hands teleportPlayerRandomly to execute on
 * player.f_8924_. That method gets a target from findSafeRandomSpawn, which tries
 * findSafeSpawnNearEndCity first, then random columns at a configured distance, then
 * buildFallbackPlatform. Every candidate column is tested with findTopSolidWithAirAbove. Two
 * static fields hold a group target and the time it was picked, so players who arrive within the
 * time window share one area.
 */
package com.elleria.random_endspawn;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RandomEndSpawn.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EndEntryHandler {

    /**
     * Structure tag under minecraft:end_city in Registries.f_256944_, which
     * findSafeSpawnNearEndCity passes to m_215011_ to locate a city near a random origin.
     */
    private static final TagKey<Structure> END_CITY_TAG = TagKey.m_203882_(
            Registries.f_256944_,
            ResourceLocation.fromNamespaceAndPath("minecraft", "end_city")
    );

    /**
     * Shared by all players, not kept per player: the last group target and the m_46467_ reading
     * when it was picked. Both start empty, so the first arrival always picks a fresh target.
     */
    private static BlockPos cachedGroupSpawn = null;
    private static long cachedSpawnTime = 0;

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only changes whose destination equals Level.f_46430_ go on; every other dimension change
        // is ignored.
        if (!event.getTo().equals(Level.f_46430_)) return;

        ServerLevel endLevel = player.f_8924_.m_129880_(Level.f_46430_);
        // The lookup can return null, and then the player is left where they arrived.
        if (endLevel == null) return;

        RandomEndSpawn.LOGGER.info("Random End Spawn triggered for {}", player.m_7755_().getString());

        // If player already has the configured milestone, optionally treat vanilla spawn as normal.
        if (RandomEndSpawnConfig.COMMON.returnToNormalSpawn.get() && hasRequiredAchievement(player)) {
            return;
        }

        // The teleport is passed to execute on player.f_8924_ rather than called directly.
        player.f_8924_.execute(() -> teleportPlayerRandomly(player, endLevel));
    }

    /**
     * Parses the configured id and falls back to minecraft:end/kill_dragon when parsing gives
     * null. An id with no matching advancement returns false, so the random spawn still applies;
     * otherwise the result is m_8193_ of the player's m_8960_ entry.
     */
    private static boolean hasRequiredAchievement(ServerPlayer player) {
        String configured = RandomEndSpawnConfig.COMMON.requiredAchievement.get();
        ResourceLocation id = ResourceLocation.m_135820_(configured);

        if (id == null) {
            RandomEndSpawn.LOGGER.warn("Invalid required_achievement '{}'. Using minecraft:end/kill_dragon.", configured);
            id = ResourceLocation.fromNamespaceAndPath("minecraft", "end/kill_dragon");
        }

        Advancement advancement = player.f_8924_.m_129889_().m_136041_(id);
        if (advancement == null) {
            return false;
        }

        return player.m_8960_().m_135996_(advancement).m_8193_();
    }

    private static void teleportPlayerRandomly(ServerPlayer player, ServerLevel endLevel) {
        BlockPos target;

        if (RandomEndSpawnConfig.COMMON.spawnNearFriends.get()) {
            long currentTime = endLevel.m_46467_();
            // The window in seconds times 20, so the default of 60 gives 1200, which is compared
            // with the gap between m_46467_ readings.
            long timeWindowTicks = 20L * RandomEndSpawnConfig.COMMON.timeWindowSeconds.get();

            // A new group target is picked when none exists or the window has passed.
            // cachedSpawnTime is reset only here, so later arrivals reuse the target without
            // extending the window. For example, with a window of 1200 and a target picked at
            // 5000, an arrival at 6100 reuses it and one at 6300 picks anew.
            if (cachedGroupSpawn == null || currentTime - cachedSpawnTime > timeWindowTicks) {
                target = findSafeRandomSpawn(endLevel);
                cachedGroupSpawn = target;
                cachedSpawnTime = currentTime;
            } else {
                target = cachedGroupSpawn;
            }

            RandomSource random = endLevel.m_213780_();
            // Every arrival, including the one that picked the target, is shifted by a random x
            // and z. Only the x and z of offsetTry matter, because that column is scanned again
            // from the top.
            int offX = random.m_188503_(9) - 4;
            int offZ = random.m_188503_(9) - 4;
            BlockPos offsetTry = target.m_7918_(offX, 0, offZ);

            BlockPos safeOffset = findTopSolidWithAirAbove(endLevel, offsetTry.m_123341_(), offsetTry.m_123343_());
            // If the shifted column has no spot, the unshifted target is used.
            if (safeOffset != null) {
                target = safeOffset;
            }
        } else {
            target = findSafeRandomSpawn(endLevel);
        }

        // Places the player at the block centre (x + 0.5, z + 0.5) at the target y and keeps their
        // own m_146908_ and m_146909_ values.
        player.m_8999_(endLevel, target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
    }

    private static BlockPos findSafeRandomSpawn(ServerLevel level) {
        RandomSource random = level.m_213780_();

        // The city search comes first when enabled; a null result is logged and the distance
        // search follows.
        if (RandomEndSpawnConfig.COMMON.spawnNearCity.get()) {
            int radius = RandomEndSpawnConfig.COMMON.blocksAwayFromCity.get();
            BlockPos nearCity = findSafeSpawnNearEndCity(level, random, radius);
            if (nearCity != null) {
                return nearCity;
            }

            RandomEndSpawn.LOGGER.warn("Could not find safe End City spawn; falling back to random island spawn.");
        }

        int minDistance = RandomEndSpawnConfig.COMMON.minBlocksFromMainIsland.get();
        int maxDistance = RandomEndSpawnConfig.COMMON.maxBlocksFromMainIsland.get();
        // Both config bounds allow 1000 to 50000, so max can be below min, and the two are
        // swapped.
        if (maxDistance < minDistance) {
            int tmp = minDistance;
            minDistance = maxDistance;
            maxDistance = tmp;
        }
        // Kept at least 1 so the bound passed to m_188503_ is never zero when min equals max; the
        // defaults give 2000.
        int range = Math.max(1, maxDistance - minDistance);

        // After 100 columns without a spot, a platform is built instead.
        for (int attempt = 0; attempt < 100; attempt++) {
            int distX = minDistance + random.m_188503_(range);
            int distZ = minDistance + random.m_188503_(range);

            if (random.m_188499_()) distX = -distX;
            if (random.m_188499_()) distZ = -distZ;

            // Snaps each distance to the start of its 16-block chunk before a random in-chunk
            // offset is added. The arithmetic shift floors negatives, so -1234 gives chunk -78 and
            // base -1248, while 1234 gives 77 and 1232.
            int chunkX = distX >> 4;
            int chunkZ = distZ >> 4;

            int blockX = (chunkX << 4) + random.m_188503_(16);
            int blockZ = (chunkZ << 4) + random.m_188503_(16);

            BlockPos safe = findTopSolidWithAirAbove(level, blockX, blockZ);
            if (safe != null) {
                return safe;
            }
        }

        return buildFallbackPlatform(level);
    }

    /**
     * Tries up to 25 random origins whose coordinates start at 1200, with a draw bounded by 5800
     * and a sign chosen by m_188499_. Each origin goes to m_215011_ with 128 and false, and a null
     * result skips it. Around a found city, up to 40 columns are tried, so at most 1000 scans run
     * before null is returned.
     */
    private static BlockPos findSafeSpawnNearEndCity(ServerLevel level, RandomSource random, int radius) {
        int minDistance = 1200;
        int maxDistance = 7000;

        for (int searchAttempt = 0; searchAttempt < 25; searchAttempt++) {
            int ox = minDistance + random.m_188503_(maxDistance - minDistance);
            int oz = minDistance + random.m_188503_(maxDistance - minDistance);
            if (random.m_188499_()) ox = -ox;
            if (random.m_188499_()) oz = -oz;

            BlockPos origin = new BlockPos(ox, 64, oz);
            BlockPos cityPos = level.m_215011_(END_CITY_TAG, origin, 128, false);

            if (cityPos == null) {
                continue;
            }

            for (int offsetAttempt = 0; offsetAttempt < 40; offsetAttempt++) {
                // Drawing with bound 2*radius+1 and subtracting radius centres the spread on the
                // city; the default radius of 150 gives a bound of 301.
                int x = cityPos.m_123341_() + random.m_188503_((radius * 2) + 1) - radius;
                int z = cityPos.m_123343_() + random.m_188503_((radius * 2) + 1) - radius;

                BlockPos safe = findTopSolidWithAirAbove(level, x, z);
                if (safe != null) {
                    return safe;
                }
            }
        }

        return null;
    }

    /**
     * Scans y from 255 down to 31 and returns the position above the first block whose state
     * passes m_280296_ while m_46859_ accepts the position above it. Returns null when no y
     * qualifies, which includes ground that lies only below 31.
     */
    private static BlockPos findTopSolidWithAirAbove(ServerLevel level, int x, int z) {
        for (int y = 255; y > 30; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(pos);
            if (state.m_280296_() && level.m_46859_(pos.m_7494_())) {
                return pos.m_7494_();
            }
        }

        return null;
    }

    /**
     * Last resort at the fixed point (1500, 70, 0): sets the 3x3 layer at y 69 under it to
     * Blocks.f_50080_ with flag 3 and returns the point standing on it. Blocks at y 70 and above
     * are left as they are.
     */
    private static BlockPos buildFallbackPlatform(ServerLevel level) {
        BlockPos fallback = new BlockPos(1500, 70, 0);

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                level.m_7731_(fallback.m_7918_(dx, -1, dz), Blocks.f_50080_.m_49966_(), 3);
            }
        }

        return fallback;
    }
}
