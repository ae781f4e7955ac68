// Stand-in for Forge's NetworkRegistry: creates the mod's channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** Both ends of this one-process game run the same mod, so the version check is made once here. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version.get());
        }
        return new SimpleChannel(name);
    }
}
