/*
 * Tests world-level behaviour: the console game's commands, placing the fallen structure once its
 * chunk has loaded, rewards for signs bearing the correct codes, and saving and loading
 * QuietDreadWorldData. run collects the log lines of several commands. signCheck posts one END
 * player tick at tick 20, when these tests expect the sign scan to run. Reopening with Game.open
 * on the run folder shows what survived a save.
 */
package com.cyvirel.quietdread;

import static com.cyvirel.quietdread.TestWorld.open;
import static com.cyvirel.quietdread.TestWorld.output;
import static com.cyvirel.quietdread.TestWorld.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.cyvirel.quietdread.item.QuietDreadItems;
import com.cyvirel.quietdread.world.QuietDreadWorldData;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import standin.Game;
import standin.Host;

class WorldTest {
    private static List<String> run(Game game, String... commands) {
        return output(() -> Arrays.stream(commands).forEach(game::run));
    }

    private static List<String> signCheck(ServerPlayer player) {
        player.f_19797_ = 20;
        return output(() -> MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player)));
    }

    @Test
    void consoleGameRunsThePlayersCommands() throws Exception {
        Game game = open();
        List<String> lines = run(game, "give quietdread:fallen_spawn_egg", "use 3 63 3", "look", "tick 200");
        assertTrue(lines.contains("[RENDER] quietdread:fallen_apparition at 3.50 64.00 3.50 health 500.0 no-AI effects [] "
            + "texture quietdread:textures/entity/fallen.png colour 0.05 0.05 0.05 1.0"), lines.toString());
        // An unknown command throws rather than being ignored.
        assertThrows(IllegalArgumentException.class, () -> game.run("jump"));
    }

    @Test
    void gridStructureIsPlacedOnceItsChunksAreLoadedAndNeverAgain() throws Exception {
        Game game = open();
        ServerLevel level = game.server().overworld;
        // Chunk (125, -188) spans x 2000 to 2015 and z -3008 to -2993, so it holds the site at
        // 2000, -3000. Loading it and ticking places nothing yet; after the teleport and a tick,
        // the structure is placed.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(new ChunkAccess(new ChunkPos(125, -188)), level));
        assertEquals(List.of(), run(game, "tick 1"));
        // Only lines naming x 2000 are kept: the block at the site cleared to air, then a
        // structure of size 1 1 1.
        assertEquals(List.of("[BLOCK] 2000 65 -3000 minecraft:air", "[STRUCTURE] quietdread:fallenstruct at 2000 65 -3000 size 1 1 1"),
            run(game, "tp 2000 64 -3000", "tick 1").stream().filter(line -> line.contains("2000 ")).toList());
        assertEquals(1, run(game, "tp -1000 64 0", "tick 1").stream().filter(line -> line.startsWith("[STRUCTURE]")).count());
        // The site at -1000 is recorded by its x and z, with y 0.
        assertTrue(QuietDreadWorldData.get(level).hasPlacedFallenStructure(new BlockPos(-1000, 0, 0)));
        run(game, "save");
        Game again = Game.open(Host.runDir);
        // After the save and reopen, visiting both sites places nothing again.
        assertEquals(List.of(), run(again, "tp 2000 64 -3000", "tick 1", "tp -1000 64 0", "tick 1").stream()
            .filter(line -> line.startsWith("[STRUCTURE]")).toList());
    }

    @Test
    void correctCodesSignRewardsOncePerSignOnEitherSide() throws Exception {
        Game game = open();
        ServerPlayer player = player(game);
        // A sign bearing the codes earns one Correct Codes item and a chat line. A second scan of
        // the same sign gives nothing.
        run(game, "sign 2 64 2 TBSCTBEI3| @@@@@ |@@@@@|264");
        assertEquals(List.of("[CHAT] " + player + ": You received Correct Codes."), signCheck(player));
        assertEquals("[quietdread:correct_codes x1]", player.m_150109_().toString());
        assertEquals(List.of(), signCheck(player));

        // Every inventory slot is filled, so the second reward cannot go into it and is spawned as
        // an item entity instead.
        Arrays.fill(player.m_150109_().items, new ItemStack(QuietDreadItems.FALLEN_SPAWN_EGG.get(), 1));
        ServerLevel level = game.server().overworld;
        BlockPos back = new BlockPos(-2, 64, -2);
        level.m_7731_(back, Blocks.f_50095_.m_49966_(), 3);
        SignBlockEntity sign = (SignBlockEntity) level.m_7702_(back);
        // This sign carries the codes without the separators and spaces, set through m_277159_ and
        // m_276956_, and it still counts.
        sign.m_276956_(sign.m_277159_().m_276913_(0, Component.m_237113_("TBSCTBEI3@@@@@@@@@@264")), false);
        assertTrue(signCheck(player).get(0).startsWith("[SPAWN] minecraft:item"));
    }

    @Test
    void worldDataComesBackAfterSaveAndLoad() throws Exception {
        Game game = open();
        QuietDreadWorldData data = QuietDreadWorldData.get(game.server().overworld);
        data.addInfected(new BlockPos(1, 2, 3));
        data.addPlacedFallenStructure(new BlockPos(1000, 0, -1000));
        data.addRedeemedCodeSign(new BlockPos(-4, 5, 6));
        data.setOverworldCleansed(true);
        run(game, "save");
        // All four kinds of data come back after a save and reopen.
        QuietDreadWorldData loaded = QuietDreadWorldData.get(Game.open(Host.runDir).server().overworld);
        assertTrue(loaded.isInfected(new BlockPos(1, 2, 3)) && loaded.hasPlacedFallenStructure(new BlockPos(1000, 0, -1000)));
        assertTrue(loaded.hasRedeemedCodeSign(new BlockPos(-4, 5, 6)) && loaded.isOverworldCleansed());
        // Loading an empty tag gives data with nothing recorded and the Overworld not cleansed.
        QuietDreadWorldData blank = QuietDreadWorldData.load(new CompoundTag());
        assertTrue(blank.getInfectedSculk().isEmpty() && !blank.isOverworldCleansed());
        assertFalse(blank.hasPlacedFallenStructure(new BlockPos(1000, 0, -1000)) || blank.hasRedeemedCodeSign(new BlockPos(-4, 5, 6)));
    }
}
