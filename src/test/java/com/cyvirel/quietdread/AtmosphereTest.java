/*
 * Tests the mod's periodic atmosphere check, driven through TestWorld. It covers when a check
 * runs, which chance applies by time and height, the event forced after a silence, what each curse
 * roll does, and how a mob freeze ends. Each test opens a fresh world whose config holds only the
 * keys it passes, and then adds a player. TestWorld.check installs a Rolls source on the level so
 * the event's random answers are fixed. weighted reads the effects and then clears them, so no
 * assertion sees effects left by an earlier check.
 */
package com.cyvirel.quietdread;

import static com.cyvirel.quietdread.TestWorld.check;
import static com.cyvirel.quietdread.TestWorld.open;
import static com.cyvirel.quietdread.TestWorld.output;
import static com.cyvirel.quietdread.TestWorld.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.function.IntFunction;

import com.cyvirel.quietdread.TestWorld.Rolls;
import com.cyvirel.quietdread.world.QuietDreadWorldData;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Game;
import standin.Host;

class AtmosphereTest {
    /**
     * True if MobEffects.f_19597_ is active. It then clears all effects, so a second call in a row
     * gives false.
     */
    private static boolean weighted(ServerPlayer player) {
        boolean weighted = player.getActiveEffects().containsKey(MobEffects.f_19597_);
        player.getActiveEffects().clear();
        return weighted;
    }

    @Test
    void checkRunsAtEndOnTheIntervalAndNotOnACleansedOverworld() throws Exception {
        Game game = open("dayEventChancePerCheck = 1.0");
        ServerPlayer player = player(game);
        // If either tick below ran a check, roll 1 would fire the effect and the first assertion
        // would fail.
        player.m_284548_().f_46441_ = new Rolls(1, 1);
        // Tick 200 falls on the default 100-tick interval but is posted at START. Tick 220 is
        // posted at END but is off the interval.
        player.f_19797_ = 200;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        player.f_19797_ = 220;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertFalse(weighted(player));
        check(player, new Rolls(1));
        assertTrue(weighted(player));
        // Once the Overworld is marked cleansed, the same roll does nothing.
        QuietDreadWorldData.get(player.m_284548_()).setOverworldCleansed(true);
        check(player, new Rolls(1));
        assertFalse(weighted(player));
    }

    @Test
    void withoutDaytimeEventsABrightSurfaceByDayIsSpared() throws Exception {
        Game game = open("dayEventChancePerCheck = 1.0", "nightEventChancePerCheck = 1.0", "allowDaytimeEvents = false");
        ServerPlayer player = player(game);
        // At the world's starting time the surface player is spared. At 7000 and 20000 the event
        // fires, and the chance test reads both of those times as night.
        check(player, new Rolls(1));
        assertFalse(weighted(player));
        game.run("time 7000");
        check(player, new Rolls(1));
        assertTrue(weighted(player));
        game.run("time 20000");
        check(player, new Rolls(1));
        assertTrue(weighted(player));
    }

    @Test
    void chanceIsTheCaveOneUndergroundThenTheNightOneThenTheDayOne() throws Exception {
        List<String> chances = List.of("dayEventChancePerCheck", "nightEventChancePerCheck", "caveEventChancePerCheck");
        // Rows are {day time, y, index of the key that fires}. For example, {7000, 48, 2} means
        // only the cave key applies at height 48, while the surface at 7000 uses the night key.
        long[][] places = {{0, 64, 0}, {7000, 64, 1}, {7000, 48, 2}, {20000, 64, 1}};
        for (int chance = 0; chance < 3; chance++) {
            Game game = open(chances.get(chance) + " = 1.0");
            ServerPlayer player = player(game);
            for (int place = 0; place < places.length; place++) {
                game.server().overworld.setDayTime(places[place][0]);
                player.m_6034_(0.5D, places[place][1], 0.5D);
                check(player, new Rolls(1));
                assertEquals(chance == places[place][2], weighted(player), chances.get(chance) + " at place " + place);
            }
        }
    }

    @Test
    void anEventIsForcedOnceMaxSilenceTicksHavePassed() throws Exception {
        // All chances are 0.0, so any output can come only from the silence limit.
        Game game = open("checkIntervalTicks = 20", "maxSilenceTicks = 40", "dayEventChancePerCheck = 0.0",
            "nightEventChancePerCheck = 0.0", "caveEventChancePerCheck = 0.0");
        ServerPlayer player = player(game);
        ServerLevel level = game.server().overworld;
        IntFunction<List<String>> ticks = count -> output(() -> {
            for (int i = 0; i < count; i++) {
                level.tick();
                player.m_8119_();
            }
        });
        // The first check, at tick 20, starts the count; at tick 60 an event is forced, and that restarts it.
        assertEquals(List.of(), ticks.apply(59));
        assertFalse(ticks.apply(1).isEmpty());
        // The next forced event comes 40 ticks after the restart, at tick 100: 39 silent ticks,
        // then output on the 40th.
        assertEquals(List.of(), ticks.apply(39));
        assertFalse(ticks.apply(1).isEmpty());
    }

