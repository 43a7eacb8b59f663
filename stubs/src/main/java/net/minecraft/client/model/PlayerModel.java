// Stand-in for Minecraft's PlayerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    final ModelPart root;

    public PlayerModel(ModelPart root, boolean slim) {
        this.root = root;
    }

    @Override
    public String toString() {
        return "player model " + root.layer().name();
    }
}
