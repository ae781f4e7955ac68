/*
 * Tracks the set of biome ids a player has stood in and reports how many there are, alone or as a
 * fraction of all registered biomes. trackPlayerBiome feeds the set, and duplicates collapse in
 * the HashSet. save and load store the set as a list of strings under visitedBiomes. The count
 * text ignores the player argument.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;

public class PlayerBiomesVisitedVariable extends AbstractPlayerVariable {
    private final Set<String> visitedBiomes = new HashSet<>();
    /**
     * Zero means the total has not been read yet. getNumericData fills it lazily from the biome
     * registry the first time it is given a non-null player.
     */
    private int totalBiomes = 0;

    @Override
    public String getValue(@Nullable Player player) {
        return String.valueOf(visitedBiomes.size());
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (totalBiomes == 0 && player != null) {
            Registry<Biome> biomeRegistry = player.m_9236_().m_9598_().m_175515_(Registries.f_256952_);
            totalBiomes = biomeRegistry.m_13562_();
        }

        // Until the registry has been read, 60 serves as the max. For example, 12 visited biomes
        // give 12 of 60.
        int max = totalBiomes > 0 ? totalBiomes : 60;
        return new NumericData(visitedBiomes.size(), max);
    }

    public void trackPlayerBiome(Player player) {
        if (player == null) return;
        player.m_9236_().m_204166_(player.m_20183_()).m_203543_()
                .ifPresent(key -> visitedBiomes.add(key.m_135782_().toString()));
    }

    @Override
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag biomeList = new ListTag();
        visitedBiomes.forEach(biome -> biomeList.add(StringTag.m_129297_(biome)));
        tag.m_128365_("visitedBiomes", biomeList);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        // 9 = list tag, 8 = string tag
        if (tag.m_128425_("visitedBiomes", 9)) {
            // The set is cleared only when a list is present, so a tag without one keeps the
            // biomes already tracked.
            visitedBiomes.clear();
            ListTag biomeList = tag.m_128437_("visitedBiomes", 8);
            biomeList.forEach(nbt -> visitedBiomes.add(nbt.m_7916_()));
        }
    }
}
