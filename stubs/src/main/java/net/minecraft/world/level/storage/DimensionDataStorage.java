// Stand-in for Minecraft's DimensionDataStorage: <name>.dat files in the level's data folder, via adventure-nbt.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataDir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataDir) {
        this.dataDir = dataDir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = dataDir.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return factory.get();
            }
            try {
                CompoundBinaryTag root = BinaryTagIO.readCompressedPath(file);
                return loader.apply((CompoundTag) Tag.of(root.getCompound("data")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) {
                return;
            }
            try {
                Files.createDirectories(dataDir);
                BinaryTagIO.writeCompressedPath(CompoundBinaryTag.builder().put("data", data.m_7176_(new CompoundTag()).toBinary())
                    .put("DataVersion", IntBinaryTag.intBinaryTag(3465)).build(), dataDir.resolve(name + ".dat"));
            } catch (IOException e) {
                // A failed write throws here and stops the remaining saves, whereas Minecraft logs
                // the error and goes on.
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
