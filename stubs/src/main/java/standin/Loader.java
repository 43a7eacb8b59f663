// The stand-in host's mod loader: finds each META-INF/mods.toml, constructs its @Mod class, registers its
// subscribers, then posts the mod-bus setup events as Forge does.
package standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    private static boolean loaded;

    private Loader() {
    }

    /** Loads every mod on the class path once; later calls do nothing. */
    public static synchronized void load() throws IOException, ReflectiveOperationException, URISyntaxException {
        if (loaded) {
            return;
        }
        loaded = true;
        ClassLoader classLoader = Loader.class.getClassLoader();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (URL url : java.util.Collections.list(classLoader.getResources("META-INF/mods.toml"))) {
            Config toml = new TomlParser().parse(url);
            List<Config> mods = toml.get("mods");
            // Only the first [[mods]] entry is read, unlike Forge, which loads every entry.
            String modId = mods.get(0).get("modId");
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader));
                }
            }
            // Subscribers are registered before the @Mod class is constructed, the reverse of
            // Forge; an empty modid matches nothing, whereas Forge defaults it.
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Host.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    ModLoadingContext.get().modId = modId;
                    type.getDeclaredConstructor().newInstance();
                }
            }
        }
        ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new EntityAttributeCreationEvent());
        CreativeModeTabs.ALL.forEach(tab -> {
            List<ItemLike> contents = new ArrayList<>();
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, contents));
            Host.creativeTabs.put(tab, contents);
        });
        if (Host.dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }
}
