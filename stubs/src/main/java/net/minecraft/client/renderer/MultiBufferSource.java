// Stand-in for Minecraft's MultiBufferSource: a BufferSource holds what is drawn into it until m_109911_ flushes it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public final List<Runnable> batch = new ArrayList<>();

        public void m_109911_() {
            batch.forEach(Runnable::run);
            batch.clear();
        }
    }
}
