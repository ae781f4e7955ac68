// Stand-in for Forge's ModList: which mod ids are loaded.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private static Set<String> loaded = Set.of();

    public static ModList get() { return INSTANCE; }

    /** Set by the launcher. */
    public static void setLoaded(Collection<String> modIds) { loaded = Set.copyOf(modIds); }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
