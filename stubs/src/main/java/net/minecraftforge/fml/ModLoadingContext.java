// Stand-in for Forge's ModLoadingContext: answers for the mod being constructed.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import standin.Host;

public final class ModLoadingContext {
    private static final ModLoadingContext CONTEXT = new ModLoadingContext();
    public String modId;

    public static ModLoadingContext get() {
        return CONTEXT;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Path file = Host.runDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase() + ".toml");
        Host.configs.put(file, spec);
        // Loads at once; Forge defers loading to its config-loading stage.
        spec.load(file);
    }
}
