// Stand-in for Minecraft's StructureTemplateManager: reads data/<ns>/structures/<path>.nbt from the class path.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplateManager {
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        String path = "data/" + id.namespace() + "/structures/" + id.path() + ".nbt";
        // Each call reads the file again, where Minecraft caches loaded templates.
        try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return Optional.empty();
            }
            CompoundBinaryTag root = BinaryTagIO.readCompressedInputStream(in);
            ListBinaryTag size = root.getList("size");
            // Only each palette entry's Name is read, so block properties are dropped.
            List<BlockState> palette = root.getList("palette").stream()
                .map(entry -> Blocks.byId(((CompoundBinaryTag) entry).getString("Name")).m_49966_()).toList();
            Map<BlockPos, BlockState> blocks = new HashMap<>();
            for (BinaryTag entry : root.getList("blocks")) {
                CompoundBinaryTag block = (CompoundBinaryTag) entry;
                ListBinaryTag pos = block.getList("pos");
                blocks.put(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(block.getInt("state")));
            }
            return Optional.of(new StructureTemplate(id, new Vec3i(size.getInt(0), size.getInt(1), size.getInt(2)), blocks));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
