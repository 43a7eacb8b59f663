package com.cyvirel.quietdread.client;

import com.cyvirel.quietdread.QuietDreadMod;
import com.cyvirel.quietdread.entity.FallenApparitionEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Reuses the player model with the fallen texture, drawn nearly black.
 */
public class FallenApparitionRenderer extends MobRenderer<FallenApparitionEntity, PlayerModel<FallenApparitionEntity>> {
    private static final ResourceLocation FALLEN_TEXTURE = ResourceLocation.m_214293_(QuietDreadMod.MOD_ID, "textures/entity/fallen.png");

    public FallenApparitionRenderer(EntityRendererProvider.Context context) {
        // The 0.0F shadow radius means no shadow is drawn under the apparition.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.0F);
    }

    @Override
    public ResourceLocation m_5478_(FallenApparitionEntity entity) {
        return FALLEN_TEXTURE;
    }

    @Override
    public void m_7392_(FallenApparitionEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Render the model nearly black, then restore the shader color for everything else.
        // A batched buffer draws at its flush, so it is flushed before the color is set, to keep
        // what was batched earlier out of the dark, and again before the color is reset.
        if (buffer instanceof MultiBufferSource.BufferSource bufferSource) {
            bufferSource.m_109911_();
        }
        RenderSystem.setShaderColor(0.05F, 0.05F, 0.05F, 1.0F);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        if (buffer instanceof MultiBufferSource.BufferSource bufferSource) {
            bufferSource.m_109911_();
        }
        // Shader color is global render state. Skipping this reset would darken whatever is drawn
        // next.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
