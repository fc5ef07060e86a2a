// Stands in for Forge's ModLoadingContext.
package net.minecraftforge.fml;

import java.io.IOException;
import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ForgeConfigSpec common;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * type is ignored and each call replaces the last spec; Forge keeps every registered config.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        common = spec;
    }

    public void loadConfigs(Path folder, String modId) throws IOException {
        common.load(folder.resolve(modId + "-common.toml"));
    }
}
