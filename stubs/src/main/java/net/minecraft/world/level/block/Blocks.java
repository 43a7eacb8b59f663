// Stand-in for Minecraft's Blocks: the blocks the mod and the flat world use.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

/**
 * Only these blocks exist here, unlike Minecraft's Blocks, which declares every vanilla block.
 */
public final class Blocks {
    private static final Map<String, Block> BY_ID = new HashMap<>();
    public static final Block f_50016_ = block("air", false, true);
    public static final Block f_50069_ = solid("stone");
    public static final Block f_50652_ = solid("cobblestone");
    public static final Block f_49994_ = solid("gravel");
    public static final Block f_50493_ = solid("dirt");
    public static final Block f_50440_ = solid("grass_block");
    public static final Block f_152550_ = solid("deepslate");
    public static final Block f_152551_ = solid("cobbled_deepslate");
    public static final Block f_50334_ = solid("andesite");
    public static final Block f_50228_ = solid("diorite");
    public static final Block f_50122_ = solid("granite");
    public static final Block f_49992_ = solid("sand");
    public static final Block f_50129_ = solid("clay");
    public static final Block f_50076_ = solid("bricks");
    public static final Block f_220855_ = solid("sculk");
    public static final Block f_220857_ = solid("sculk_catalyst");
    public static final Block f_220856_ = block("sculk_vein", false, true);
    public static final Block f_50095_ = block("oak_sign", false, false);

    private Blocks() {
    }

    private static Block solid(String name) {
        return block(name, true, false);
    }

    private static Block block(String name, boolean solid, boolean replaceable) {
        Block block = new Block("minecraft:" + name, solid, replaceable);
        BY_ID.put(block.id, block);
        return block;
    }

    public static Block byId(String id) {
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
