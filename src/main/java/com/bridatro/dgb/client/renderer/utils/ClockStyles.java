/*
 * Holds two data-only records: one for hour and minute hand textures with their sizes and pivot
 * points, and one for number textures, giving a texture prefix, size and distance from centre.
 */
package com.bridatro.dgb.client.renderer.utils;

import net.minecraft.resources.ResourceLocation;

public class ClockStyles {
    public record HandProfile(
            ResourceLocation hourTexture, ResourceLocation minuteTexture,
            float hourWidth, float hourHeight, float hourPivotX, float hourPivotY,
            float minuteWidth, float minuteHeight, float minutePivotX, float minutePivotY
    ) {}

    public record NumberProfile(
            String texturePrefix,
            float width, float height,
            float distanceFromCenter
    ) {}
}
