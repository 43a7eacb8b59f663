/*
 * Tests the fallen apparition: how the curse event spawns and holds it, its lifetime across save
 * and load, placing it from the spawn egg, the sculk infection it starts, and cleansing by a void
 * death. Apparitions are found within one wide box. ticks advances only the given level. Most
 * tests spawn the apparition with roll 12 and then mark the player with a roll 0 check, which lays
 * down the infected sculk.
 */
package com.cyvirel.quietdread;

import static com.cyvirel.quietdread.TestWorld.check;
import static com.cyvirel.quietdread.TestWorld.open;
import static com.cyvirel.quietdread.TestWorld.output;
import static com.cyvirel.quietdread.TestWorld.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.cyvirel.quietdread.TestWorld.Rolls;
import com.cyvirel.quietdread.entity.FallenApparitionEntity;
import com.cyvirel.quietdread.entity.QuietDreadEntities;
import com.cyvirel.quietdread.item.QuietDreadItems;
import com.cyvirel.quietdread.world.QuietDreadWorldData;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import standin.Game;

class FallenTest {
    /**
     * Spans x and z from -1000 to 1000 and y from -100 to 400. This is wide enough to catch the
     * apparitions these tests make.
     */
    private static final AABB EVERYWHERE = new AABB(-1000, -100, -1000, 1000, 400, 1000);

    private static List<FallenApparitionEntity> apparitions(ServerLevel level) {
        return level.m_45976_(FallenApparitionEntity.class, EVERYWHERE);
    }

    private static void ticks(ServerLevel level, int count) {
        for (int i = 0; i < count; i++) {
            level.tick();
        }
    }

    @Test
    void eventApparitionSpawnsNearbyMarksThePlayerStandsStillAndExpires() throws Exception {
        ServerPlayer player = player(open("dayEventChancePerCheck = 1.0"));
        ServerLevel level = player.m_284548_();
        check(player, new Rolls(12));
        FallenApparitionEntity fallen = apparitions(level).get(0);
        BlockPos at = fallen.m_20183_();
        assertTrue(at.m_203195_(player.m_20182_(), 16.5D) && !at.m_203195_(player.m_20182_(), 4.0D), at.toString());
        assertTrue(fallen.m_21525_());
        // After one tick the pushed apparition has no horizontal speed and does not rise.
        fallen.m_20334_(1.0D, 0.5D, 1.0D);
        level.tick();
        assertEquals(0.0D, fallen.m_20184_().f_82479_);
        assertTrue(fallen.m_20184_().f_82480_ <= 0.0D);
        // A roll 0 check after the spawn places a sculk catalyst, the mark the later tests rely
        // on.
        assertTrue(output(() -> check(player, new Rolls(0))).stream().anyMatch(line -> line.endsWith("minecraft:sculk_catalyst")));
        // The event lifetime is 360 ticks: the tick above, 358 more, and the one below that
        // removes it.
        ticks(level, 358);
        assertFalse(fallen.isRemoved());
        level.tick();
        assertTrue(fallen.isRemoved());
    }

    @Test
    void remainingLifetimeSurvivesSaveAndLoadAndNoLifetimeNeverExpires() throws Exception {
        Game game = open();
        ServerLevel level = game.server().overworld;
        FallenApparitionEntity timed = QuietDreadEntities.FALLEN_APPARITION.get().m_20615_(level);
        // This apparition gets a 100-tick lifetime and 400 health to tell it apart. The one
        // summoned at 30.5 64 30.5 gets no lifetime.
        timed.setEventLifetimeTicks(100);
        timed.m_21153_(400.0F);
        level.m_7967_(timed);
        game.run("summon quietdread:fallen_apparition 30.5 64 30.5");
        ticks(level, 40);
        game.run("save");
        // Reopening from the saved folder brings both apparitions back, the timed one first with
        // its 400 health.
        ServerLevel reopened = Game.open(game.server().worldDir.getParent()).server().overworld;
        assertEquals(2, apparitions(reopened).size());
        assertEquals(400.0F, apparitions(reopened).get(0).m_21223_());
        // 40 ticks before the save plus 60 after make 100, so the timed apparition goes on the
        // 60th tick. The untimed one stays through 1000 more.
        ticks(reopened, 59);
        assertEquals(2, apparitions(reopened).size());
        reopened.tick();
        assertEquals("30.50 64.00 30.50", apparitions(reopened).get(0).m_20182_().toString());
        ticks(reopened, 1000);
        assertEquals(1, apparitions(reopened).size());
    }

    @Test
    void spawnEggPlacesAPermanentApparitionOnTheClickedFaceUsingOneEggOutsideCreative() throws Exception {
        Game game = open();
        ServerLevel level = game.server().overworld;
        game.run("give quietdread:fallen_spawn_egg 2");
        // Using an egg on the block at 3 63 3 puts the apparition on top, at y 64, centred at 3.5.
        // One of the two eggs is used up.
        game.run("use 3 63 3");
        FallenApparitionEntity fallen = apparitions(level).get(0);
        assertEquals("3.50 64.00 3.50", fallen.m_20182_().toString());
        assertTrue(fallen.m_21525_());
        assertEquals(1, game.player().m_21205_().getCount());
        game.run("creative on");
        ItemStack egg = game.player().m_21205_();
        // In creative, calling the egg item's m_6225_ on the EAST face puts the apparition one
        // block east, at 4.5 63 3.5. The count stays at 1.
        egg.m_41720_().m_6225_(new UseOnContext(level, game.player(), egg, new BlockPos(3, 63, 3), Direction.EAST));
        assertEquals("4.50 63.00 3.50", apparitions(level).get(1).m_20182_().toString());
        assertEquals(1, egg.getCount());
        // Egg-placed apparitions have no lifetime, so both remain after 1000 ticks.
        ticks(level, 1000);
        assertEquals(2, apparitions(level).size());
    }

