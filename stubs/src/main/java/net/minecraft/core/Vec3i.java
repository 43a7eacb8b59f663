// Stand-in for Minecraft's Vec3i.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public boolean m_203195_(Vec3 position, double distance) {
        double dx = x + 0.5D - position.f_82479_;
        double dy = y + 0.5D - position.f_82480_;
        double dz = z + 0.5D - position.f_82481_;
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints the bare coordinates as "x y z"; Minecraft names the class and each axis.
        return x + " " + y + " " + z;
    }
}
