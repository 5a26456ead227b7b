// Stand-in for NeoForge's ModConfigSpec: values with defaults, comments and ranges, kept in a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;
    private String seen;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * NeoForge opens and watches config files itself; in this stub a caller must call load before
     * any get and call reloadIfChanged to pick up edits.
     */
    public void load(Path file) throws IOException {
        this.file = file;
        Files.createDirectories(file.getParent());
        if (Files.notExists(file)) {
            Files.writeString(file, "");
        }
        reloadIfChanged();
        save();
        seen = Files.readString(file);
    }

    /** The config watcher: true when the file changed and was read again. */
    public boolean reloadIfChanged() throws IOException {
        String text = Files.readString(file);
        if (text.equals(seen)) {
            return false;
        }
        seen = text;
        CommentedConfig toml = TomlFormat.instance().createParser().parse(text);
        for (ConfigValue<?> value : values) {
            value.load(toml.get(value.name));
        }
        return true;
    }

    public void save() {
        CommentedConfig toml = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            toml.set(value.name, value.value);
            toml.setComment(value.name, value.comment);
        }
        try {
            Files.writeString(file, TomlFormat.instance().createWriter().writeToString(toml));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * Here the comment sticks to every later define; NeoForge's builder clears it after the
         * next define.
         */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * The key is dropped here; NeoForge keeps it for labels on its config screen.
         */
        public Builder translation(String key) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, comment, defaultValue);
            values.add(value);
            return value;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(path, comment, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    /** A missing or mistyped value reads as the default, a number out of range as the range's end. */
    public static class ConfigValue<T> {
        private final String name;
        private final String comment;
        private final Function<Object, T> correct;
        private T value;

        ConfigValue(String name, String comment, Function<Object, T> correct) {
            this.name = name;
            this.comment = comment;
            this.correct = correct;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Config value " + name + " read before the config is loaded");
            }
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        void load(Object raw) {
            value = correct.apply(raw);
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, String comment, boolean defaultValue) {
            super(name, comment, raw -> raw instanceof Boolean b ? b : defaultValue);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, String comment, double defaultValue, double min, double max) {
            super(name, comment, raw -> raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue);
        }
    }
}
