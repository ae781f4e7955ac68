package com.bridatro.dgb.client.renderer.interfaces;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Represents a self-contained, toggleable UI element
 */
public interface IWidget {

    /**
     * Renders this widget's content to the screen
     */
    void render(GuiGraphics graphics, float partialTicks);

    /**
     * Updates the state of this widget
     */
    void tick();

    /**
     * Activates this widget
     */
    void activate();

    /**
     * Reloads configuration settings specific to this component
     */
    void loadConfig();

    /**
     * Returns the unique identifier for this component
     */
    ResourceLocation getId();

    /**
     * Returns true if this component is currently enabled
     */
    boolean isEnabled();

    /**
     * Sets the enabled state of this component
     */
    void setEnabled(boolean enabled);
}
