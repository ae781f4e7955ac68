/*
 * Shows the name of the biome at the player's position, translated when a translation exists. When
 * the translated text comes back equal to the key, the path of the biome id is shown instead. A
 * null player or a biome holder without a key yields N/A. The event, save and load overrides keep
 * no state, matching the base class defaults.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.DynamicVariableEvent;

import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class BiomeVariable extends AbstractPlayerVariable {

    @Override
    public String getValue(Player player) {
        if (player == null) return "N/A";
        Holder<Biome> biome = player.m_9236_().m_204166_(player.m_20183_());
        // The holder may carry no key, so the result is an Optional and the orElse below supplies
        // N/A.
        Optional<ResourceKey<Biome>> biomeKey = biome.m_203543_();

        return biomeKey.map(key -> {
            ResourceLocation id = key.m_135782_();
            String translationKey = Util.m_137492_("biome", id);
            String translated = Component.m_237115_(translationKey).getString();
            // Fall back to the raw path when no translation exists
            if (translated.equals(translationKey)) {
                return id.m_135815_();
            }
            return translated;
        }).orElse("N/A");
    }

    @Override
    public void onEvent(Level level, DynamicVariableEvent event) {
        // No events handled for this variable
    }

    @Override
    public CompoundTag save() {
        // Nothing to save
        return new CompoundTag();
    }

    @Override
    public void load(CompoundTag tag) {
        // Nothing to load
    }
}
