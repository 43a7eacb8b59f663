// Stand-in for Forge's ClientChatEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * No setMessage here, unlike Forge, where listeners can change the message.
 */
public class ClientChatEvent extends Event {
    private final String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    public String getOriginalMessage() {
        return message;
    }
}
