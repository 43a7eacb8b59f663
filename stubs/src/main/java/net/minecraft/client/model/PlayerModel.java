// Stand-in for Minecraft's PlayerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Both constructor arguments are ignored, unlike Minecraft, which builds its parts from them.
 */
public class PlayerModel<T extends LivingEntity> {
    public PlayerModel(ModelPart root, boolean slim) {
    }
}
