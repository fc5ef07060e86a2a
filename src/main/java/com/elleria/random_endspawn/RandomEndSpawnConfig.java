/*
 * Defines the common config that EndEntryHandler reads through COMMON: spawn distance bounds, the
 * advancement that ends random spawning, End City proximity and the group time window. The static
 * block builds COMMON on the builder before calling build() for COMMON_SPEC, because each define
 * must be on the builder before build() for the spec to contain it. RandomEndSpawn registers the
 * spec.
 */
package com.elleria.random_endspawn;

import net.minecraftforge.common.ForgeConfigSpec;

public class RandomEndSpawnConfig {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        COMMON = new Common(builder);
        COMMON_SPEC = builder.build();
    }

    public static class Common {
        public final ForgeConfigSpec.IntValue minBlocksFromMainIsland;
        /**
         * Has the same allowed range as the minimum, so a file can set it lower; the handler then
         * swaps the two.
         */
        public final ForgeConfigSpec.IntValue maxBlocksFromMainIsland;
        public final ForgeConfigSpec.BooleanValue returnToNormalSpawn;
        public final ForgeConfigSpec.ConfigValue<String> requiredAchievement;

        public final ForgeConfigSpec.BooleanValue spawnNearCity;
        public final ForgeConfigSpec.IntValue blocksAwayFromCity;

        public final ForgeConfigSpec.BooleanValue spawnNearFriends;
        public final ForgeConfigSpec.IntValue timeWindowSeconds;

        public Common(ForgeConfigSpec.Builder builder) {
            // Each push opens a named section of keys and must be closed by pop before the next
            // section starts.
            builder.push("general options");
            minBlocksFromMainIsland = builder
                    .comment("Minimum number of blocks away from the main island you will spawn")
                    .comment("Anything less than 1000 blocks away will mainly be void")
                    .comment("Default: 1000")
                    .defineInRange("min_blocks_from_main_island", 1000, 1000, 50000);

            maxBlocksFromMainIsland = builder
                    .comment("Maximum number of blocks away from the main island you will spawn")
                    .comment("Default: 3000")
                    .defineInRange("max_blocks_from_main_island", 3000, 1000, 50000);

            returnToNormalSpawn = builder
                    .comment("If true, after getting a configurable achievement this mod will stop spawning you away from the main island")
                    .define("return_to_normal_spawn", true);

            // Stored as plain text with no format check. The handler parses it at each check and
            // falls back to minecraft:end/kill_dragon when parsing gives null.
            requiredAchievement = builder
                    .comment("The advancement required to disable the random spawn mechanic and instead spawn on the main island")
                    .comment("Example: minecraft:end/kill_dragon")
                    .define("required_achievement", "minecraft:end/kill_dragon");
            builder.pop();

            builder.push("end city spawn options");
            spawnNearCity = builder
                    .comment("If true, instead of a completely random spawn, you will instead spawn within a configured range of an End City")
                    .define("spawn_near_a_city", true);

            // Used as the half-width of the square searched around a found city, so the maximum of
            // 1000 allows a span of up to 2001 blocks on each axis.
            blocksAwayFromCity = builder
                    .comment("Number of blocks away from an End City you can spawn")
                    .comment("Default: 150")
                    .defineInRange("blocks_away_from_city", 150, 1, 1000);
            builder.pop();

            builder.push("friend spawn options");
            spawnNearFriends = builder
                    .comment("If true, players who enter the End within a time window will spawn together")
                    .define("spawn_near_friends", true);

            // The handler multiplies this by 20, so the allowed range of 1 to 3600 becomes 20 to
            // 72000 in its comparison.
            timeWindowSeconds = builder
                    .comment("Amount of time (in seconds) that your friends have to go to the End with you")
                    .comment("Default: 60")
                    .defineInRange("time_window", 60, 1, 3600);
            builder.pop();
        }
    }
}
