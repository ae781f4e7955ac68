/*
 * Base for HUD widgets that fade in, hold and fade out over a tick countdown, then draw their
 * content anchored on screen either directly or through a CachedLayer image. loadConfig turns
 * configured seconds into ticks and caches opacity and easing types. activate copies those cached
 * tick counts into the live fade fields and starts the countdown, tick lowers it by one per call,
 * and render derives the opacity from what is left. Subclasses supply the drawing through
 * renderWidgetContent and the display-mode setting through getDisplayModeConfig. loadConfig must
 * run before activate, or every fade length is zero.
 */
package com.bridatro.dgb.client.renderer.base;

import com.bridatro.dgb.DaysGoneBy;
import com.bridatro.dgb.client.renderer.interfaces.IWidget;
import com.bridatro.dgb.client.renderer.utils.AnchorPoint;
import com.bridatro.dgb.client.renderer.utils.Easing;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;

public abstract class AbstractHudElement implements IWidget {
    protected final ResourceLocation id;
    protected boolean enabled = false;
    protected boolean verboseLogging = false;

    /**
     * Ticks left in the running fade sequence, where zero means none is running. The three fields
     * below hold the phase lengths copied at activation, so a config reload during a fade doesn't
     * change that fade.
     */
    protected int fadeTime = 0;
    protected int fadeInTime;
    protected int stayTime;
    protected int fadeOutTime;

    /**
     * Filled by loadConfig so that render needn't read the config each frame. All durations are in
     * ticks.
     */
    protected float cachedMaxOpacity = 1.0F;
    protected int cachedFadeInTicks;
    protected int cachedStayTicks;
    protected int cachedFadeOutTicks;
    protected DGBConfig.FadeType cachedFadeInType = DGBConfig.FadeType.SINE;
    protected DGBConfig.FadeType cachedFadeOutType = DGBConfig.FadeType.SINE;

    protected int x = 0;
    protected int y = 0;
    protected float scale = 1.0F;
    protected AnchorPoint anchor = AnchorPoint.TOP_LEFT;
    protected int color = 0xFFFFFFFF;

    /**
     * The layer's fixed width and height also give the widget's box for centring, in both the
     * cached and the direct path.
     */
    protected CachedLayer cacheLayer;
    protected int cachedUpdateRate = 20;
    protected boolean cacheEnabled = false;
    protected boolean debugForceRender = false;

    /**
     * Content is drawn with its origin moved to the centre of the layer-sized box, so subclasses
     * draw around (0,0). When caching, alpha is 1 because the layer applies the opacity on output.
     */
    protected abstract void renderWidgetContent(GuiGraphics graphics, float partialTick, float alpha);
    protected abstract ForgeConfigSpec.EnumValue<DGBConfig.DisplayMode> getDisplayModeConfig();

    /**
     * Constructor for an abstract HUD element
     * @param path The path for the element
     */
    protected AbstractHudElement(String path) {
        this.id = new ResourceLocation("dgb", path);
        // The supplier reads cachedUpdateRate on every draw, so later changes to that field take
        // effect without rebuilding the layer.
        this.cacheLayer = new CachedLayer(() -> cachedUpdateRate);
    }

    /**
     * Renders the widget
     * @param graphics The graphics object for rendering
     * @param partialTick The partial game tick
     */
    @Override
    public void render(GuiGraphics graphics, float partialTick) {
        if (!DGBConfig.VISUALS.ENABLE_HUD.get() || !shouldRender()) return;

        float smoothedOpacity = getSmoothedOpacity(partialTick);

        if (smoothedOpacity <= 0) return;

        int screenW = graphics.m_280182_();
        int screenH = graphics.m_280206_();

        int anchorX = anchor.getX(screenW, x);
        int anchorY = anchor.getY(screenH, y);

        float drawnWidth = cacheLayer.width * scale;
        float drawnHeight = cacheLayer.height * scale;

        // Centres the scaled box on the anchor. For example, anchor (100,50) at scale 0.5 gives a
        // 128 by 128 box whose top-left is (36,-14).
        int finalX = (int) (anchorX - (drawnWidth / 2.0f));
        int finalY = (int) (anchorY - (drawnHeight / 2.0f));

        // A cached widget is captured at full opacity around the buffer's centre; the layer draws
        // the stored image at this position, scale and opacity.
        if (cacheEnabled) {
            cacheLayer.draw(graphics, finalX, finalY, scale, smoothedOpacity, captureGraphics -> {
                captureGraphics.m_280168_().m_252880_(cacheLayer.width / 2.0f, cacheLayer.height / 2.0f, 0);
                renderWidgetContent(captureGraphics, partialTick, 1.0f);
            });
            return;
        }

        graphics.m_280168_().m_85836_();

        // The order matters: move to the top-left, scale, then shift by half the unscaled box,
        // which after scaling lands the content origin at the box's scaled centre.
        graphics.m_280168_().m_252880_(finalX, finalY, 0);

        graphics.m_280168_().m_85841_(scale, scale, 1.0f);
        graphics.m_280168_().m_252880_(cacheLayer.width / 2.0f, cacheLayer.height / 2.0f, 0);

        renderWidgetContent(graphics, partialTick, smoothedOpacity);

        graphics.m_280168_().m_85849_();
    }

    /**
     * Ticks the animation
     */
    @Override
    public void tick() {
        if (fadeTime > 0) {
            fadeTime--;
        }
    }

