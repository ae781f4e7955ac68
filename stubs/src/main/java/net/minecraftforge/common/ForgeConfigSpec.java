// Stand-in for Forge's ForgeConfigSpec: a typed, commented config layout whose values come from TOML files (night-config).
package net.minecraftforge.common;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ForgeConfigSpec");
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() { return loaded; }

    /**
     * Accepts the values of a TOML file's text (null: no file), correcting any missing, mistyped,
     * invalid or out-of-range value. Returns the text to write back (defaults and comments) when
     * something was corrected or the file has unknown keys, otherwise null.
     * Throws night-config's ParsingException for text that is not TOML.
     */
    public String apply(String text, String fileName) {
        CommentedConfig file = text == null ? TomlFormat.newConfig()
                : TomlFormat.instance().createParser().parse(new StringReader(text));
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean fix = text == null || leaves(file) != values.size();
        List<Object> accepted = new ArrayList<>();
        for (ConfigValue<?> v : values) {
            Object raw = lookup(file, v.path), ok = v.correct(raw);
            if (ok != raw) {
                fix = true;
                if (text != null) LOGGER.warn("Incorrect key {} in config {} was corrected from {} to {}", String.join(".", v.path), fileName, raw, ok);
            }
            out.set(v.path, ok);
            if (!v.comment.isEmpty()) out.setComment(v.path, v.comment);
            accepted.add(ok);
        }
        sectionComments.forEach((p, c) -> { if (lookup(out, p) != null) out.setComment(p, c); });
        for (int i = 0; i < values.size(); i++) values.get(i).accept(accepted.get(i));
        loaded = true;
        if (!fix) return null;
        StringWriter w = new StringWriter();
        TomlFormat.instance().createWriter().write(out, w);
        return w.toString();
    }

    private static Object lookup(UnmodifiableConfig c, List<String> path) {
        Object o = c;
        for (String k : path) o = o instanceof UnmodifiableConfig u ? u.valueMap().get(k) : null;
        return o;
    }

    private static int leaves(UnmodifiableConfig c) {
        return c.valueMap().values().stream().mapToInt(o -> o instanceof UnmodifiableConfig u ? leaves(u) : 1).sum();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Set<List<String>> keys = new HashSet<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String[] comment = {};

        /** Comment lines for the next define or push. */
        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment.length > 0) sectionComments.put(List.copyOf(path), String.join("\n", comment));
            comment = new String[0];
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root of the config");
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            // Only a TOML boolean passes here; Forge also accepts the strings true and false in
            // any case.
            return add(new BooleanValue(), key, defaultValue, o -> o instanceof Boolean, null);
        }

        /** The value must be of the default's class. */
        public <T> ConfigValue<T> define(String key, T defaultValue) {
            return define(key, defaultValue, defaultValue.getClass()::isInstance);
        }

        public <T> ConfigValue<T> define(String key, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(), key, defaultValue, validator, null);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            IntValue v = new IntValue(min, max);
            // Forge also writes "Range: < max" when min is Integer.MIN_VALUE; this stub writes the
            // full span then.
            return add(v, key, defaultValue, null, max == Integer.MAX_VALUE ? "Range: > " + min : "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(min, max), key, defaultValue, null, "Range: " + min + " ~ " + max);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E defaultValue) {
            Class<E> type = defaultValue.getDeclaringClass();
            String names = Arrays.stream(type.getEnumConstants()).map(Enum::name).collect(Collectors.joining(", "));
            return add(new EnumValue<>(type), key, defaultValue, null, "Allowed Values: " + names);
        }

        /** Forge requires balanced pushes; this stand-in builds whatever was defined. */
        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }

        private <T, V extends ConfigValue<T>> V add(V v, String key, T def, Predicate<Object> validator, String extra) {
            List<String> p = new ArrayList<>(path);
            p.add(key);
            if (!keys.add(p)) throw new IllegalArgumentException("Config key " + String.join(".", p) + " is defined twice");
            List<String> lines = new ArrayList<>(List.of(comment));
            if (extra != null) lines.add(extra);
            v.path = List.copyOf(p);
            v.def = def;
            v.validator = validator;
            v.comment = String.join("\n", lines);
            comment = new String[0];
            values.add(v);
            return v;
        }
    }

    /** A config entry; get() returns the value accepted at the last load or reload. */
    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        T def;
        Predicate<Object> validator;
        String comment;
        ForgeConfigSpec spec;
        private T value;

        ConfigValue() {}

        @Override
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        /** The raw file value itself if valid, otherwise what the file gets instead. */
        Object correct(Object raw) {
            return raw != null && validator.test(raw) ? raw : def;
        }

        @SuppressWarnings("unchecked")
        void accept(Object raw) { value = (T) raw; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue() {}
    }

    /** Out-of-range numbers are clamped to the nearest bound, wrong types replaced by the default. */
    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(int min, int max) { this.min = min; this.max = max; }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof Integer || raw instanceof Long)) return def;
            long v = ((Number) raw).longValue();
            return v < min ? (Object) min : v > max ? (Object) max : raw;
        }

        @Override
        void accept(Object raw) { super.accept(((Number) raw).intValue()); }
    }

    /** Out-of-range numbers are clamped to the nearest bound, wrong types replaced by the default. */
    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double min, double max) { this.min = min; this.max = max; }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof Number n) || Double.isNaN(n.doubleValue())) return def;
            double v = n.doubleValue();
            return v < min ? (Object) min : v > max ? (Object) max : raw;
        }

        @Override
        void accept(Object raw) { super.accept(((Number) raw).doubleValue()); }
    }

    /** Stored in the file by constant name. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(Class<E> type) { this.type = type; }

        @Override
        Object correct(Object raw) {
            // Takes exact constant names only; Forge's default enum lookup ignores case.
            return Arrays.stream(type.getEnumConstants()).anyMatch(e -> e.name().equals(raw)) ? raw : def.name();
        }

        @Override
        void accept(Object raw) { super.accept(Enum.valueOf(type, (String) raw)); }
    }
}
