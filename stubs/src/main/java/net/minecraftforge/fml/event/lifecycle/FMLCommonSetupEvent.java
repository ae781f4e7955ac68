// Stand-in for Forge's FMLCommonSetupEvent: mod bus event fired on both sides after mods are constructed.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    public FMLCommonSetupEvent() {}
}
