// Stand-in for Minecraft's Stats: the custom statistics the mod reads (deaths, kills, sleeps, distances).
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    /**
     * This stub makes a bare name holder and registers none of these ids, while Minecraft
     * registers this stat type and each custom stat id.
     */
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>("minecraft:custom");
    public static final ResourceLocation f_12935_ = id("deaths");
    public static final ResourceLocation f_12936_ = id("player_kills");
    public static final ResourceLocation f_12969_ = id("sleep_in_bed");
    public static final ResourceLocation f_12994_ = id("walk_one_cm");
    public static final ResourceLocation f_12995_ = id("crouch_one_cm");
    public static final ResourceLocation f_12996_ = id("sprint_one_cm");
    public static final ResourceLocation f_12924_ = id("walk_on_water_one_cm");
    public static final ResourceLocation f_12998_ = id("fall_one_cm");
    public static final ResourceLocation f_13000_ = id("climb_one_cm");
    public static final ResourceLocation f_13003_ = id("fly_one_cm");
    public static final ResourceLocation f_13002_ = id("walk_under_water_one_cm");
    public static final ResourceLocation f_13005_ = id("minecart_one_cm");
    public static final ResourceLocation f_13004_ = id("boat_one_cm");
    public static final ResourceLocation f_12925_ = id("swim_one_cm");
    public static final ResourceLocation f_12923_ = id("aviate_one_cm");

    private static ResourceLocation id(String name) {
        return new ResourceLocation("minecraft", name);
    }
}
