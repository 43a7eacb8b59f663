// Stand-in for Minecraft's EntityRenderer: render prints what it would draw, when a BufferSource flushes it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import standin.Host;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation m_5478_(T entity);

    /**
     * Draws nothing, unlike Minecraft: it queues a printed line on a BufferSource until the flush,
     * or prints it at once.
     */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Runnable draw = () -> {
            float[] color = RenderSystem.getShaderColor();
            Host.say("[RENDER] " + entity + " texture " + m_5478_(entity) + " colour " + color[0] + " " + color[1] + " " + color[2] + " " + color[3]);
        };
        if (buffer instanceof MultiBufferSource.BufferSource source) {
            source.batch.add(draw);
        } else {
            draw.run();
        }
    }
}
