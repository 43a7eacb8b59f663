// The stand-in host's console game: loads the mod, opens the overworld with one player and runs the commands read
// from standard input, one a line, until quit or end of input, then saves.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class Game {
    private final MinecraftServer server;
    private final ServerPlayer player;

    private Game(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public static void main(String[] args) throws Exception {
        Game game = open(Path.of("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                game.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Unknown or malformed command: " + line + " (" + e.getMessage() + ")");
            }
        }
        game.server.save();
    }

    /** Loads the mod, then opens the world in runDir with the player "Player" at 0.5 64 0.5. */
    public static Game open(Path runDir) throws Exception {
        Host.runDir = runDir;
        if (Host.dist == Dist.CLIENT) {
            Minecraft.start();
        }
        Loader.load();
        MinecraftServer server = new MinecraftServer(runDir.resolve("world"));
        ServerPlayer player = new ServerPlayer(server.overworld, "Player");
        player.m_6034_(0.5D, 64.0D, 0.5D);
        server.overworld.addPlayer(player);
        if (Host.dist == Dist.CLIENT) {
            Minecraft.m_91087_().f_91074_ = new LocalPlayer();
        }
        return new Game(server, player);
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player() {
        return player;
    }

    /** Runs one console command as the player would. */
    public void run(String line) {
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).trim();
        ServerLevel level = server.overworld;
        switch (words[0]) {
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    server.tick();
                }
            }
            case "chat" -> chat(rest);
            case "tp" -> {
                player.m_6034_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                level.loadChunksAround(player);
            }
            case "time" -> level.setDayTime(Long.parseLong(words[1]));
            case "give" -> player.m_21008_(InteractionHand.MAIN_HAND,
                new ItemStack(required(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(words[1])), words[1]),
                    words.length > 2 ? Integer.parseInt(words[2]) : 1));
            case "use" -> {
                ItemStack stack = player.m_21205_();
                Item item = required(stack.m_41720_(), "an item in the main hand");
                Host.say("[USE] " + item.m_6225_(new UseOnContext(level, player, stack, pos(words, 1), Direction.UP)));
            }
            case "creative" -> {
                player.m_150110_().f_35937_ = words[1].equals("on");
                if (player.m_150110_().f_35937_) {
                    Host.creativeTabs.forEach((tab, items) -> {
                        if (!items.isEmpty()) {
                            Host.say("[TAB] " + tab + " " + items.stream().map(String::valueOf).collect(Collectors.joining(" ")));
                        }
                    });
                }
            }
            case "sign" -> {
                BlockPos pos = pos(words, 1);
                level.m_7731_(pos, Blocks.f_50095_.m_49966_(), 3);
                String[] lines = line.split(" ", 5)[4].split("\\|", -1);
                SignText text = new SignText();
                for (int i = 0; i < Math.min(4, lines.length); i++) {
                    text = text.m_276913_(i, Component.m_237113_(lines[i]));
                }
                ((SignBlockEntity) level.m_7702_(pos)).m_276956_(text, true);
            }
            case "break" -> {
                BlockPos pos = pos(words, 1);
                if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, player))) {
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
            case "summon" -> {
                EntityType<?> type = required(ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(words[1])), words[1]);
                Entity entity = type.m_20615_(level);
                entity.m_6034_(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                level.m_7967_(entity);
            }
            case "fall" -> fall();
            case "block" -> Host.say("[BLOCK] " + pos(words, 1) + " " + level.m_8055_(pos(words, 1)));
            case "look" -> look();
            case "save" -> server.save();
            default -> throw new IllegalArgumentException("no such command");
        }
    }

    private void chat(String text) {
        if (Host.dist == Dist.CLIENT && MinecraftForge.EVENT_BUS.post(new ClientChatEvent(text))) {
            return;
        }
        if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, text))) {
            server.overworld.m_6907_().forEach(p -> p.m_213846_(Component.m_237113_("<" + player + "> " + text)));
        }
    }

    private void fall() {
        while (player.m_21223_() > 0.0F) {
            player.m_6469_(server.overworld.m_269111_().fellOutOfWorld(), 4.0F);
        }
        server.overworld.m_6907_().forEach(p -> p.m_213846_(Component.m_237113_(player + " fell out of the world")));
        player.m_21153_(player.getMaxHealth());
        player.getActiveEffects().clear();
        player.m_6034_(0.5D, 64.0D, 0.5D);
        server.overworld.loadChunksAround(player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void look() {
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        for (Entity entity : server.overworld.getEntities()) {
            if (entity.m_20182_().distanceTo(player.m_20182_()) <= 64.0D) {
                Host.say("[LOOK] " + entity);
                EntityRenderer renderer = Host.renderers.get(entity.getType());
                if (renderer != null) {
                    renderer.m_7392_(entity, 0.0F, 1.0F, new PoseStack(), buffer, 15728880);
                }
            }
        }
        buffer.m_109911_();
        Host.say("[LOOK] " + player + " at " + player.m_20182_() + " health " + player.m_21223_() + " effects "
            + player.getActiveEffects().values() + " main hand " + player.m_21205_() + " offhand " + player.m_21206_()
            + " inventory " + player.m_150109_());
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static <T> T required(T value, String what) {
        if (value == null) {
            throw new IllegalArgumentException("no " + what);
        }
        return value;
    }
}
