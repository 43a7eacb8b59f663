/*
 * Runs the server-side curse for a horror mod through Forge event handlers. Each player's tick may
 * roll one random curse event. Each level's tick thaws frozen mobs, spreads recorded sculk
 * infection and places at most one queued grid structure. Chunk loads queue structure anchors at
 * grid crossings, and breaking a recorded infected position is cancelled. A qualifying player
 * death in the Overworld cleanses it for good, and every handler checks that persisted flag first.
 * The four instance fields hold session state, while QuietDreadWorldData holds what lasts:
 * infected positions, placed anchors, redeemed signs and the cleansed flag.
 */
package com.cyvirel.quietdread.gameplay;

import com.cyvirel.quietdread.config.QuietDreadConfig;
import com.cyvirel.quietdread.entity.FallenApparitionEntity;
import com.cyvirel.quietdread.entity.QuietDreadEntities;
import com.cyvirel.quietdread.item.CorrectCodesItem;
import com.cyvirel.quietdread.item.QuietDreadItems;
import com.cyvirel.quietdread.network.QuietDreadNetwork;
import com.cyvirel.quietdread.network.packet.ClientGlitchPacket;
import com.cyvirel.quietdread.world.QuietDreadWorldData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Random curse events, block-infection spread, grid-placed structures and the one-way cleansing of
 * the Overworld. All per-session state lives in the four fields below and is not saved with the
 * world.
 */
public class DreadAtmosphereHandler {
    /**
     * checkCorrectCodesSign compares this exact string with the four trimmed lines of either sign
     * face, joined without separators.
     */
    private static final String CORRECT_CODES_SIGN_CODE = "TBSCTBEI3@@@@@@@@@@264";
    /**
     * 240 ticks, which is 12 seconds at 20 ticks per second, for every short effect applied here.
     */
    private static final int SHORT_EFFECT_TICKS = 240;
    /**
     * Replaces only the player's vertical motion; the horizontal motion is kept.
     */
    private static final double LAUNCH_VELOCITY = 1.6D;
    /**
     * Passed to the apparition as its event lifetime, 18 seconds.
     */
    private static final int FALLEN_DURATION_TICKS = 360;
    /**
     * Half-width of the square searched around the player; 16 gives offsets from -16 to 16, 33
     * values per axis.
     */
    private static final int FALLEN_SPAWN_RADIUS = 16;
    /**
     * Anchor offsets run from -10 to 10 on X and Z.
     */
    private static final int STRUCTURE_RADIUS = 10;
    /**
     * Also the height that canBuildAt clears for every anchor search, so brick piles and infection
     * anchors need this much open space too.
     */
    private static final int DIRT_TOWER_HEIGHT = 30;
    /**
     * Spreading runs only when game time is a multiple of 40, so once every 2 seconds per level.
     */
    private static final int SCULK_SPREAD_INTERVAL_TICKS = 40;
    /**
     * Anchors sit where multiples of 1000 meet on X and Z, for example (1000, -2000); the origin
     * is skipped.
     */
    private static final int FALLEN_STRUCTURE_GRID = 1000;
    /**
     * How far above and below the probe findSupportedPlacement scans once both heightmap tries
     * fail.
     */
    private static final int GENERAL_PLACEMENT_VERTICAL_SCAN = 32;
    /**
     * Loaded through the server's template manager by placeGridStructure.
     */
    private static final ResourceLocation FALLEN_STRUCTURE_ID = ResourceLocation.m_214293_("quietdread", "fallenstruct");

    /**
     * playDistantSound picks one entry uniformly; an id with no registered sound falls back to the
     * cave ambience.
     */
    private static final List<ResourceLocation> EERIE_SOUNDS = List.of(
        ResourceLocation.m_214293_("minecraft", "ambient.cave"),
        ResourceLocation.m_214293_("minecraft", "entity.enderman.stare"),
        ResourceLocation.m_214293_("minecraft", "block.bell.resonate"),
        ResourceLocation.m_214293_("minecraft", "block.beacon.ambient"),
        ResourceLocation.m_214293_("minecraft", "block.sculk_sensor.clicking"),
        ResourceLocation.m_214293_("minecraft", "entity.blaze.shoot"),
        ResourceLocation.m_214293_("minecraft", "block.gravel.place"),
        ResourceLocation.m_214293_("minecraft", "block.grass.break"),
        ResourceLocation.m_214293_("minecraft", "particle.soul_escape"),
        ResourceLocation.m_214293_("quietdread", "ghostly_breathing"),
        ResourceLocation.m_214293_("quietdread", "mrdoombringerjumpscare"),
        ResourceLocation.m_214293_("quietdread", "distant_whisper")
    );
    /**
     * Written to the first line of both sign faces.
     */
    private static final List<String> SIGN_MESSAGES = List.of(
        "Unnamed",
        "I see uu",
        "Watching you",
        "Hunt",
        "Stop the mining",
        "!!!!!!!!!!!!!!!!!!!!!",
        "444444"
    );
    /**
     * placeAmbientBlock picks one default state uniformly from these.
     */
    private static final List<BlockState> AMBIENT_BLOCKS = List.of(
        Blocks.f_50069_.m_49966_(),
        Blocks.f_50652_.m_49966_(),
        Blocks.f_49994_.m_49966_(),
        Blocks.f_50493_.m_49966_(),
        Blocks.f_50440_.m_49966_()
    );
    /**
     * canInfectBlock compares the block type, so any state of these blocks counts as infectable.
     */
    private static final Set<Block> SCULK_INFECTABLE_BLOCKS = Set.of(
        Blocks.f_50069_,
        Blocks.f_50652_,
        Blocks.f_49994_,
        Blocks.f_50493_,
        Blocks.f_50440_,
        Blocks.f_152550_,
        Blocks.f_152551_,
        Blocks.f_50334_,
        Blocks.f_50228_,
        Blocks.f_50122_,
        Blocks.f_49992_,
        Blocks.f_50129_
    );

