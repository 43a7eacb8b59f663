package com.cyvirel.quietdread;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import com.cyvirel.quietdread.config.QuietDreadConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Game;
import standin.Host;

/**
 * Opens worlds through the stand-in's own start (the mod is loaded once per test run) and drives the mod
 * through the events the host posts.
 */
final class TestWorld {
    private static int players;

    private TestWorld() {
    }

    /** A new world in a folder of its own, with the config file holding only the given atmosphere keys. */
    static Game open(String... configLines) throws Exception {
        Game game = Game.open(Files.createTempDirectory("quietdread"));
        config(configLines);
        return game;
    }

    static void config(String... lines) throws Exception {
        for (Path file : Host.configs.keySet()) {
            Files.writeString(file, "[atmosphere]\n" + String.join("\n", lines) + "\n");
            Host.configs.get(file).load(file);
        }
    }

    /** A new player with a name of its own, so no per-player state of earlier tests reaches it. */
    static ServerPlayer player(Game game) {
        ServerLevel level = game.server().overworld;
        ServerPlayer player = new ServerPlayer(level, "Tester" + players++);
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.addPlayer(player);
        return player;
    }

    /** One atmosphere check of the player, the level's random source answering with the given rolls. */
    static void check(ServerPlayer player, Rolls rolls) {
        player.m_284548_().f_46441_ = rolls;
        player.f_19797_ = QuietDreadConfig.CHECK_INTERVAL_TICKS.get() * 20;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    /** The lines a player would see or hear while the action runs. */
    static List<String> output(Runnable action) {
        int from = Host.log.size();
        action.run();
        return List.copyOf(Host.log.subList(from, Host.log.size()));
    }

    /** Answers nextInt with the chosen values, then with a seeded sequence; nextDouble is always 0.5. */
    static final class Rolls implements RandomSource {
        private final Deque<Integer> ints;
        private final RandomSource rest = RandomSource.create(7L);
        boolean nextBoolean = true;

        Rolls(Integer... ints) {
            this.ints = new ArrayDeque<>(List.of(ints));
        }

        @Override
        public boolean m_188499_() {
            return nextBoolean;
        }

        @Override
        public double m_188500_() {
            return 0.5D;
        }

        @Override
        public float m_188501_() {
            return rest.m_188501_();
        }

        @Override
        public int m_188503_(int bound) {
            return ints.isEmpty() ? rest.m_188503_(bound) : ints.poll();
        }
    }
}
