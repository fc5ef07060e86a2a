// Stands in for Forge's ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;

public class ForgeConfigSpec {
    static {
        Config.setInsertionOrderPreserved(true);
    }

    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedConfig config;

    /** Missing, mistyped or out of range values get their defaults and are written back. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file).sync().build();
        fileConfig.load();
        if (spec.correct(fileConfig) > 0) {
            comments.forEach(fileConfig::setComment);
            fileConfig.save();
        }
        config = fileConfig;
    }

    public static class Builder {
        private final ForgeConfigSpec result = new ForgeConfigSpec();
        private final List<String> section = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String line) {
            comment.add(line);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return define(new BooleanValue(), key, defaultValue);
        }

        public <T> ConfigValue<T> define(String key, T defaultValue) {
            return define(new ConfigValue<>(), key, defaultValue);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            IntValue value = define(new IntValue(), key, defaultValue);
            // No Range line is added to the key's comment, while Forge writes the allowed range
            // into the file.
            result.spec.defineInRange(value.path, defaultValue, min, max);
            return value;
        }

        private <V extends ConfigValue<?>> V define(V value, String key, Object defaultValue) {
            value.spec = result;
            value.path = new ArrayList<>(section);
            value.path.add(key);
            result.spec.define(value.path, defaultValue);
            result.comments.put(value.path, String.join("\n", comment));
            comment.clear();
            return value;
        }

        public ForgeConfigSpec build() {
            return result;
        }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        List<String> path;

        public T get() {
            // Before load this fails with a NullPointerException; Forge throws
            // IllegalStateException when a value is read before its config loads.
            return spec.config.get(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
