// Stand-in for Minecraft's ModelLayers.
package net.minecraft.client.model.geom;

/**
 * Only one layer is defined here; Minecraft's class lists every model layer.
 */
public final class ModelLayers {
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation("minecraft:player#main");

    private ModelLayers() {
    }
}
