// Stand-in for Minecraft's PathNavigation: the stand-in mobs follow no paths, so stopping has nothing to end.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void m_26573_() {
    }
}
