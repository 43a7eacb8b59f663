// Stand-in for Minecraft's SignText: four lines, changed by copy.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

public final class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[] {Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_("")});
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    public SignText m_276913_(int line, Component message) {
        Component[] copy = messages.clone();
        copy[line] = message;
        return new SignText(copy);
    }

    public Component m_277138_(int line, boolean filtered) {
        // The filtered flag is ignored, since no filtered lines exist here.
        return messages[line];
    }

    @Override
    public String toString() {
        return Arrays.stream(messages).map(Component::getString).toList().toString();
    }
}
