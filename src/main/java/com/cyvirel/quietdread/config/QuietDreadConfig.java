/*
 * Declares the mod's common config: one ForgeConfigSpec holding fourteen values under an
 * "atmosphere" section, built once in the static initializer. Each field is a handle whose value
 * is read with get() after Forge loads the config file. The spec itself is registered from the mod
 * constructor. Ranged values in the file that fall outside their bounds are caught by the spec's
 * validation.
 */
package com.cyvirel.quietdread.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class QuietDreadConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.DoubleValue EVENT_CHANCE_PER_CHECK;
    public static final ForgeConfigSpec.IntValue CHECK_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue NIGHT_START_HOUR;
    public static final ForgeConfigSpec.IntValue MAX_SKY_LIGHT;
    public static final ForgeConfigSpec.IntValue MIN_CAVE_Y;
    public static final ForgeConfigSpec.BooleanValue ALLOW_DAYTIME_EVENTS;
    public static final ForgeConfigSpec.DoubleValue DAY_EVENT_CHANCE_PER_CHECK;
    public static final ForgeConfigSpec.DoubleValue NIGHT_EVENT_CHANCE_PER_CHECK;
    public static final ForgeConfigSpec.DoubleValue CAVE_EVENT_CHANCE_PER_CHECK;
    public static final ForgeConfigSpec.IntValue SIGN_RADIUS;
    public static final ForgeConfigSpec.IntValue MOB_FREEZE_RADIUS;
    public static final ForgeConfigSpec.IntValue MOB_FREEZE_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue MAX_SILENCE_TICKS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Every key defined between push and the matching pop lands under "atmosphere", for
        // example atmosphere.enabled.
        builder.push("atmosphere");
        ENABLED = builder
            .comment("Master switch for the atmosphere system.")
            .define("enabled", true);
        EVENT_CHANCE_PER_CHECK = builder
            .comment("Legacy fallback chance for an unsettling event when the player is in a vulnerable place.")
            .defineInRange("eventChancePerCheck", 0.12D, 0.0D, 1.0D);
        // At 20 ticks per second, the default 100 is 5 seconds, and the range allows 1 to 60
        // seconds.
        CHECK_INTERVAL_TICKS = builder
            .comment("How often players are evaluated.")
            .defineInRange("checkIntervalTicks", 100, 20, 1200);
        // Hours run 0 to 23, so with the default 13 the hours 13 through 23 meet the "at or after"
        // rule.
        NIGHT_START_HOUR = builder
            .comment("At or after this Minecraft hour, the world counts as night tension.")
            .defineInRange("nightStartHour", 13, 0, 23);
        // The default 15 equals the range maximum, and sky light itself tops out at 15, so with
        // the default no sky light level is above the limit.
        MAX_SKY_LIGHT = builder
            .comment("Maximum skylight value before the effect refuses to trigger.")
            .defineInRange("maxSkyLight", 15, 0, 15);
        // The range -64 to 320 matches the overworld build height bounds.
        MIN_CAVE_Y = builder
            .comment("Underground spaces at or below this Y become more oppressive.")
            .defineInRange("minCaveY", 48, -64, 320);
        ALLOW_DAYTIME_EVENTS = builder
            .comment("Allow atmospheric events even during daytime and brighter conditions.")
            .define("allowDaytimeEvents", true);
        // Chances are fractions from 0.0 to 1.0, so the default 0.03 reads as 3 percent and 0.10
        // as 10 percent.
        DAY_EVENT_CHANCE_PER_CHECK = builder
            .comment("Event chance per check during normal daytime surface play.")
            .defineInRange("dayEventChancePerCheck", 0.03D, 0.0D, 1.0D);
        NIGHT_EVENT_CHANCE_PER_CHECK = builder
            .comment("Event chance per check during nighttime when not deep underground.")
            .defineInRange("nightEventChancePerCheck", 0.10D, 0.0D, 1.0D);
        CAVE_EVENT_CHANCE_PER_CHECK = builder
            .comment("Event chance per check while underground or mining deep below.")
            .defineInRange("caveEventChancePerCheck", 0.10D, 0.0D, 1.0D);
        SIGN_RADIUS = builder
            .comment("Maximum radius for eerie sign placements around the player.")
            .defineInRange("signRadius", 10, 2, 32);
        MOB_FREEZE_RADIUS = builder
            .comment("Radius around the player affected by the mob freeze event.")
            .defineInRange("mobFreezeRadius", 10, 2, 32);
        // 400 ticks is 20 seconds, and the range runs from 1 second to 2 minutes.
        MOB_FREEZE_DURATION_TICKS = builder
            .comment("Duration of the mob freeze event in ticks.")
            .defineInRange("mobFreezeDurationTicks", 400, 20, 2400);
        // The default 12000 is also the upper bound, so the gap can only be shortened. 12000 ticks
        // is 10 minutes and the minimum 40 is 2 seconds.
        MAX_SILENCE_TICKS = builder
            .comment("Maximum time without any event before one is forced.")
            .defineInRange("maxSilenceTicks", 12000, 40, 12000);
        builder.pop();

        // SPEC is built last, after every define, so it contains all fourteen values.
        SPEC = builder.build();
    }

    private QuietDreadConfig() {
    }
}
