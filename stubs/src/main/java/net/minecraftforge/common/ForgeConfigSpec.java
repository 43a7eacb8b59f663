// Stand-in for Forge's ForgeConfigSpec; night-config reads and writes the TOML file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, writing it with the defaults and comments first when absent. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean exists = Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build()) {
            if (exists) {
                config.load();
            }
            for (ConfigValue<?> value : values) {
                // A missing, mistyped or out-of-range value reads as the default in memory only,
                // and the file stays unchanged; Forge corrects such entries and rewrites the file.
                value.read(exists ? config.get(value.path) : null);
                if (!exists) {
                    config.set(value.path, value.defaultValue);
                    config.setComment(value.path, value.comment);
                }
            }
            if (!exists) {
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = " " + comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max ? i : null);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue,
                raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T defaultValue, Function<Object, T> parser) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            value.path = path;
            value.defaultValue = defaultValue;
            value.value = defaultValue;
            value.parser = parser;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        T defaultValue;
        T value;
        String comment;
        Function<Object, T> parser;

        void read(Object raw) {
            T parsed = raw == null ? null : parser.apply(raw);
            value = parsed == null ? defaultValue : parsed;
        }

        public T get() {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