    /**
     * Keyed by mob UUID; each entry holds the thaw tick and the prior no-AI flag, so
     * updateFrozenMobs or cleanseOverworld can restore it.
     */
    private final Map<UUID, FrozenMobState> frozenMobs = new HashMap<>();
    /**
     * Filled by spawnFallen; only members can start sculk infection and get the extra 1 in 4
     * infection roll in triggerEvent.
     */
    private final Set<UUID> playersMarkedByFallen = new HashSet<>();
    /**
     * Per-dimension queue of grid anchors; the LinkedHashSet keeps arrival order and ignores an
     * anchor queued again by a repeated chunk load.
     */
    private final Map<ResourceKey<Level>, Set<BlockPos>> pendingStructurePlacements = new HashMap<>();
    /**
     * Game tick of each player's last event; a player's first check starts the count that
     * maxSilenceTicks bounds.
     */
    private final Map<UUID, Long> lastEventTicks = new HashMap<>();

    /**
     * The raw text must match exactly, case included; the reply goes only to the speaker and the
     * chat message itself goes through.
     */
    @SubscribeEvent
    public void onServerChat(ServerChatEvent event) {
        if (!"Integrity?".equals(event.getRawText())) {
            return;
        }

        event.getPlayer().m_213846_(Component.m_237113_("<Fallen> Freedom, it's partly 264ME..."));
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, after the player update, and only on the logical server.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }

        if (!QuietDreadConfig.ENABLED.get()) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // Every 20 player ticks, so once a second; it runs before the interval, cleansed and
        // darkness checks, so a code sign still pays out in a cleansed Overworld.
        if (player.f_19797_ % 20 == 0) {
            checkCorrectCodesSign(player);
        }

        // Used as a modulus, so the configured interval must be positive.
        int interval = QuietDreadConfig.CHECK_INTERVAL_TICKS.get();
        if (player.f_19797_ % interval != 0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        if (isOverworldCleansed(level)) {
            return;
        }

        if (!isVulnerableEnvironment(level, player.m_20183_())) {
            return;
        }

        // Once maxSilenceTicks have passed since the last event, one fires without the roll.
        long now = level.m_46467_();
        long lastEvent = lastEventTicks.computeIfAbsent(player.m_20148_(), ignored -> now);
        // Example with a limit of 6000: last event at 1000 and now at 7000 gives 6000 >= 6000, so
        // an event fires without the roll.
        boolean silentTooLong = now - lastEvent >= QuietDreadConfig.MAX_SILENCE_TICKS.get();
        double chance = getEventChance(level, player.m_20183_());
        // The roll fails when the random value in [0, 1) is above chance; a chance of 0.05 passes
        // about one check in twenty.
        if (!silentTooLong && level.f_46441_.m_188500_() > chance) {
            return;
        }

        triggerEvent(player, level);
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) {
            return;
        }

        if (!(event.level instanceof ServerLevel level)) {
            return;
        }