    @Test
    void eachOutcomeOfTheCurseRoll() throws Exception {
        Game game = open("dayEventChancePerCheck = 1.0");
        ServerLevel level = game.server().overworld;
        ServerPlayer player = player(game);
        assertTrue(output(() -> check(player, new Rolls(0))).get(0).startsWith("[SOUND]"));

        check(player, new Rolls(1));
        // Roll 1 adds MobEffects.f_19613_ for 240 ticks beside the weighting effect.
        assertEquals(240, player.getActiveEffects().get(MobEffects.f_19613_).getDuration());
        assertTrue(weighted(player));

        // Roll 2 adds MobEffects.f_216964_ and drops health to 19.0. At 6.0 health the same roll
        // leaves health unchanged.
        check(player, new Rolls(2));
        assertTrue(player.getActiveEffects().containsKey(MobEffects.f_216964_));
        assertEquals(19.0F, player.m_21223_());
        player.m_21153_(6.0F);
        check(player, new Rolls(2));
        assertEquals(6.0F, player.m_21223_());

        // Roll 3's log line reads tag, x, y, z, block id. Those coordinates find the oak sign,
        // whose two text objects share one of seven first lines.
        String sign = output(() -> check(player, new Rolls(3))).get(0);
        String[] at = sign.split(" ");
        assertEquals("minecraft:oak_sign", at[4]);
        SignBlockEntity entity = (SignBlockEntity) level.m_7702_(new BlockPos(Integer.parseInt(at[1]), Integer.parseInt(at[2]), Integer.parseInt(at[3])));
        String message = entity.m_277142_().m_277138_(0, false).getString();
        assertTrue(List.of("Unnamed", "I see uu", "Watching you", "Hunt", "Stop the mining", "!!!!!!!!!!!!!!!!!!!!!", "444444").contains(message));
        assertEquals(message, entity.m_277159_().m_277138_(0, false).getString());

        // Roll 16 places one of five natural blocks within 3 of the player's column at x 0.5, z
        // 0.5.
        String[] block = output(() -> check(player, new Rolls(16))).get(0).split(" ");
        assertTrue(List.of("minecraft:stone", "minecraft:cobblestone", "minecraft:gravel", "minecraft:dirt", "minecraft:grass_block").contains(block[4]));
        assertTrue(Math.abs(Integer.parseInt(block[1])) <= 3 && Math.abs(Integer.parseInt(block[3])) <= 3);

        // Roll 20 logs exactly 30 dirt placements. Roll 21, with nextBoolean answering false, logs
        // exactly 27 bricks.
        assertEquals(30, output(() -> check(player, new Rolls(20))).stream().filter(line -> line.endsWith("minecraft:dirt")).count());
        Rolls bricks = new Rolls(21);
        bricks.nextBoolean = false;
        assertEquals(27, output(() -> check(player, bricks)).stream().filter(line -> line.endsWith("minecraft:bricks")).count());

        check(player, new Rolls(8));
        assertEquals(1.6D, player.m_20184_().f_82480_);
        assertTrue(player.f_19864_ && player.getActiveEffects().containsKey(MobEffects.f_19591_));

        ItemStack egg = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("quietdread", "fallen_spawn_egg")), 1);
        player.m_21008_(InteractionHand.MAIN_HAND, egg);
        check(player, new Rolls(10));
        assertTrue(player.m_21205_().isEmpty() && player.m_21206_().m_41720_() == egg.m_41720_());

        assertEquals(3, output(() -> check(player, new Rolls(22))).stream()
            .filter("[CLIENT CHAT] OpenGL Error: 1281 (Invalid value) (YELLOW)"::equals).count());
        // Roll 23 sets and saves render distance 4. Options.m_92169_ as shown writes only that
        // key, so options.txt holds that one line.
        check(player, new Rolls(23));
        assertEquals(4, Minecraft.m_91087_().f_91066_.m_231984_().get());
        assertEquals("renderDistance:4", Files.readString(Host.runDir.resolve("options.txt")).trim());

        assertTrue(output(() -> check(player, new Rolls(24))).stream().noneMatch(line -> line.startsWith("[BLOCK]")));
        assertTrue(QuietDreadWorldData.get(level).getInfectedSculk().isEmpty());
    }

    @Test
    void mobFreezeHoldsNearbyMobsThenGivesAiBackToThoseThatHadIt() throws Exception {
        Game game = open("dayEventChancePerCheck = 1.0");
        ServerLevel level = game.server().overworld;
        ServerPlayer player = player(game);
        game.run("summon minecraft:zombie 5 64 0");
        game.run("summon minecraft:zombie 0 64 5");
        game.run("summon minecraft:zombie 20 64 0");
        // The indices follow summon order: two zombies near the player and one at x 20. The second
        // zombie starts with m_21557_(true).
        List<Mob> mobs = level.getEntities().stream().map(Mob.class::cast).toList();
        mobs.get(1).m_21557_(true);
        check(player, new Rolls(6));
        // Roll 6 freezes the first zombie but not the far one. It gives the first zombie
        // MobEffects.f_19597_ at amplifier 20 for 400 ticks.
        assertTrue(mobs.get(0).m_21525_() && !mobs.get(2).m_21525_());
        assertEquals(20, mobs.get(0).getActiveEffects().get(MobEffects.f_19597_).getAmplifier());
        assertEquals(400, mobs.get(0).getActiveEffects().get(MobEffects.f_19597_).getDuration());
        mobs.get(0).m_20334_(1.0D, 0.0D, 1.0D);
        level.tick();
        assertEquals(0.0D, mobs.get(0).m_20184_().f_82479_);
        game.server().nether.tick();
        // After 401 overworld ticks since the freeze, m_21525_ is false again for the first
        // zombie. It stays true for the second, which had it before.
        for (int i = 0; i < 400; i++) {
            level.tick();
        }
        assertFalse(mobs.get(0).m_21525_());
        assertTrue(mobs.get(1).m_21525_());
    }
}
