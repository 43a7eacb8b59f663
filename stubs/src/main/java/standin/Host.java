// The stand-in host's shared state: the side it runs as, its run folder, and what a player would see or hear.
package standin;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

public final class Host {
    public static Dist dist = Dist.CLIENT;
    public static Path runDir = Path.of("run");
    public static final List<String> log = new CopyOnWriteArrayList<>();
    public static final Map<EntityType<?>, AttributeSupplier> attributes = new HashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public static final Map<ResourceKey<Object>, List<ItemLike>> creativeTabs = new LinkedHashMap<>();
    public static final Map<Path, ForgeConfigSpec> configs = new HashMap<>();

    static {
        // Both types get one plain Mob attribute set, unlike vanilla, where each has its own.
        attributes.put(EntityType.PLAYER, Mob.m_21552_().m_22265_());
        attributes.put(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("minecraft", "zombie")), Mob.m_21552_().m_22265_());
    }

    private Host() {
    }

    public static void say(String line) {
        log.add(line);
        System.out.println(line);
    }
}
