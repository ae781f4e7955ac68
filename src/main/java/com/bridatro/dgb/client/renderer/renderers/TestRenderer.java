/*
 * Debug HUD element that fills a fixed square in debugColor at the element origin. It starts
 * centred at scale 2 with caching off, and shouldRender always answers true. loadConfig takes
 * enabled and caching from the debug config entries, while applyDebugConfig overrides position,
 * scale, anchor, colour, caching and force-render directly.
 */
package com.bridatro.dgb.client.renderer.renderers;

import com.bridatro.dgb.client.renderer.base.AbstractHudElement;
import com.bridatro.dgb.client.renderer.utils.AnchorPoint;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.common.ForgeConfigSpec;

public class TestRenderer extends AbstractHudElement {
    public static final TestRenderer INSTANCE = new TestRenderer();

    private int debugColor = 0xFF0000FF;

    public TestRenderer() {
        super("test_debug_box");
        this.enabled = true;
        this.x = 0; this.y = 0;
        this.scale = 2.0f;
        this.anchor = AnchorPoint.CENTER;
        this.cacheEnabled = false;
    }

    @Override
    protected void renderWidgetContent(GuiGraphics guiGraphics, float partialTick, float opacity) {
        // Fills from -25 to 25 on both axes, a 50-unit square centred on the anchored, scaled
        // origin.
        guiGraphics.m_280509_(-25, -25, 25, 25, debugColor);
    }

    @Override
    public boolean shouldRender() {
        return true;
    }

    @Override
    protected ForgeConfigSpec.EnumValue<DGBConfig.DisplayMode> getDisplayModeConfig() {
        // Shares the clock's display-mode setting rather than having one of its own.
        return DGBConfig.VISUALS.CLOCK_DISPLAY_MODE;
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        this.enabled = DGBConfig.VISUALS.DEBUG_TEST_RENDERER_ENABLED.get();
        this.setCacheEnabled(DGBConfig.VISUALS.DEBUG_TEST_RENDERER_USE_CACHE.get());
    }

    /**
     * Sets enabled to true whatever the config says, then marks the cache dirty so cached output
     * is not reused with the old values.
     */
    public void applyDebugConfig(int x, int y, float scale, AnchorPoint anchor, int color, boolean useCache, boolean forceRender) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.anchor = anchor;
        this.debugColor = color;

        this.setCacheEnabled(useCache);
        this.setDebugForceRender(forceRender);

        this.enabled = true;

        markCacheDirty();
    }
}
