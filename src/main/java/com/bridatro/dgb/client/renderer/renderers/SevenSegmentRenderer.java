/*
 * Draws the current game time as a seven-segment readout on the HUD. Each tick reads a tick count
 * through Minecraft.m_91087_().f_91073_.m_46468_() and formats it with NumberUtil.toTime. The same
 * tick sets the colon blink from the wall clock and runs an hour-change flash that hides and shows
 * the whole readout. Rendering centres the string horizontally using SevenSegmentUtil's width
 * rule, then draws one textured quad for each lit segment of each character. Sizes, colour and
 * flash settings stay zero or false until loadConfig has run.
 */
package com.bridatro.dgb.client.renderer.renderers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.bridatro.dgb.client.renderer.base.AbstractHudElement;
import com.bridatro.dgb.client.renderer.interfaces.ITextDisplay;
import com.bridatro.dgb.client.renderer.utils.GraphicsUtils;
import com.bridatro.dgb.client.renderer.utils.SevenSegmentUtil;
import com.bridatro.dgb.common.utils.NumberUtil;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SevenSegmentRenderer extends AbstractHudElement implements ITextDisplay {
    /**
     * Single shared instance; the constructor is private, so this is the only one.
     */
    public static final SevenSegmentRenderer INSTANCE = new SevenSegmentRenderer();
    private static final Logger LOGGER = LogManager.getLogger("dgb SevenSegmentRenderer");

    private static final ResourceLocation SEGMENT_A_TEXTURE = new ResourceLocation("dgb", "textures/gui/segment_a.png");
    private static final ResourceLocation SEGMENT_B_TEXTURE = new ResourceLocation("dgb", "textures/gui/segment_b.png");
    private static final ResourceLocation SEGMENT_C_TEXTURE = new ResourceLocation("dgb", "textures/gui/segment_c.png");
    private static final ResourceLocation SEGMENT_D_TEXTURE = new ResourceLocation("dgb", "textures/gui/segment_d.png");
    private static final ResourceLocation SEGMENT_E_TEXTURE = new ResourceLocation("dgb", "textures/gui/segment_e.png");
    private static final ResourceLocation SEGMENT_F_TEXTURE = new ResourceLocation("dgb", "textures/gui/segment_f.png");
    private static final ResourceLocation SEGMENT_G_TEXTURE = new ResourceLocation("dgb", "textures/gui/segment_g.png");
    private static final ResourceLocation SEGMENT_COLON_TEXTURE = new ResourceLocation("dgb", "textures/gui/segment_colon.png");

    /**
     * Text being drawn; empty draws nothing. While f_91073_ is non-null, tick overwrites it, so
     * text given to setText lasts only until the next tick.
     */
    private String currentDisplay = "";

    private boolean flashEnabled;
    private int     flashDuration;
    private int     flashInterval;
    private boolean isFlashing = false;
    private int     flashTimer = 0;
    /**
     * Starts empty so the first hour seen only records the value and does not start a flash.
     */
    private String  lastHourString = "";

    private boolean blinkColonEnabled;
    private boolean isColonVisible = true;

    private boolean isDisplayVisible = true;

    private int     charWidth;
    private int     charHeight;
    private int     charSpacing;
    private int     colonWidth;

    private SevenSegmentRenderer() {
        super("seven_segment");
        // Placeholder rate until loadConfig replaces it with 20.
        this.cachedUpdateRate = 60;
    }

    @Override
    protected ForgeConfigSpec.EnumValue<DGBConfig.DisplayMode> getDisplayModeConfig() {
        return DGBConfig.VISUALS.SEVEN_SEGMENT_DISPLAY_MODE;
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        this.anchor = DGBConfig.VISUALS.SEVEN_SEGMENT_ANCHOR.get();
        this.x = DGBConfig.VISUALS.SEVEN_SEGMENT_X_OFFSET.get();
        this.y = DGBConfig.VISUALS.SEVEN_SEGMENT_Y_OFFSET.get();
        this.scale = DGBConfig.VISUALS.SEVEN_SEGMENT_SCALE.get().floatValue();
        this.color = parseColor(DGBConfig.VISUALS.SEVEN_SEGMENT_COLOR.get());
        this.charWidth = DGBConfig.VISUALS.SEVEN_SEGMENT_CHAR_WIDTH.get();
        this.charHeight = DGBConfig.VISUALS.SEVEN_SEGMENT_CHAR_HEIGHT.get();
        this.charSpacing = DGBConfig.VISUALS.SEVEN_SEGMENT_CHAR_SPACING.get();
        this.colonWidth = DGBConfig.VISUALS.SEVEN_SEGMENT_COLON_WIDTH.get();

        this.flashEnabled = DGBConfig.VISUALS.SEVEN_SEGMENT_FLASH_ENABLED.get();
        this.flashDuration = DGBConfig.VISUALS.SEVEN_SEGMENT_FLASH_DURATION.get();
        this.flashInterval = DGBConfig.VISUALS.SEVEN_SEGMENT_FLASH_INTERVAL.get();

        this.blinkColonEnabled = DGBConfig.VISUALS.SEVEN_SEGMENT_BLINK_COLON.get();

        this.cachedUpdateRate = 20;
    }

    @Override
    public void tick() {
        super.tick();
        // With no f_91073_, tick does nothing further and the previous text, blink and flash state
        // stay as they were.
        if (Minecraft.m_91087_().f_91073_ == null) return;

        long currentTick = Minecraft.m_91087_().f_91073_.m_46468_();
        String timeString = NumberUtil.toTime((int)currentTick);
        this.currentDisplay = timeString;

        if (blinkColonEnabled) {
            long systemMillis = System.currentTimeMillis();
            // Blink follows wall-clock milliseconds, not ticks: a time ending in 250 ms shows the
            // colon and one ending in 750 ms hides it, giving a half-second on, half-second off
            // cycle.
            isColonVisible = (systemMillis % 1000L) < 500L;
        } else {
            isColonVisible = true;
        }

        if (flashEnabled) {
            // Hour is the text before the first colon, so "14:05" gives "14". Without a colon the
            // whole string is compared, and any change to it counts as a new hour.
            String currentHour = timeString.contains(":") ? timeString.split(":")[0] : timeString;
            if (!currentHour.equals(lastHourString)) {
                // Skips the flash when lastHourString is still empty, which is the first reading
                // after start-up.
                if (!lastHourString.isEmpty()) {
                    isFlashing = true;
                    flashTimer = flashDuration;
                }
                lastHourString = currentHour;
            }

            if (isFlashing) {
                int elapsedTicks = flashDuration - flashTimer;
                // Visibility alternates every flashInterval ticks. With flashDuration 40 and
                // flashInterval 10, elapsed ticks 0–9 are shown, 10–19 hidden, 20–29 shown and
                // 30–39 hidden. On the 40th tick flashTimer reaches 0 and the display is forced
                // visible again.
                isDisplayVisible = (elapsedTicks / flashInterval) % 2 == 0;

                flashTimer--;
                if (flashTimer <= 0) {
                    isFlashing = false;
                    isDisplayVisible = true;
                }
            } else {
                isDisplayVisible = true;
            }
        } else {
            isFlashing = false;
            isDisplayVisible = true;
        }
    }

    @Override
    protected void renderWidgetContent(GuiGraphics guiGraphics, float partialTick, float opacity) {
        if (!isDisplayVisible || currentDisplay.isEmpty()) {
            return;
        }

        renderSevenSegmentDisplay(guiGraphics, opacity);
    }

    private void renderSevenSegmentDisplay(GuiGraphics guiGraphics, float opacity) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);

        // With charWidth 10, colonWidth 4 and charSpacing 2, "12:30" is 4×10 + 4 + 4×2 = 52 wide,
        // so drawing starts at x = -26 and the text is centred on the element origin.
        int displayWidth = SevenSegmentUtil.calculateSevenSegmentWidth(currentDisplay, charWidth, colonWidth, charSpacing);

        int currentX = -displayWidth / 2;

        for (int i = 0; i < currentDisplay.length(); i++) {
            char currentChar = currentDisplay.charAt(i);

            // Must use the same narrow-glyph set as SevenSegmentUtil.calculateSevenSegmentWidth,
            // or the centring computed above drifts.
            int glyphWidth = (currentChar == ':' || currentChar == '.' || currentChar == ' ') ? colonWidth : charWidth;

            boolean shouldDraw = true;
            // A hidden colon is skipped for drawing only; currentX still advances below, so the
            // digits do not shift while it blinks.
            if (currentChar == ':' && !isColonVisible) {
                shouldDraw = false;
            }

            if (shouldDraw) {
                boolean[] segments = SevenSegmentUtil.getSegments(currentChar);

                // Eight flags match the eight Segment constants that renderCharacter indexes by
                // ordinal.
                if (segments != null && segments.length == 8) {
                    renderCharacter(guiGraphics, segments, currentX, -charHeight / 2, glyphWidth, opacity);
                }
            }

            currentX += glyphWidth;
            // No spacing after the last glyph, which keeps the running x in step with the width
            // used for centring.
            if (i < currentDisplay.length() - 1) {
                currentX += charSpacing;
            }
        }
        RenderSystem.disableBlend();
    }

    /**
     * Every lit segment is drawn over the same rectangle (x, y, width, charHeight), so the
     * segments differ only by texture, and all take this.color and opacity.
     */
    private void renderCharacter(GuiGraphics guiGraphics, boolean[] segments, int x, int y, int width, float opacity) {
        for (Segment segment : Segment.values()) {
            // Looks up flags by enum ordinal, so the Segment order must match the index order of
            // SevenSegmentUtil's arrays.
            if (segments[segment.ordinal()]) {
                ResourceLocation texture = getTextureForSegment(segment);
                if (texture != null) {
                    GraphicsUtils.drawTexturedQuad(guiGraphics, texture, x, y, width, charHeight, this.color, opacity);
                }
            }
        }
    }

    private ResourceLocation getTextureForSegment(Segment segment) {
        return switch (segment) {
            case A -> SEGMENT_A_TEXTURE;
            case B -> SEGMENT_B_TEXTURE;
            case C -> SEGMENT_C_TEXTURE;
            case D -> SEGMENT_D_TEXTURE;
            case E -> SEGMENT_E_TEXTURE;
            case F -> SEGMENT_F_TEXTURE;
            case G -> SEGMENT_G_TEXTURE;
            case COLON -> SEGMENT_COLON_TEXTURE;
        };
    }

    @Override
    public void setText(String text) {
        if (text != null) {
            this.currentDisplay = text.toUpperCase();
        } else {
            LOGGER.warn("Attempted to set display text to null.");
            this.currentDisplay = "";
        }
    }

    /**
     * Order is A–G then COLON, matching array indices 0–6 and 7 in SevenSegmentUtil.
     */
    private enum Segment { A, B, C, D, E, F, G, COLON }
}
