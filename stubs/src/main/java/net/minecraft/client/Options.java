// Stand-in for Minecraft's Options: the render distance, kept in run/options.txt.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.Host;

public class Options {
    private static final String KEY = "renderDistance:";
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);

    Options() {
        try {
            Path file = file();
            if (Files.exists(file)) {
                Files.readAllLines(file).stream().filter(line -> line.startsWith(KEY))
                    .forEach(line -> renderDistance.m_231514_(Integer.parseInt(line.substring(KEY.length()))));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path file() {
        return Host.runDir.resolve("options.txt");
    }

    public OptionInstance<Integer> m_231984_() {
        return renderDistance;
    }

    /**
     * Writes only the render distance line and logs it, unlike Minecraft's save, which writes
     * every option.
     */
    public void m_92169_() {
        try {
            Files.createDirectories(Host.runDir);
            Files.writeString(file(), KEY + renderDistance.get() + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Host.say("[OPTIONS] saved renderDistance " + renderDistance.get());
    }
}
