// Stand-in for Forge's NetworkEvent.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        public boolean handled;

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            // Runs immediately; Forge queues the work for the main thread.
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {
            this.handled = handled;
        }
    }
}
