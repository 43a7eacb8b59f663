// Stand-in for Blaze3D's RenderSystem: keeps the shader colour in force.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor = new float[] {red, green, blue, alpha};
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }
}
