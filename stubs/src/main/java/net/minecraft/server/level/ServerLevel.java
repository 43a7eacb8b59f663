// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType) {
        super(dimension, dimensionType);
        this.server = server;
        // The nether's data goes under dimensions/minecraft/the_nether/data here, while Minecraft
        // keeps it under DIM-1/data.
        String folder = dimension == Level.f_46428_ ? "data" : "dimensions/" + dimension.toString().replace(':', '/') + "/data";
        this.dataStorage = new DimensionDataStorage(server.worldDir.resolve(folder));
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public Entity m_8791_(UUID uuid) {
        return Stream.concat(entities.stream(), players.stream()).filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() {
        // Returns a copy, unlike Minecraft, which hands out its live player list.
        return (List<ServerPlayer>) (List<?>) List.copyOf(players);
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        loadChunksAround(player);
    }
}