    /**
     * Activates the animation
     */
    @Override
    public void activate() {
        if (verboseLogging) DaysGoneBy.LOGGER.debug("Activating renderer: {}", this.id);
        // An enabled element starts no new fade, so it stays at full opacity rather than dimming
        // through one.
        if (this.enabled) return;
        this.fadeInTime = cachedFadeInTicks;
        this.stayTime = cachedStayTicks;
        this.fadeOutTime = cachedFadeOutTicks;

        // For example, 1 s fade-in, 3 s display and 1 s fade-out give 20 + 60 + 20 = 100 ticks.
        this.fadeTime = this.fadeInTime + stayTime + fadeOutTime;
    }

    /**
     * Loads the client configuration
     */
    @Override
    public void loadConfig() {
        // Without the client config, earlier cached values are kept. The verbose flag also needs
        // the common config.
        if (!DGBConfig.isClientLoaded()) return;

        cachedMaxOpacity = DGBConfig.VISUALS.MAX_OPACITY.get().floatValue();

        // Seconds become ticks at 20 per second and are truncated, so 0.52 s gives 10 ticks.
        cachedFadeInTicks = (int)(DGBConfig.VISUALS.FADE_IN_DURATION.get() * 20.0);
        cachedStayTicks = (int)(DGBConfig.VISUALS.DISPLAY_DURATION.get() * 20.0);
        cachedFadeOutTicks = (int)(DGBConfig.VISUALS.FADE_OUT_DURATION.get() * 20.0);

        cachedFadeInType = DGBConfig.VISUALS.FADE_IN_TYPE.get();
        cachedFadeOutType = DGBConfig.VISUALS.FADE_OUT_TYPE.get();

        if (!DGBConfig.isCommonLoaded()) return;

        verboseLogging = DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get();
    }

    /**
     * Determines whether the widget should render
     * @return Boolean if should render
     */
    public boolean shouldRender() {
        // Forced or enabled elements draw whatever the display mode. Otherwise OFF hides the
        // element even mid-fade, and any other mode draws only while the countdown is above zero.
        if (debugForceRender) return true;
        if (enabled) return true;

        DGBConfig.DisplayMode mode = getDisplayModeConfig().get();

        if (mode == DGBConfig.DisplayMode.OFF) return false;

        return this.fadeTime > 0;
    }

    public boolean shouldShowOnDayChange() {
        // Lets callers skip activation when the display mode is OFF.
        return getDisplayModeConfig().get() != DGBConfig.DisplayMode.OFF;
    }

    /**
     * Returns a float representing the smoothed opacity from the easing type selected
     * @param partialTick The current partial tick
     * @return A float representing the smoothed opacity
     */
    private float getSmoothedOpacity(float partialTick) {
        // With no fade running, an enabled or forced element draws at full opacity, not scaled by
        // the max opacity.
        if (fadeTime <= 0) return enabled || debugForceRender ? 1.0f : 0.0f;

        float maxOpacity = cachedMaxOpacity;
        // Subtracting partialTick interpolates between ticks, and the result is clamped at zero.
        float smoothedTime = Math.max(0, this.fadeTime - partialTick);

        int totalDuration = fadeInTime + stayTime + fadeOutTime;
        // Elapsed time counts up as fadeTime counts down. For example, total 100, fadeTime 90 and
        // partialTick 0.5 give 10.5 elapsed, which is 0.525 progress into a 20-tick fade-in.
        float timeElapsed = totalDuration - smoothedTime;

        float opacity;
        if (timeElapsed < fadeInTime) {
            float progress = timeElapsed / fadeInTime;
            opacity = Easing.get(cachedFadeInType, progress);
        }
        else if (timeElapsed < fadeInTime + stayTime) {
            opacity = 1.0f;
        }
        else {
            float fadeOutProgress = (timeElapsed - (fadeInTime + stayTime)) / fadeOutTime;
            opacity = 1.0f - Easing.get(cachedFadeOutType, fadeOutProgress);
        }

        // The eased value is scaled by the max opacity and kept between 0 and 1, so the hold phase
        // with max opacity 0.8 draws at 0.8.
        return Mth.m_14036_(opacity * maxOpacity, 0.0f, 1.0f);
    }

    /**
     * Converts a hex color string to an integer
     * @param hexColor The hex color string
     * @return The encoded integer
     */
    protected int parseColor(String hexColor) {
        if (hexColor == null || hexColor.isEmpty()) return 0xFFFFFFFF;
        try {
            String cleanHex = hexColor.startsWith("#") ? hexColor.substring(1) : hexColor;
            long parsedValue = Long.parseLong(cleanHex, 16);
            // Alpha is forced to full: "#FF0000" becomes 0xFFFF0000, and any alpha given in an
            // eight-digit string is overwritten.
            return (int) (parsedValue | 0xFF000000L);
        }
        catch (NumberFormatException e) {
            DaysGoneBy.LOGGER.warn("Invalid color format '{}' for renderer '{}'. Defaulting to White.", hexColor, this.id);
            return 0xFFFFFFFF;
        }
    }

    @Override public ResourceLocation getId() { return this.id; }
    @Override public boolean isEnabled() { return this.enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setCacheEnabled(boolean enabled) { this.cacheEnabled = enabled; }
    public boolean isCacheEnabled() { return cacheEnabled; }
    /**
     * This only flags the layer. It re-captures on its next draw once its rate limit allows.
     */
    public void markCacheDirty() { cacheLayer.markDirty(); }
    public void setDebugForceRender(boolean enabled) { this.debugForceRender = enabled; }
    public boolean isDebugForceRender() { return debugForceRender; }
}