    @Test
    void markedPlayersInfectionSpreadsEveryFortyTicksAndCannotBeBroken() throws Exception {
        Game game = open("dayEventChancePerCheck = 1.0");
        ServerPlayer player = player(game);
        ServerLevel level = player.m_284548_();
        check(player, new Rolls(12));
        check(player, new Rolls(0));
        Set<BlockPos> infected = QuietDreadWorldData.get(level).getInfectedSculk();
        // The mark lays 1 block of Blocks.f_220857_ and 4 of Blocks.f_220855_, all recorded as
        // infected.
        assertEquals(1, infected.stream().filter(pos -> level.m_8055_(pos).m_60713_(Blocks.f_220857_)).count());
        assertEquals(4, infected.stream().filter(pos -> level.m_8055_(pos).m_60713_(Blocks.f_220855_)).count());
        // Spread runs on the first tick after marking and then every 40 ticks: 39 ticks add
        // nothing, and the 40th adds more.
        level.tick();
        int spread = QuietDreadWorldData.get(level).getInfectedSculk().size();
        assertTrue(spread > 5);
        ticks(level, 39);
        assertEquals(spread, QuietDreadWorldData.get(level).getInfectedSculk().size());
        level.tick();
        assertTrue(QuietDreadWorldData.get(level).getInfectedSculk().size() > spread);
        BlockPos pos = infected.iterator().next();
        // Breaking an infected block only shows the warning and logs no block change. An
        // uninfected block at 9 63 9 turns to air.
        assertEquals(List.of("[ACTION BAR] Player: The world is slowly becoming corrupt."),
            output(() -> game.run("break " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_())));
        assertEquals(List.of("[BLOCK] 9 63 9 minecraft:air"), output(() -> game.run("break 9 63 9")));
    }

    @Test
    void dyingInTheVoidWithCorrectCodesCleansesTheOverworldForGood() throws Exception {
        Game game = open("dayEventChancePerCheck = 1.0");
        ServerPlayer player = player(game);
        ServerLevel level = player.m_284548_();
        QuietDreadWorldData data = QuietDreadWorldData.get(level);
        check(player, new Rolls(12));
        check(player, new Rolls(0));
        Set<BlockPos> infected = data.getInfectedSculk();
        ItemStack codes = new ItemStack(QuietDreadItems.CORRECT_CODES.get(), 1);
        player.m_21008_(InteractionHand.OFF_HAND, codes);
        // Three hits are expected not to cleanse: holding the codes but taking other damage, a
        // void fall without the codes, and a void fall with the codes in another level.
        player.m_6469_(level.m_269111_().m_269425_(), 100.0F);
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        player.m_21153_(20.0F);
        player.m_6469_(level.m_269111_().fellOutOfWorld(), 100.0F);
        ServerLevel nether = new ServerLevel(game.server(), ResourceKey.create("dimension", new ResourceLocation("minecraft", "the_nether")),
            new DimensionType(false, false));
        ServerPlayer there = new ServerPlayer(nether, "Elsewhere");
        there.m_21008_(InteractionHand.MAIN_HAND, codes);
        there.m_6469_(level.m_269111_().fellOutOfWorld(), 100.0F);
        assertFalse(data.isOverworldCleansed() || QuietDreadWorldData.get(nether).isOverworldCleansed());
        assertEquals(1, apparitions(level).size());

        player.m_21008_(InteractionHand.OFF_HAND, codes);
        player.m_21153_(20.0F);
        List<String> lines = output(() -> player.m_6469_(level.m_269111_().fellOutOfWorld(), 100.0F));
        // With the codes held in the Overworld, the void fall cleanses it. The infected list
        // empties, those blocks satisfy m_46859_, apparitions are gone, MobEffects.f_216964_ is
        // removed, and both Player and the tester get the chat line.
        assertTrue(data.isOverworldCleansed() && data.getInfectedSculk().isEmpty() && apparitions(level).isEmpty());
        assertTrue(infected.stream().allMatch(level::m_46859_));
        assertFalse(player.getActiveEffects().containsKey(MobEffects.f_216964_));
        assertTrue(lines.contains("[CHAT] Player: The curse has left the Overworld.") && lines.contains("[CHAT] " + player + ": The curse has left the Overworld."));
        player.getActiveEffects().clear();
        // Afterwards a roll 1 check adds no effect, and 41 ticks, more than one spread interval,
        // log nothing.
        check(player, new Rolls(1));
        assertTrue(player.getActiveEffects().isEmpty());
        assertEquals(List.of(), output(() -> ticks(level, 41)));
    }
}
