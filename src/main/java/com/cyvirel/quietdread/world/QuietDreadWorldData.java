/*
 * Keeps per-level state as SavedData stored under "quietdread_world_data": three sets of block
 * positions and one boolean flag. get obtains the instance from the level's data storage, using
 * load for stored data and the no-argument constructor for a new one. Each mutator calls m_77762_
 * only when content actually changes. m_7176_ writes every set as a list of X/Y/Z compounds under
 * its own key, and load rebuilds the sets from those lists.
 */
package com.cyvirel.quietdread.world;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class QuietDreadWorldData extends SavedData {
    private static final String DATA_NAME = "quietdread_world_data";
    private static final String INFECTED_SCULK_KEY = "InfectedSculk";
    private static final String FALLEN_STRUCTURES_KEY = "FallenStructures";
    private static final String REDEEMED_CODE_SIGNS_KEY = "RedeemedCodeSigns";
    private static final String OVERWORLD_CLEANSED_KEY = "OverworldCleansed";

    private final Set<BlockPos> infectedSculk = new HashSet<>();
    private final Set<BlockPos> placedFallenStructures = new HashSet<>();
    private final Set<BlockPos> redeemedCodeSigns = new HashSet<>();
    private boolean overworldCleansed;

    /**
     * load is passed as the reader for stored data and the no-argument constructor as the factory
     * for a fresh instance.
     */
    public static QuietDreadWorldData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
            QuietDreadWorldData::load,
            QuietDreadWorldData::new,
            DATA_NAME
        );
    }

    public static QuietDreadWorldData load(CompoundTag tag) {
        QuietDreadWorldData data = new QuietDreadWorldData();
        // 10 = compound tag type
        ListTag infectedList = tag.m_128437_(INFECTED_SCULK_KEY, 10);

        for (Tag entry : infectedList) {
            CompoundTag posTag = (CompoundTag) entry;
            // The "X", "Y" and "Z" keys must match those written by m_7176_, or the rebuilt
            // positions would come out wrong.
            data.infectedSculk.add(new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z")));
        }

        ListTag structureList = tag.m_128437_(FALLEN_STRUCTURES_KEY, 10);
        for (Tag entry : structureList) {
            CompoundTag posTag = (CompoundTag) entry;
            data.placedFallenStructures.add(new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z")));
        }

        ListTag redeemedList = tag.m_128437_(REDEEMED_CODE_SIGNS_KEY, 10);
        for (Tag entry : redeemedList) {
            CompoundTag posTag = (CompoundTag) entry;
            data.redeemedCodeSigns.add(new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z")));
        }

        // The flag is read from the same key that m_7176_ writes.
        data.overworldCleansed = tag.m_128471_(OVERWORLD_CLEANSED_KEY);

        return data;
    }

    public boolean isInfected(BlockPos pos) {
        // The lookup passes pos through m_7949_, just as addInfected does on insert, so stored and
        // queried positions go through the same conversion.
        return infectedSculk.contains(pos.m_7949_());
    }

    public Set<BlockPos> getInfectedSculk() {
        // Returns an immutable snapshot: callers cannot modify the set, and later changes to the
        // data do not show up in it.
        return Set.copyOf(infectedSculk);
    }

    public void addInfected(BlockPos pos) {
        // Set.add returns false for a position already present, so re-adding a known position does
        // not call m_77762_.
        if (infectedSculk.add(pos.m_7949_())) {
            m_77762_();
        }
    }

    public void clearInfected() {
        // Skipping an already empty set avoids calling m_77762_ when nothing changes.
        if (!infectedSculk.isEmpty()) {
            infectedSculk.clear();
            m_77762_();
        }
    }

    public boolean hasPlacedFallenStructure(BlockPos pos) {
        return placedFallenStructures.contains(pos.m_7949_());
    }

    public void addPlacedFallenStructure(BlockPos pos) {
        if (placedFallenStructures.add(pos.m_7949_())) {
            m_77762_();
        }
    }

    public boolean hasRedeemedCodeSign(BlockPos pos) {
        return redeemedCodeSigns.contains(pos.m_7949_());
    }

    public void addRedeemedCodeSign(BlockPos pos) {
        if (redeemedCodeSigns.add(pos.m_7949_())) {
            m_77762_();
        }
    }

    public boolean isOverworldCleansed() {
        return overworldCleansed;
    }

    public void setOverworldCleansed(boolean overworldCleansed) {
        // Setting the flag to its current value leaves the data unmarked.
        if (this.overworldCleansed != overworldCleansed) {
            this.overworldCleansed = overworldCleansed;
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag infectedList = new ListTag();

        for (BlockPos pos : infectedSculk) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            infectedList.add(posTag);
        }

        tag.m_128365_(INFECTED_SCULK_KEY, infectedList);

        ListTag structureList = new ListTag();
        for (BlockPos pos : placedFallenStructures) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            structureList.add(posTag);
        }

        tag.m_128365_(FALLEN_STRUCTURES_KEY, structureList);

        ListTag redeemedList = new ListTag();
        for (BlockPos pos : redeemedCodeSigns) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            redeemedList.add(posTag);
        }

        tag.m_128365_(REDEEMED_CODE_SIGNS_KEY, redeemedList);
        // The flag is stored as a boolean under the key that load reads.
        tag.m_128379_(OVERWORLD_CLEANSED_KEY, overworldCleansed);
        return tag;
    }
}
