/*
 * Mod entry point: the constructor registers RandomEndSpawnConfig.COMMON_SPEC as the common config
 * and this instance on the Forge event bus. EndEntryHandler is subscribed separately through its
 * annotation and logs through LOGGER.
 */
package com.elleria.random_endspawn;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(RandomEndSpawn.MODID)
public class RandomEndSpawn {
    public static final String MODID = "random_endspawn";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RandomEndSpawn() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RandomEndSpawnConfig.COMMON_SPEC);
        MinecraftForge.EVENT_BUS.register(this);
        LOGGER.info("Random End Spawn initialized. Good luck finding your way back.");
    }
}
