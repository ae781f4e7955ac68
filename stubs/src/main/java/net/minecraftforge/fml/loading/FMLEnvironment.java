// Stand-in for Forge's FMLEnvironment: the physical side the game runs as (set by the launcher).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
