// Stand-in for Forge's @Mod: marks the mod's main class, with its mod id, and @Mod.EventBusSubscriber classes.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;

import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    /** The loader registers the class (its static @SubscribeEvent methods) on the bus, on the listed sides. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        String modid() default "";
        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
        Bus bus() default Bus.FORGE;

        enum Bus { FORGE, MOD }
    }
}
