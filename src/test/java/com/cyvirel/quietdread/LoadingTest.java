/*
 * Checks what the mod registers when loaded, how its config file is read, the reply to an
 * Integrity? chat message, and how the apparition renderer sets and restores the shader colour.
 * Output is compared through the log lines that TestWorld.output collects. Registrations are
 * compared through ForgeRegistries and the host's tab and renderer tables.
 */
package com.cyvirel.quietdread;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.cyvirel.quietdread.client.FallenApparitionRenderer;
import com.cyvirel.quietdread.config.QuietDreadConfig;
import com.cyvirel.quietdread.entity.FallenApparitionEntity;
import com.cyvirel.quietdread.entity.QuietDreadEntities;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Game;
import standin.Host;

class LoadingTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation(QuietDreadMod.MOD_ID, path);
    }

    @Test
    void loaderRegistersEverythingTheModOffers() throws Exception {
        Game game = TestWorld.open();
        assertTrue(ForgeRegistries.ITEMS.getValue(id("fallen_spawn_egg")) != null && ForgeRegistries.ITEMS.getValue(id("correct_codes")) != null);
        for (String sound : List.of("ghostly_breathing", "mrdoombringerjumpscare", "sammygostosa")) {
            assertEquals(id(sound), ForgeRegistries.SOUND_EVENTS.getValue(id(sound)).location());
        }
        FallenApparitionEntity fallen = (FallenApparitionEntity) ForgeRegistries.ENTITY_TYPES.getValue(id("fallen_apparition")).m_20615_(game.server().overworld);
        // The apparition's max health and its starting health are both 500.
        assertEquals(500.0F, fallen.getMaxHealth());
        assertEquals(500.0F, fallen.m_21223_());
        // The spawn egg must be in creative tab CreativeModeTabs.f_256731_ and in no other tab.
        Host.creativeTabs.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256731_, items.contains(ForgeRegistries.ITEMS.getValue(id("fallen_spawn_egg")))));
        assertInstanceOf(FallenApparitionRenderer.class, Host.renderers.get(fallen.getType()));
        ServerPlayer player = game.player();
        // Posting the chat event alone yields only the server reply to the sender.
        assertEquals(List.of("[CHAT] Player: <Fallen> Freedom, it's partly 264ME..."),
            TestWorld.output(() -> MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, "Integrity?"))));
    }

    @Test
    void configFileChangesBehaviourAndOutOfRangeReadsAsDefault() throws Exception {
        // enabled = false blocks even a certain day event. checkIntervalTicks = 5 is out of range,
        // so the test expects 100 instead.
        Game game = TestWorld.open("enabled = false", "dayEventChancePerCheck = 1.0", "checkIntervalTicks = 5");
        assertEquals(100, QuietDreadConfig.CHECK_INTERVAL_TICKS.get());
        ServerPlayer player = TestWorld.player(game);
        TestWorld.check(player, new TestWorld.Rolls(1));
        assertFalse(player.getActiveEffects().containsKey(MobEffects.f_19597_));
        // Rewriting the config without enabled restores events. config reloads every registered
        // config file, so no restart is needed.
        TestWorld.config("dayEventChancePerCheck = 1.0");
        TestWorld.check(player, new TestWorld.Rolls(1));
        assertTrue(player.getActiveEffects().containsKey(MobEffects.f_19597_));
    }

    @Test
    void integrityGetsTheServerReplyForTheSenderAndTheClientReply() throws Exception {
        Game game = TestWorld.open();
        ServerPlayer other = TestWorld.player(game);
        // The typed message gives four lines: the grey client reply, the server reply to the
        // sender, and the chat line for each of the two players.
        assertEquals(List.of("[CLIENT CHAT] <Fallen> Freedom, it's partly 264ME... (GRAY)", "[CHAT] Player: <Fallen> Freedom, it's partly 264ME...",
            "[CHAT] Player: <Player> Integrity?", "[CHAT] " + other + ": <Player> Integrity?"), TestWorld.output(() -> game.run("chat Integrity?")));
        // Lower-case integrity? gets no reply, only the two chat lines.
        assertEquals(2, TestWorld.output(() -> game.run("chat integrity?")).size());
    }

    @Test
    void rendererDrawsTheApparitionNearlyBlackThenRestoresTheColour() throws Exception {
        Game game = TestWorld.open();
        FallenApparitionEntity fallen = QuietDreadEntities.FALLEN_APPARITION.get().m_20615_(game.server().overworld);
        MultiBufferSource.BufferSource batch = new MultiBufferSource.BufferSource();
        List<String> lines = TestWorld.output(() -> {
            ((FallenApparitionRenderer) Host.renderers.get(fallen.getType())).m_7392_(fallen, 0.0F, 1.0F, new PoseStack(), batch, 0);
            batch.m_109911_();
        });
        // The draw is expected at 0.05 for red, green and blue. Once the batch ends, the shader
        // colour must be back at 1.0 on all four channels.
        assertTrue(lines.get(0).endsWith("texture quietdread:textures/entity/fallen.png colour 0.05 0.05 0.05 1.0"), lines.toString());
        assertArrayEquals(new float[] {1.0F, 1.0F, 1.0F, 1.0F}, RenderSystem.getShaderColor());
    }
}
