// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting style;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Keeps only the latest format; Minecraft merges each one into the style.
        this.style = format;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return style == null ? text : text + " (" + style + ")";
    }
}
