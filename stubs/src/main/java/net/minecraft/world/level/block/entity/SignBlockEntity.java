// Stand-in for Minecraft's SignBlockEntity: front and back text.
package net.minecraft.world.level.block.entity;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignText m_277142_() {
        return frontText;
    }

    public SignText m_277159_() {
        return backText;
    }

    public boolean m_276956_(SignText text, boolean front) {
        if (front) {
            frontText = text;
        } else {
            backText = text;
        }
        // Always true and sends no update, even for unchanged text.
        return true;
    }
}