        // Thawing runs in every server level before the cleansed check, while spreading and
        // structure placement stop once the Overworld is cleansed.
        updateFrozenMobs(level);
        if (isOverworldCleansed(level)) {
            return;
        }
        spreadSculkInfection(level);
        processPendingStructurePlacements(level);
    }

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level) || level.m_5776_()) {
            return;
        }

        if (isOverworldCleansed(level)) {
            return;
        }

        // Passes the chunk's minimum block X and Z, the first of the 16 columns on each axis.
        queueGridStructure(level, event.getChunk().m_7697_().m_45604_(), event.getChunk().m_7697_().m_45605_());
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        if (isOverworldCleansed(level)) {
            return;
        }

        QuietDreadWorldData data = QuietDreadWorldData.get(level);
        // Infection is recorded by position, so the cancel applies to whatever block now stands
        // there, and the breaker gets a short status message.
        if (data.isInfected(event.getPos())) {
            event.setCanceled(true);
            event.getPlayer().m_5661_(Component.m_237113_("The world is slowly becoming corrupt."), true);
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ServerLevel level = player.m_284548_();
        // Only deaths in the Overworld can cleanse it.
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        if (isOverworldCleansed(level)) {
            return;
        }

        // Only one damage type counts; any other cause of death is ignored.
        if (!event.getSource().m_276093_(DamageTypes.f_268724_)) {
            return;
        }

        // The dying player must still hold the Correct Codes item, as checked by
        // CorrectCodesItem.isHeldBy.
        if (!CorrectCodesItem.isHeldBy(player)) {
            return;
        }

        cleanseOverworld(level, player);
    }

    private boolean isVulnerableEnvironment(ServerLevel level, BlockPos pos) {
        // When daytime events are allowed, the light and hour checks are skipped entirely.
        if (QuietDreadConfig.ALLOW_DAYTIME_EVENTS.get()) {
            return true;
        }

        // A dimension that fails the natural day-night test is always vulnerable, since the hour
        // would mean nothing there.
        if (!usesNaturalDayNight(level)) {
            return true;
        }

        int skyLight = level.m_45517_(LightLayer.SKY, pos);
        boolean underground = pos.m_123342_() <= QuietDreadConfig.MIN_CAVE_Y.get();
        boolean darkEnough = skyLight <= QuietDreadConfig.MAX_SKY_LIGHT.get();
        // Night means the hour is at or past the start hour, or before dawn at 6:00;
        // getMinecraftHour wraps to 0 at midnight.
        int hour = getMinecraftHour(level);
        boolean night = hour >= QuietDreadConfig.NIGHT_START_HOUR.get() || hour < 6;

        // Example with MIN_CAVE_Y 40 and NIGHT_START_HOUR 19: a dark spot at y 20 passes at any
        // hour, while a dark surface spot at hour 12 fails because it is neither underground nor
        // night.
        return darkEnough && (underground || night);
    }

    private double getEventChance(ServerLevel level, BlockPos pos) {
        // The cave chance wins before any hour check; unlike isVulnerableEnvironment, no light
        // test is made here.
        boolean underground = pos.m_123342_() <= QuietDreadConfig.MIN_CAVE_Y.get();
        if (underground) {
            return QuietDreadConfig.CAVE_EVENT_CHANCE_PER_CHECK.get();
        }

        // Without a natural cycle the night chance applies, matching how isVulnerableEnvironment
        // treats such levels.
        if (!usesNaturalDayNight(level)) {
            return QuietDreadConfig.NIGHT_EVENT_CHANCE_PER_CHECK.get();
        }

        int hour = getMinecraftHour(level);
        boolean night = hour >= QuietDreadConfig.NIGHT_START_HOUR.get() || hour < 6;
        if (night) {
            return QuietDreadConfig.NIGHT_EVENT_CHANCE_PER_CHECK.get();
        }

        return QuietDreadConfig.DAY_EVENT_CHANCE_PER_CHECK.get();
    }

    private boolean usesNaturalDayNight(ServerLevel level) {
        // Both dimension-type flags must be set for the level to count as having a natural day and
        // night.
        return level.m_6042_().f_63858_() && level.m_6042_().f_223549_();
    }

    private boolean isOverworldCleansed(ServerLevel level) {
        // Always false outside the Overworld, so other dimensions keep their curse after
        // cleansing.
        return level.m_46472_() == Level.f_46428_ && QuietDreadWorldData.get(level).isOverworldCleansed();
    }

    private int getMinecraftHour(ServerLevel level) {
        // Examples: day time 13000 gives 13 + 6 = 19; 18000 gives 24 % 24 = 0; 23000 gives 29 % 24
        // = 5, still night.
        long dayTime = level.m_46468_() % 24000L;
        // Day time 0 corresponds to 6:00
        return Mth.m_14107_((dayTime / 1000.0D + 6.0D) % 24.0D);
    }

    private void triggerEvent(ServerPlayer player, ServerLevel level) {
        // Recorded before the outcome is chosen, so even an event that ends as a faint sound
        // resets the silence count.
        lastEventTicks.put(player.m_20148_(), level.m_46467_());
        // Players marked by an apparition first get a 1 in 4 chance of infection instead of the
        // normal table.
        if (playersMarkedByFallen.contains(player.m_20148_()) && level.f_46441_.m_188503_(4) == 0) {
            startSculkInfection(player, level);
            return;
        }

        // 37 equally likely outcomes: sounds take 12 (case 0 and the default for 26 to 36),
        // apparitions and ambient blocks 4 each, signs 3, and the rest 1 or 2; infection only
        // works for marked players.
        switch (level.f_46441_.m_188503_(37)) {
            case 0 -> playDistantSound(player, level, 0.55F, 0.85F);
            case 1 -> applyWeight(player);
            case 2 -> stirUnease(player, level);
            case 3 -> placeEerieSign(player, level);
            case 4 -> placeEerieSign(player, level);
            case 5 -> placeEerieSign(player, level);
            case 6 -> freezeNearbyMobs(player, level);
            case 7 -> freezeNearbyMobs(player, level);
            case 8 -> launchPlayer(player, level);
            case 9 -> stirUnease(player, level);
            case 10 -> swapHandItems(player, level);
            case 11 -> swapHandItems(player, level);
            case 12 -> spawnFallen(player, level);
            case 13 -> spawnFallen(player, level);
            case 14 -> spawnFallen(player, level);
            case 15 -> spawnFallen(player, level);
            case 16 -> placeAmbientBlock(player, level);
            case 17 -> placeAmbientBlock(player, level);
            case 18 -> placeAmbientBlock(player, level);
            case 19 -> placeAmbientBlock(player, level);
            case 20 -> placeStrangeStructure(player, level);
            case 21 -> placeStrangeStructure(player, level);
            case 22 -> triggerOpenGlErrorSpam(player, level);
            case 23 -> reduceRenderDistance(player, level);
            case 24 -> startSculkInfection(player, level);
            case 25 -> startSculkInfection(player, level);
            default -> playDistantSound(player, level, 0.5F, 0.6F);
        }
    }

    private void playDistantSound(ServerPlayer player, ServerLevel level, float volume, float pitch) {
        // Pitch is raised by up to 0.15 at random so repeats don't sound identical.
        ResourceLocation soundId = EERIE_SOUNDS.get(level.f_46441_.m_188503_(EERIE_SOUNDS.size()));
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(soundId);
        // If neither the chosen sound nor the fallback is registered, nothing plays.
        if (sound == null) {
            sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.m_214293_("minecraft", "ambient.cave"));
        }

        if (sound == null) {
            return;
        }

        level.m_5594_(
            null,
            player.m_20183_(),
            sound,
            SoundSource.AMBIENT,
            volume,
            pitch + (level.f_46441_.m_188501_() * 0.15F)
        );
    }

    private void applyWeight(ServerPlayer player) {
        // MobEffectInstance arguments are duration, amplifier, ambient, particles and icon:
        // amplifier 0, no particles, icon shown.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SHORT_EFFECT_TICKS, 0, true, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, SHORT_EFFECT_TICKS, 0, true, false, true));
    }

    private void stirUnease(ServerPlayer player, ServerLevel level) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, SHORT_EFFECT_TICKS, 0, true, false, true));
        // Damage only lands above 6 health, and for 1 point, so this event can't take a player
        // below 5 health by itself.
        if (player.m_21223_() > 6.0F) {
            player.m_6469_(level.m_269111_().m_269425_(), 1.0F);
        }
        playDistantSound(player, level, 0.35F, 0.6F);
    }

    private void placeEerieSign(ServerPlayer player, ServerLevel level) {
        BlockPos signPos = findValidSignPos(player, level);
        // With no spot found, a quieter sound plays so the event still happens.
        if (signPos == null) {
            playDistantSound(player, level, 0.35F, 0.75F);
            return;
        }

        placeSingleSign(level, signPos);
        playDistantSound(player, level, 0.45F, 0.65F);
    }

    private BlockPos findValidSignPos(ServerPlayer player, ServerLevel level) {
        BlockPos origin = player.m_20183_();
        int radius = QuietDreadConfig.SIGN_RADIUS.get();

        // 64 random probes in a square of the configured radius and y offsets -3 to 3; a spot is
        // accepted only if it lies within radius + 0.5 of the player's exact position.
        for (int attempt = 0; attempt < 64; attempt++) {
            int offsetX = level.f_46441_.m_188503_(radius * 2 + 1) - radius;
            int offsetZ = level.f_46441_.m_188503_(radius * 2 + 1) - radius;
            int offsetY = level.f_46441_.m_188503_(7) - 3;
            BlockPos probe = origin.m_7918_(offsetX, offsetY, offsetZ);
            BlockPos signPos = findGroundedSignPos(level, probe);
            if (signPos != null && signPos.m_203195_(player.m_20182_(), radius + 0.5D)) {
                return signPos;
            }
        }

        // Exhaustive fallback over the box 4 blocks above and below; this pass takes the first
        // supported spot without the distance test.
        for (BlockPos candidate : BlockPos.m_121940_(
            origin.m_7918_(-radius, -4, -radius),
            origin.m_7918_(radius, 4, radius)
        )) {
            // The loop's position object is reused between iterations, so it is copied before
            // being passed on or returned.
            BlockPos signPos = findGroundedSignPos(level, candidate.m_7949_());
            if (signPos != null) {
                return signPos;
            }
        }

        return null;
    }

    private BlockPos findGroundedSignPos(ServerLevel level, BlockPos probe) {
        // Needs the spot and two blocks above it clear, with no minimum height gap from the probe.
        return findSupportedPlacement(level, probe, 2, 0);
    }

    private void placeSingleSign(ServerLevel level, BlockPos signPos) {
        BlockState signState = Blocks.f_50095_.m_49966_();
        // Flag 3 notifies neighbours and sends the change to clients.
        level.m_7731_(signPos, signState, 3);

        // The block entity is checked again in case the block could not be placed.
        if (level.m_7702_(signPos) instanceof SignBlockEntity signBlockEntity) {
            String message = randomSignMessage(level.f_46441_);
            // The same message goes on the first line of both faces; setting the text and marking
            // the entity changed lets it be saved and synced.
            SignText front = signBlockEntity.m_277142_().m_276913_(0, Component.m_237113_(message));
            SignText back = signBlockEntity.m_277159_().m_276913_(0, Component.m_237113_(message));
            signBlockEntity.m_276956_(front, true);
            signBlockEntity.m_276956_(back, false);
            signBlockEntity.m_6596_();
        }
    }

    private String randomSignMessage(RandomSource random) {
        return SIGN_MESSAGES.get(random.m_188503_(SIGN_MESSAGES.size()));
    }

    private void placeAmbientBlock(ServerPlayer player, ServerLevel level) {
        BlockPos blockPos = findAmbientBlockPos(player, level);
        if (blockPos == null) {
            playDistantSound(player, level, 0.25F, 0.9F);
            return;
        }

        BlockState state = AMBIENT_BLOCKS.get(level.f_46441_.m_188503_(AMBIENT_BLOCKS.size()));
        level.m_7731_(blockPos, state, 3);
        playDistantSound(player, level, 0.35F, 0.8F);
    }

    private BlockPos findAmbientBlockPos(ServerPlayer player, ServerLevel level) {
        BlockPos origin = player.m_20183_();
        int radius = 3;

        // 128 random probes within 3 blocks horizontally and one block up or down; spots within
        // 1.25 blocks of the player's position are rejected.
        for (int attempt = 0; attempt < 128; attempt++) {
            int offsetX = level.f_46441_.m_188503_(radius * 2 + 1) - radius;
            int offsetZ = level.f_46441_.m_188503_(radius * 2 + 1) - radius;
            int offsetY = level.f_46441_.m_188503_(3) - 1;
            BlockPos probe = origin.m_7918_(offsetX, offsetY, offsetZ);
            BlockPos pos = findGroundedDecorationPos(level, probe);
            if (pos != null && !pos.m_203195_(player.m_20182_(), 1.25D)) {
                return pos;
            }
        }

        // Exhaustive fallback over the 7×3×7 box, skipping the same close spots before any ground
        // search.
        for (BlockPos candidate : BlockPos.m_121940_(
            origin.m_7918_(-radius, -1, -radius),
            origin.m_7918_(radius, 1, radius)
        )) {
            if (candidate.m_203195_(player.m_20182_(), 1.25D)) {
                continue;
            }

            BlockPos pos = findGroundedDecorationPos(level, candidate.m_7949_());
            if (pos != null) {
                return pos;
            }
        }

        return null;
    }

    private BlockPos findGroundedDecorationPos(ServerLevel level, BlockPos probe) {
        // One block of headroom, and a minimum distance of 1, so the vertical scan skips the
        // probe's own row.
        return findSupportedPlacement(level, probe, 1, 1);
    }

    private void placeStrangeStructure(ServerPlayer player, ServerLevel level) {
        BlockPos anchor = findStructureAnchor(player, level);
        if (anchor == null) {
            playDistantSound(player, level, 0.3F, 0.7F);
            return;
        }

        // A fair coin picks the tower or the 3×3×3 pile.
        if (level.f_46441_.m_188499_()) {
            buildDirtTower(level, anchor);
        } else {
            buildBrickPile(level, anchor);
        }

        playDistantSound(player, level, 0.5F, 0.55F);
    }

    private BlockPos findStructureAnchor(ServerPlayer player, ServerLevel level) {
        BlockPos origin = player.m_20183_();

        // 96 probes at the player's height in a 21×21 square; spots within 3 blocks of the player
        // are rejected.
        for (int attempt = 0; attempt < 96; attempt++) {
            int offsetX = level.f_46441_.m_188503_(STRUCTURE_RADIUS * 2 + 1) - STRUCTURE_RADIUS;
            int offsetZ = level.f_46441_.m_188503_(STRUCTURE_RADIUS * 2 + 1) - STRUCTURE_RADIUS;
            BlockPos probe = origin.m_7918_(offsetX, 0, offsetZ);
            BlockPos pos = findStructureGroundPos(level, probe);
            if (pos != null && !pos.m_203195_(player.m_20182_(), 3.0D)) {
                return pos;
            }
        }

        return null;
    }

    private BlockPos findStructureGroundPos(ServerLevel level, BlockPos probe) {
        // Both heightmap tops are tried as the block just above the highest block of each kind.
        List<BlockPos> candidates = List.of(
            level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, probe).m_7494_(),
            level.m_5452_(Heightmap.Types.WORLD_SURFACE, probe).m_7494_()
        );

        for (BlockPos candidate : candidates) {
            BlockPos below = candidate.m_7495_();
            // A candidate needs a solid upward face below it and a 3×3×30 replaceable volume
            // before it is returned.
            if (isSupportedPlacement(level, candidate, 0)
                && level.m_8055_(below).m_60783_(level, below, Direction.UP)
                && canBuildAt(level, candidate, 3, DIRT_TOWER_HEIGHT)) {
                return candidate.m_7949_();
            }
        }

        // The fallback scan needs no headroom, but the full build volume must still be clear.
        BlockPos fallback = findSupportedPlacement(level, probe, 0, 0);
        if (fallback != null && canBuildAt(level, fallback, 3, DIRT_TOWER_HEIGHT)) {
            return fallback;
        }

        return null;
    }

    /**
     * Checks width × width × height positions, growing toward +X, +Y and +Z from base; for example
     * 3 × 3 × 30 is 270 checks, and the first block that can't be replaced ends it with false.
     */
    private boolean canBuildAt(ServerLevel level, BlockPos base, int width, int height) {
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < width; z++) {
                for (int y = 0; y < height; y++) {
                    BlockPos pos = base.m_7918_(x, y, z);
                    if (!level.m_8055_(pos).m_247087_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void buildDirtTower(ServerLevel level, BlockPos base) {
        for (int y = 0; y < DIRT_TOWER_HEIGHT; y++) {
            // Stacks the same block 30 high in one column starting at base.
            level.m_7731_(base.m_6630_(y), Blocks.f_50493_.m_49966_(), 3);
        }
    }

    private void buildBrickPile(ServerLevel level, BlockPos base) {
        // Fills a 3×3×3 cube, 27 blocks, in the +X, +Y, +Z direction from base.
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                for (int y = 0; y < 3; y++) {
                    level.m_7731_(base.m_7918_(x, y, z), Blocks.f_50076_.m_49966_(), 3);
                }
            }
        }
    }

    private void startSculkInfection(ServerPlayer player, ServerLevel level) {
        // An unmarked player only hears a faint sound.
        if (!playersMarkedByFallen.contains(player.m_20148_())) {
            playDistantSound(player, level, 0.2F, 0.8F);
            return;
        }

        BlockPos anchor = findStructureAnchor(player, level);
        if (anchor == null) {
            playDistantSound(player, level, 0.25F, 0.7F);
            return;
        }

        // The anchor gets one infected state, and each of the four horizontal neighbours gets
        // another if it is replaceable or on the infectable list.
        markInfectedBlock(level, anchor, Blocks.f_220857_.m_49966_());
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos around = anchor.m_121945_(direction);
            // Neighbours that are neither replaceable nor infectable are left alone and are not
            // recorded.
            if (!level.m_8055_(around).m_247087_() && !canInfectBlock(level.m_8055_(around))) {
                continue;
            }
            markInfectedBlock(level, around, Blocks.f_220855_.m_49966_());
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, SHORT_EFFECT_TICKS, 0, true, false, true));
        playDistantSound(player, level, 0.45F, 0.55F);
    }

    private void spreadSculkInfection(ServerLevel level) {
        if (level.m_46467_() % SCULK_SPREAD_INTERVAL_TICKS != 0L) {
            return;
        }

        QuietDreadWorldData data = QuietDreadWorldData.get(level);
        Set<BlockPos> infected = data.getInfectedSculk();
        if (infected.isEmpty()) {
            return;
        }

        // Sources are picked from a snapshot taken before this round's additions.
        List<BlockPos> sources = List.copyOf(infected);
        // Up to 8 attempts per round; with 3 infected positions there are 3, and sources are drawn
        // with replacement so one may be picked twice.
        int attempts = Math.min(8, sources.size());

        for (int i = 0; i < attempts; i++) {
            BlockPos source = sources.get(level.f_46441_.m_188503_(sources.size()));
            // A random direction, so spread can also go up or down.
            Direction direction = Direction.m_235672_(level.f_46441_);
            BlockPos target = source.m_121945_(direction);
            BlockState targetState = level.m_8055_(target);

            // An infectable block is converted; otherwise an open spot resting on a solid upward
            // face gets a third state; anything else makes the attempt do nothing.
            if (canInfectBlock(targetState)) {
                markInfectedBlock(level, target, Blocks.f_220855_.m_49966_());
            } else if (targetState.m_247087_() && level.m_8055_(target.m_7495_()).m_60783_(level, target.m_7495_(), Direction.UP)) {
                markInfectedBlock(level, target, Blocks.f_220856_.m_49966_());
            }
        }
    }

    private boolean canInfectBlock(BlockState state) {
        return SCULK_INFECTABLE_BLOCKS.contains(state.m_60734_());
    }

    private void markInfectedBlock(ServerLevel level, BlockPos pos, BlockState state) {
        // Places the block and records its position; the record is what blocks breaking and what
        // cleansing later removes.
        level.m_7731_(pos, state, 3);
        QuietDreadWorldData.get(level).addInfected(pos);
    }

    private void queueGridStructure(ServerLevel level, int chunkMinX, int chunkMinZ) {
        // Each axis must have a grid line inside this chunk; most chunks have none and return
        // early.
        Integer gridX = getGridCoordinateInsideChunk(chunkMinX);
        Integer gridZ = getGridCoordinateInsideChunk(chunkMinZ);
        if (gridX == null || gridZ == null) {
            return;
        }

        QuietDreadWorldData data = QuietDreadWorldData.get(level);
        // The anchor's Y of 0 only fills the position; placement finds the height from the
        // heightmaps later.
        BlockPos anchor = new BlockPos(gridX, 0, gridZ);
        // The grid crossing at the world origin never gets a structure.
        if (anchor.m_123341_() == 0 && anchor.m_123343_() == 0) {
            return;
        }

        // Anchors already placed in an earlier session are not queued again.
        if (data.hasPlacedFallenStructure(anchor)) {
            return;
        }

        pendingStructurePlacements.computeIfAbsent(level.m_46472_(), ignored -> new LinkedHashSet<>()).add(anchor);
    }

    private void processPendingStructurePlacements(ServerLevel level) {
        Set<BlockPos> pending = pendingStructurePlacements.get(level.m_46472_());
        // Nothing is queued for this dimension yet, or the queue has been drained.
        if (pending == null || pending.isEmpty()) {
            return;
        }

        // Only the head of the queue is tried each tick. While its 3×3 chunk area is not loaded,
        // it goes to the back, so the anchors queued behind it get their turn.
        Iterator<BlockPos> iterator = pending.iterator();
        if (!iterator.hasNext()) {
            return;
        }

        BlockPos anchor = iterator.next();
        // Moving the anchor to the back works because LinkedHashSet appends an element that is no
        // longer present.
        if (!canPlaceStructureNow(level, anchor)) {
            iterator.remove();
            pending.add(anchor);
            return;
        }

        // Removed before placing, so an anchor whose placement fails is dropped and queued again
        // only by a later chunk load.
        iterator.remove();
        placeGridStructure(level, anchor);
    }

    // The anchor chunk and all its neighbours must be loaded before placing.
    private boolean canPlaceStructureNow(ServerLevel level, BlockPos anchor) {
        // Shifting by 4 gives the chunk coordinate, flooring negatives: x -1000 gives chunk -63.
        int chunkX = anchor.m_123341_() >> 4;
        int chunkZ = anchor.m_123343_() >> 4;

        // Checks the 3×3 block of chunks centred on the anchor's chunk, 9 in all.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (!level.m_7232_(chunkX + dx, chunkZ + dz)) {
                    return false;
                }
            }
        }

        return true;
    }

    private void placeGridStructure(ServerLevel level, BlockPos anchor) {
        QuietDreadWorldData data = QuietDreadWorldData.get(level);
        // Checked again because the anchor may have been recorded since it was queued.
        if (data.hasPlacedFallenStructure(anchor)) {
            return;
        }

        StructureTemplateManager structureManager = level.m_7654_().m_236738_();
        // A template missing from the server's resources quietly skips placement.
        StructureTemplate template = structureManager.m_230407_(FALLEN_STRUCTURE_ID).orElse(null);
        if (template == null) {
            return;
        }

        BlockPos placePos = findTemplatePlacementPos(level, anchor, template);
        if (placePos == null) {
            return;
        }

        // Default place settings and flag 3; the same position is passed for both position
        // arguments.
        template.m_230328_(
            level,
            placePos,
            placePos,
            new StructurePlaceSettings(),
            level.f_46441_,
            3
        );
        // Recorded only after placement, so this anchor is never queued again in this level.
        data.addPlacedFallenStructure(anchor);
    }

    private BlockPos findTemplatePlacementPos(ServerLevel level, BlockPos anchor, StructureTemplate template) {
        BlockPos heightmapBase = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, anchor).m_7494_();
        BlockPos alternateBase = level.m_5452_(Heightmap.Types.WORLD_SURFACE, anchor).m_7494_();
        BlockPos fallbackBase = findSupportedPlacement(level, anchor, 0, 0);
        // Width comes from the template's X size and height from its Y size, each at least 1, so a
        // zero-size template still checks one block.
        Vec3i templateSize = template.m_163801_();

        // The motion-blocking heightmap top is tried first, then the world-surface top, before the
        // general search.
        for (BlockPos candidate : List.of(heightmapBase, alternateBase)) {
            if (candidate == null) {
                continue;
            }

            if (canBuildAt(level, candidate, Math.max(1, templateSize.m_123341_()), Math.max(1, templateSize.m_123342_()))) {
                return candidate.m_7949_();
            }
        }

        if (fallbackBase != null && canBuildAt(level, fallbackBase, Math.max(1, templateSize.m_123341_()), Math.max(1, templateSize.m_123342_()))) {
            return fallbackBase.m_7949_();
        }

        return null;
    }

    /**
     * Three stages: above the motion-blocking heightmap, above the world surface, then a top-down
     * scan of the probe's column within 32 blocks; the first spot that passes isSupportedPlacement
     * wins.
     */
    private BlockPos findSupportedPlacement(ServerLevel level, BlockPos probe, int requiredHeadroom, int minDistanceFromProbeY) {
        BlockPos fromHeightmap = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, probe).m_7494_();
        if (isSupportedPlacement(level, fromHeightmap, requiredHeadroom)) {
            return fromHeightmap.m_7949_();
        }

        BlockPos fromSurface = level.m_5452_(Heightmap.Types.WORLD_SURFACE, probe).m_7494_();
        if (isSupportedPlacement(level, fromSurface, requiredHeadroom)) {
            return fromSurface.m_7949_();
        }

        int minY = Math.max(level.m_141937_() + 1, probe.m_123342_() - GENERAL_PLACEMENT_VERTICAL_SCAN);
        // The upper bound leaves room for the headroom under the build limit; with a probe at y 64
        // the scan runs from 96 down to 32, clipped to the level's height range.
        int maxY = Math.min(level.m_151558_() - requiredHeadroom - 2, probe.m_123342_() + GENERAL_PLACEMENT_VERTICAL_SCAN);

        // Scanning downward returns the highest fitting spot in range first.
        for (int y = maxY; y >= minY; y--) {
            BlockPos candidate = new BlockPos(probe.m_123341_(), y, probe.m_123343_());
            // Skips rows closer than minDistanceFromProbeY; a distance of 0 skips nothing.
            if (Math.abs(candidate.m_123342_() - probe.m_123342_()) < minDistanceFromProbeY) {
                continue;
            }
            if (isSupportedPlacement(level, candidate, requiredHeadroom)) {
                return candidate.m_7949_();
            }
        }

        return null;
    }

    private boolean isSupportedPlacement(ServerLevel level, BlockPos candidate, int requiredHeadroom) {
        // Null, the bottom build row or below, and the top two rows are rejected.
        if (candidate == null || candidate.m_123342_() <= level.m_141937_() || candidate.m_123342_() >= level.m_151558_() - 1) {
            return false;
        }

        BlockPos below = candidate.m_7495_();
        // The block below must have a sturdy upward face to hold what is placed.
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
            return false;
        }

        // Checks the spot plus requiredHeadroom blocks above it; headroom 2 checks y, y + 1 and y
        // + 2, each either empty or replaceable.
        for (int dy = 0; dy <= requiredHeadroom; dy++) {
            BlockPos check = candidate.m_6630_(dy);
            BlockState state = level.m_8055_(check);
            if (!state.m_247087_() && !level.m_46859_(check)) {
                return false;
            }
        }

        return true;
    }

    // Returns the grid line crossing this 16-block chunk span, or null if none does.
    private Integer getGridCoordinateInsideChunk(int chunkMin) {
        int chunkMax = chunkMin + 15;
        // Rounds down to a multiple of 1000 and steps up once if that lies before the chunk. Span
        // 992 to 1007 gives 1000; 1008 to 1023 gives 2000, past the end, so null; -1008 to -993
        // gives -1000.
        int candidate = Math.floorDiv(chunkMin, FALLEN_STRUCTURE_GRID) * FALLEN_STRUCTURE_GRID;

        if (candidate < chunkMin) {
            candidate += FALLEN_STRUCTURE_GRID;
        }

        return candidate <= chunkMax ? candidate : null;
    }

    private void cleanseOverworld(ServerLevel level, ServerPlayer triggeringPlayer) {
        QuietDreadWorldData data = QuietDreadWorldData.get(level);
        // A second qualifying death does nothing, since the flag is already set.
        if (data.isOverworldCleansed()) {
            return;
        }

        // Only positions that still hold one of the three infected states are replaced; other
        // blocks now standing there are kept.
        for (BlockPos infectedPos : data.getInfectedSculk()) {
            BlockState state = level.m_8055_(infectedPos);
            if (!state.m_60713_(Blocks.f_220855_) && !state.m_60713_(Blocks.f_220857_) && !state.m_60713_(Blocks.f_220856_)) {
                continue;
            }

            level.m_7731_(infectedPos, Blocks.f_50016_.m_49966_(), 3);
        }

        // The records are cleared and the flag is set before the cleanup below, and every handler
        // checks that flag first.
        data.clearInfected();
        data.setOverworldCleansed(true);

        // Removes apparitions in a box 4096 blocks out from the dying player's bounding box.
        level.m_45976_(
            FallenApparitionEntity.class,
            triggeringPlayer.m_20191_().m_82400_(4096.0D)
        ).forEach(Entity::m_146870_);

        // Queued Overworld anchors are dropped; other dimensions' queues remain.
        pendingStructurePlacements.remove(Level.f_46428_);
        Iterator<Map.Entry<UUID, FrozenMobState>> iterator = frozenMobs.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, FrozenMobState> entry = iterator.next();
            Entity entity = level.m_8791_(entry.getKey());
            // Entries for mobs not found in this level stay for updateFrozenMobs to handle.
            if (!(entity instanceof Mob mob) || mob.m_9236_() != level) {
                continue;
            }

            // AI is restored only for live mobs that had it before freezing; the entry is removed
            // either way.
            if (mob.m_6084_() && !entry.getValue().hadNoAi) {
                mob.m_21557_(false);
            }
            iterator.remove();
        }

        // Each player in this level loses the four curse effects and is told the curse is gone.
        for (ServerPlayer player : level.m_6907_()) {
            player.m_21195_(MobEffects.f_216964_);
            player.m_21195_(MobEffects.f_19597_);
            player.m_21195_(MobEffects.f_19613_);
            player.m_21195_(MobEffects.f_19591_);
            player.m_213846_(Component.m_237113_("The curse has left the Overworld."));
        }
    }

    private void checkCorrectCodesSign(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        QuietDreadWorldData data = QuietDreadWorldData.get(level);
        BlockPos origin = player.m_20183_();

        // Scans a 9×7×9 box around the player, 567 positions, once a second.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-4, -3, -4), origin.m_7918_(4, 3, 4))) {
            BlockPos signPos = pos.m_7949_();
            // Redemption is per sign position in this level's data, so rewriting or replacing the
            // sign there pays nothing more.
            if (data.hasRedeemedCodeSign(signPos)) {
                continue;
            }

            if (!(level.m_7702_(signPos) instanceof SignBlockEntity sign)) {
                continue;
            }

            if (!signContainsCorrectCode(sign)) {
                continue;
            }

            ItemStack reward = new ItemStack(QuietDreadItems.CORRECT_CODES.get(), 1);
            // If the inventory can't take the item, it is dropped at the player.
            boolean inserted = player.m_150109_().m_36054_(reward);
            if (!inserted) {
                player.m_36176_(reward, false);
            }
            data.addRedeemedCodeSign(signPos);
            player.m_213846_(Component.m_237113_("You received Correct Codes."));
            // Returns after the first match, so at most one reward per check.
            return;
        }
    }

    private boolean signContainsCorrectCode(SignBlockEntity sign) {
        return signTextMatches(sign.m_277142_()) || signTextMatches(sign.m_277159_());
    }

    private boolean signTextMatches(SignText text) {
        StringBuilder builder = new StringBuilder();
        // Raw (unfiltered) lines are trimmed and joined, so the code may be split across lines
        // freely: " AB", "CD ", "", "" becomes "ABCD".
        for (int line = 0; line < 4; line++) {
            builder.append(text.m_277138_(line, false).getString().trim());
        }

        return CORRECT_CODES_SIGN_CODE.equals(builder.toString());
    }

    private void triggerOpenGlErrorSpam(ServerPlayer player, ServerLevel level) {
        // The packet goes only to this player; the client side decides what the glitch does.
        QuietDreadNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientGlitchPacket(ClientGlitchPacket.GlitchType.OPENGL_ERROR_SPAM));
        playDistantSound(player, level, 0.3F, 1.1F);
    }

    private void reduceRenderDistance(ServerPlayer player, ServerLevel level) {
        // Same delivery as the other glitch packet, plus an effect and a sound on the server side.
        QuietDreadNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientGlitchPacket(ClientGlitchPacket.GlitchType.REDUCE_RENDER_DISTANCE));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, SHORT_EFFECT_TICKS, 0, true, false, true));
        playDistantSound(player, level, 0.25F, 0.8F);
    }

    private void freezeNearbyMobs(ServerPlayer player, ServerLevel level) {
        int radius = QuietDreadConfig.MOB_FREEZE_RADIUS.get();
        int duration = QuietDreadConfig.MOB_FREEZE_DURATION_TICKS.get();
        // Example: a duration of 100 at game time 5000 gives a thaw tick of 5100.
        long endTick = level.m_46467_() + duration;

        // The radius inflates the player's bounding box, so the area is a box, not a sphere, and
        // only live mobs are taken.
        List<Mob> nearbyMobs = level.m_6443_(
            Mob.class,
            player.m_20191_().m_82400_(radius),
            mob -> mob.m_6084_()
        );

        for (Mob mob : nearbyMobs) {
            // Navigation, target and velocity are cleared before AI is switched off, so the mob
            // stops where it stands.
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
            mob.m_20334_(0.0D, 0.0D, 0.0D);
            // A mob that is already frozen keeps the AI state it had before the first freeze
            FrozenMobState previous = frozenMobs.get(mob.m_20148_());
            boolean hadNoAi = previous != null ? previous.hadNoAi() : mob.m_21525_();
            mob.m_21557_(true);
            // Amplifier 20 for the whole freeze duration, with no particles.
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 20, true, false, true));
            // Freezing again replaces the thaw tick with the new, later one.
            frozenMobs.put(mob.m_20148_(), new FrozenMobState(endTick, hadNoAi));
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, SHORT_EFFECT_TICKS, 0, true, false, true));
        // This sound is looked up directly with no null fallback, unlike playDistantSound.
        level.m_5594_(
            null,
            player.m_20183_(),
            BuiltInRegistries.f_256894_.m_7745_(ResourceLocation.m_214293_("minecraft", "block.amethyst_block.chime")),
            SoundSource.AMBIENT,
            0.8F,
            0.45F
        );
    }

    private void launchPlayer(ServerPlayer player, ServerLevel level) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, SHORT_EFFECT_TICKS, 0, true, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, SHORT_EFFECT_TICKS, 0, true, false, true));
        // Horizontal motion is kept and vertical motion is set to 1.6.
        player.m_20334_(player.m_20184_().f_82479_, LAUNCH_VELOCITY, player.m_20184_().f_82481_);
        // Marks the motion as changed, then resets the fall field before the launch sound.
        player.f_19864_ = true;
        player.f_19789_ = 0.0F;
        playDistantSound(player, level, 0.7F, 0.5F);
    }

    private void swapHandItems(ServerPlayer player, ServerLevel level) {
        // Both stacks are copied before either hand is set, so the second set can't see the first;
        // empty hands swap too.
        ItemStack mainHand = player.m_21205_().m_41777_();
        ItemStack offHand = player.m_21206_().m_41777_();

        player.m_21008_(InteractionHand.MAIN_HAND, offHand);
        player.m_21008_(InteractionHand.OFF_HAND, mainHand);
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, SHORT_EFFECT_TICKS, 0, true, false, true));
        playDistantSound(player, level, 0.45F, 1.15F);
    }

    private void spawnFallen(ServerPlayer player, ServerLevel level) {
        BlockPos spawnPos = findFallenSpawnPos(player, level);
        // With no grounded spot, a random offset at the player's own height is used without any
        // ground or distance check.
        if (spawnPos == null) {
            spawnPos = player.m_20183_().m_7918_(
                level.f_46441_.m_188503_(FALLEN_SPAWN_RADIUS * 2 + 1) - FALLEN_SPAWN_RADIUS,
                0,
                level.f_46441_.m_188503_(FALLEN_SPAWN_RADIUS * 2 + 1) - FALLEN_SPAWN_RADIUS
            );
        }

        FallenApparitionEntity fallen = QuietDreadEntities.FALLEN_APPARITION.get().m_20615_(level);
        // Entity creation can return null, in which case nothing spawns and the player is not
        // marked.
        if (fallen == null) {
            return;
        }

        // Centred on the block in X and Z.
        fallen.m_6034_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D);
        fallen.m_20225_(true);
        fallen.m_21557_(true);
        fallen.setEventLifetimeTicks(FALLEN_DURATION_TICKS);
        level.m_7967_(fallen);
        // Marked only after the apparition is added to the level, which makes the player eligible
        // for sculk infection.
        playersMarkedByFallen.add(player.m_20148_());

        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, SHORT_EFFECT_TICKS, 0, true, false, true));
        playDistantSound(player, level, 0.8F, 0.4F);
    }

    private BlockPos findFallenSpawnPos(ServerPlayer player, ServerLevel level) {
        BlockPos origin = player.m_20183_();

        // 96 probes in a 33×7×33 box with two blocks of headroom; a spot is kept only at a
        // distance of at least 4 and under 16.5 from the player.
        for (int attempt = 0; attempt < 96; attempt++) {
            int offsetX = level.f_46441_.m_188503_(FALLEN_SPAWN_RADIUS * 2 + 1) - FALLEN_SPAWN_RADIUS;
            int offsetZ = level.f_46441_.m_188503_(FALLEN_SPAWN_RADIUS * 2 + 1) - FALLEN_SPAWN_RADIUS;
            int offsetY = level.f_46441_.m_188503_(7) - 3;
            BlockPos probe = origin.m_7918_(offsetX, offsetY, offsetZ);
            BlockPos spawnPos = findGroundedSignPos(level, probe);

            if (spawnPos == null) {
                continue;
            }

            if (!spawnPos.m_203195_(player.m_20182_(), FALLEN_SPAWN_RADIUS + 0.5D)) {
                continue;
            }

            if (spawnPos.m_203195_(player.m_20182_(), 4.0D)) {
                continue;
            }

            return spawnPos;
        }

        return null;
    }

    /**
     * Runs every tick in every server level, thawing mobs whose end tick has passed and holding
     * the rest still.
     */
    private void updateFrozenMobs(ServerLevel level) {
        long now = level.m_46467_();
        Iterator<Map.Entry<UUID, FrozenMobState>> iterator = frozenMobs.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, FrozenMobState> entry = iterator.next();
            Entity entity = level.m_8791_(entry.getKey());
            // Entries are kept for mobs not found in this level, as they may be in another one;
            // entries whose mob is dead are dropped without changing its AI flag.
            if (entity == null) {
                continue;
            }
            if (!(entity instanceof Mob mob) || !mob.m_6084_()) {
                iterator.remove();
                continue;
            }

            // Expired: AI is switched back on only if the mob had it before the first freeze.
            if (entry.getValue().endTick <= now) {
                if (!entry.getValue().hadNoAi) {
                    mob.m_21557_(false);
                }
                iterator.remove();
                continue;
            }

            // Navigation, target and velocity are cleared again each tick until the end tick, and
            // the motion is marked as changed.
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
            mob.m_20334_(0.0D, 0.0D, 0.0D);
            mob.f_19864_ = true;
        }
    }

    /**
     * endTick is a game time in ticks; hadNoAi is the mob's no-AI flag from before its first
     * freeze.
     */
    private record FrozenMobState(long endTick, boolean hadNoAi) {
    }
}
