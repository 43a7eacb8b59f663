/*
 * Spawns a FallenApparitionEntity next to a targeted block when the item is used with a
 * UseOnContext, doing the work only on a ServerLevel, then takes one item from the stack unless
 * the player check exempts it.
 */
package com.cyvirel.quietdread.item;

import com.cyvirel.quietdread.entity.FallenApparitionEntity;
import com.cyvirel.quietdread.entity.QuietDreadEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class FallenSpawnEggItem extends Item {
    public FallenSpawnEggItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Any level that is not a ServerLevel returns SUCCESS without spawning, so only the server
        // creates the entity.
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }

        // The entity factory can return null; that path returns FAIL before the stack is touched.
        FallenApparitionEntity fallen = QuietDreadEntities.FALLEN_APPARITION.get().m_20615_(level);

        if (fallen == null) {
            return InteractionResult.FAIL;
        }

        BlockPos spawnPos = context.m_8083_().m_121945_(context.m_43719_());
        // X and Z get +0.5 to centre the entity in the block column while Y stays at the block's
        // base, e.g. block (10, 64, -3) gives (10.5, 64.0, -2.5).
        fallen.m_6034_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D);
        fallen.m_21557_(true);
        fallen.m_20225_(true);
        level.m_7967_(fallen);

        // A null player always costs one item; a present player costs one only when that flag is
        // false.
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }

        return InteractionResult.CONSUME;
    }
}
