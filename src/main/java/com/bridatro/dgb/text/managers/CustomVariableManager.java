/*
 * Keeps one process-wide map of string variables and converts it to and from a CompoundTag. All
 * state is static, so every caller shares the same entries. The backing ConcurrentHashMap rejects
 * null keys and null values.
 */
package com.bridatro.dgb.text.managers;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;

public class CustomVariableManager {
    private static final Map<String, String> CUSTOM_VARIABLES = new ConcurrentHashMap<>();
    private static final String KEY_CUSTOM_VARIABLES = "CustomVariables";

    public static void set(String key, String value) {
        CUSTOM_VARIABLES.put(key, value);
    }

    public static Optional<String> get(String key) {
        return Optional.ofNullable(CUSTOM_VARIABLES.get(key));
    }

    public static Map<String, String> getAll() {
        // Returns the live map itself, not a copy, so changes made through it alter the stored
        // variables.
        return CUSTOM_VARIABLES;
    }

    public static void clear() {
        CUSTOM_VARIABLES.clear();
    }

    public static CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        CompoundTag variablesTag = new CompoundTag();
        // Each entry is passed to m_128359_ on a nested tag, and that nested tag is then attached
        // to the outer tag under KEY_CUSTOM_VARIABLES.
        CUSTOM_VARIABLES.forEach(variablesTag::m_128359_);
        tag.m_128365_(KEY_CUSTOM_VARIABLES, variablesTag);
        return tag;
    }

    public static void load(CompoundTag tag) {
        // Clearing first means that a tag failing the m_128441_ check leaves the map empty rather
        // than keeping the old entries.
        clear();
        if (tag.m_128441_(KEY_CUSTOM_VARIABLES)) {
            CompoundTag variablesTag = tag.m_128469_(KEY_CUSTOM_VARIABLES);
            variablesTag.m_128431_().forEach(key -> set(key, variablesTag.m_128461_(key)));
        }
    }
}
