/*
 * Draws an analog clock face for the HUD through one shared instance whose look comes from config.
 * loadConfig copies the size, outline style, hand toggles and the chosen hand and number profiles
 * into fields, and renderWidgetContent reads only those fields, so config changes appear after the
 * next loadConfig. Drawing works from the face centre: first the outline texture, then the hour
 * and minute hands at angles from WidgetLogicUtil, then twelve numeral textures placed on a
 * circle. Profile sizes are fractions that are multiplied by clockSize on every frame.
 */
package com.bridatro.dgb.client.renderer.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.bridatro.dgb.client.renderer.base.AbstractHudElement;
import com.bridatro.dgb.client.renderer.utils.ClockStyles;
import com.bridatro.dgb.client.renderer.utils.GraphicsUtils;
import com.bridatro.dgb.client.renderer.utils.WidgetLogicUtil;
import com.bridatro.dgb.config.DGBConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ClockRenderer extends AbstractHudElement {

    /**
     * Static registries keyed by config enum; the register methods replace entries, and the
     * constructor fills in the defaults. They must stay above INSTANCE, because static fields
     * initialise in textual order and INSTANCE's constructor writes into these maps.
     */
    private static final Map<DGBConfig.ClockHandStyle, ClockStyles.HandProfile> HAND_STYLES = new HashMap<>();
    private static final Map<DGBConfig.ClockNumberStyle, ClockStyles.NumberProfile> NUMBER_STYLES = new HashMap<>();

    private static final ResourceLocation CLOCK_OUTLINE_TEXTURE = new ResourceLocation("dgb", "textures/gui/clockface_outline.png");
    private static final ResourceLocation CLOCK_OUTLINE_ALT_TEXTURE = new ResourceLocation("dgb", "textures/gui/clockface_outline_alt.png");

    /**
     * Built during class initialisation, which also registers the default styles.
     */
    public static final ClockRenderer INSTANCE = new ClockRenderer();

    private int clockSize;
    private DGBConfig.ClockOutlineStyle outlineStyle;
    private boolean hourHandEnabled;
    private boolean minuteHandEnabled;
    private boolean rotateNumbers;
    /**
     * Null until loadConfig runs; renderWidgetContent draws nothing while either profile is null.
     */
    private ClockStyles.HandProfile currentHandProfile;
    private ClockStyles.NumberProfile currentNumberProfile;

    private ClockRenderer() {
        super("clock");
        registerDefaultStyles();
    }

    @Override
    protected ForgeConfigSpec.EnumValue<DGBConfig.DisplayMode> getDisplayModeConfig() {
        return DGBConfig.VISUALS.CLOCK_DISPLAY_MODE;
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        this.anchor = DGBConfig.VISUALS.CLOCK_ANCHOR.get();
        this.x = DGBConfig.VISUALS.CLOCK_X_OFFSET.get();
        this.y = DGBConfig.VISUALS.CLOCK_Y_OFFSET.get();
        this.scale = DGBConfig.VISUALS.CLOCK_SCALE.get().floatValue();
        this.color = parseColor(DGBConfig.VISUALS.CLOCK_COLOR.get());

        this.clockSize = DGBConfig.VISUALS.CLOCK_SIZE.get();
        this.outlineStyle = DGBConfig.VISUALS.CLOCK_OUTLINE_STYLE.get();
        this.hourHandEnabled = DGBConfig.VISUALS.CLOCK_HOUR_HAND_ENABLED.get();
        this.minuteHandEnabled = DGBConfig.VISUALS.CLOCK_MINUTE_HAND_ENABLED.get();
        this.rotateNumbers = DGBConfig.VISUALS.CLOCK_ROTATE_NUMBERS.get();

        // A style with no registered profile falls back to the CLASSIC hands and ROMAN numbers
        // that registerDefaultStyles puts in.
        this.currentHandProfile = HAND_STYLES.getOrDefault(DGBConfig.VISUALS.CLOCK_HAND_STYLE.get(), HAND_STYLES.get(DGBConfig.ClockHandStyle.CLASSIC));
        this.currentNumberProfile = NUMBER_STYLES.getOrDefault(DGBConfig.VISUALS.CLOCK_NUMBER_STYLE.get(), NUMBER_STYLES.get(DGBConfig.ClockNumberStyle.ROMAN));
    }

    @Override
    protected void renderWidgetContent(GuiGraphics graphics, float partialTicks, float opacity) {
        if (currentHandProfile == null || currentNumberProfile == null) return;
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();

        // Offsets of minus half clockSize on both axes place the outline quad drawn from 0,0
        // around the widget origin; for example, a 64-pixel clock is offset by -32, -32.
        pose.m_252880_(-clockSize / 2.0f, -clockSize / 2.0f, 0);

        if (outlineStyle != DGBConfig.ClockOutlineStyle.OFF) {
            ResourceLocation outlineTexture = outlineStyle == DGBConfig.ClockOutlineStyle.ALT ? CLOCK_OUTLINE_ALT_TEXTURE : CLOCK_OUTLINE_TEXTURE;
            GraphicsUtils.drawTexturedQuad(graphics, outlineTexture, 0, 0, clockSize, clockSize, color, opacity);
        }

        // The centre used by the hands: a 64-pixel clock gives 31.5 across and round(32.0) = 32
        // down, and a 65-pixel clock gives 32.0 and round(32.5) = 33.
        float centerX = clockSize / 2.0f - 0.5f;
        float centerY = Math.round(clockSize / 2.0f);
        pose.m_252880_(centerX, centerY, 0);

        renderHands(graphics, pose, partialTicks, opacity);

        // This extra half-pixel offset comes after the hands are drawn, so it moves only the
        // numerals.
        pose.m_252880_(0.5f, -0.5f, 0);

        renderNumbers(graphics, pose, opacity);

        pose.m_85849_();
    }

    private void renderNumbers(GuiGraphics graphics, PoseStack pose, float opacity) {
        // Radius and quad size scale with clockSize; at the 215-pixel reference size the default
        // profiles give 19, 16 and 87.5 pixels.
        float dist = currentNumberProfile.distanceFromCenter() * clockSize;
        float w = currentNumberProfile.width() * clockSize;
        float h = currentNumberProfile.height() * clockSize;

        float numberCorrectionX = 0.5f;
        float numberCorrectionY = -0.0f;

        for (int i = 1; i <= 12; i++) {
            // Numeral i sits at i times 30, so 3 is at 90 and 12 is at 360, which is the same
            // position as 0.
            float angle = (i * 30);
            pose.m_85836_();
            pose.m_252781_(Axis.f_252403_.m_252977_(angle));
            pose.m_252880_(0, -dist, 0);
            // To keep numerals upright, the same angle is applied again, negated, after the
            // outward offset, so each numeral keeps its place on the circle but loses the tilt.
            if (!rotateNumbers) {
                pose.m_252781_(Axis.f_252403_.m_252977_(-angle));
            }
            // The path comes from the profile prefix and the number; for example, prefix
            // roman_number_ and i = 4 give textures/gui/numbers/roman_number_4.png. A new
            // ResourceLocation is built for each numeral on each frame.
            ResourceLocation numTex = new ResourceLocation("dgb", "textures/gui/numbers/" + currentNumberProfile.texturePrefix() + i + ".png");
            GraphicsUtils.drawTexturedQuad(graphics, numTex, -w / 2 + numberCorrectionX, -h / 2 + numberCorrectionY, w, h, color, opacity);
            pose.m_85849_();
        }
    }

    private void renderHands(GuiGraphics graphics, PoseStack pose, float partialTicks, float opacity) {
        // With a null Level both hands are skipped, while the outline and numerals still draw.
        Level level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        // The left value of the pair drives the hour hand and the right value drives the minute
        // hand.
        Pair<Float, Float> angles = WidgetLogicUtil.calculateClockAngles(level, partialTicks);
        if (hourHandEnabled) {
            renderHand(graphics, pose, angles.getLeft(), currentHandProfile.hourWidth(), currentHandProfile.hourHeight(), currentHandProfile.hourPivotX(), currentHandProfile.hourPivotY(), currentHandProfile.hourTexture(), opacity);
        }
        if (minuteHandEnabled) {
            renderHand(graphics, pose, angles.getRight(), currentHandProfile.minuteWidth(), currentHandProfile.minuteHeight(), currentHandProfile.minutePivotX(), currentHandProfile.minutePivotY(), currentHandProfile.minuteTexture(), opacity);
        }
    }

    private void renderHand(GuiGraphics graphics, PoseStack pose, float angle, float wPct, float hPct, float pivXPct, float pivYPct, ResourceLocation texture, float opacity) {
        // Every profile value is a fraction of clockSize; for example, 17/215 on a 215-pixel clock
        // is 17 pixels.
        float w = wPct * clockSize;
        float h = hPct * clockSize;
        float pivX = pivXPct * clockSize;
        float pivY = pivYPct * clockSize;

        pose.m_85836_();
        pose.m_252781_(Axis.f_252403_.m_252977_(angle));
        // The quad is offset by minus the pivot after the angle is applied, so the pivot point of
        // the texture sits on the current origin, the face centre, and the hand turns around it.
        pose.m_252880_(-pivX, -pivY, 0);
        GraphicsUtils.drawTexturedQuad(graphics, texture, 0, 0, w, h, color, opacity);
        pose.m_85849_();
    }

    /**
     * Works before or after loadConfig, but the renderer's fields only pick up a changed profile
     * on the next loadConfig.
     */
    public static void registerHandStyle(DGBConfig.ClockHandStyle style, ClockStyles.HandProfile profile) {
        HAND_STYLES.put(style, profile);
    }

    public static void registerNumberStyle(DGBConfig.ClockNumberStyle style, ClockStyles.NumberProfile profile) {
        NUMBER_STYLES.put(style, profile);
    }

    /**
     * Values are pixel sizes on a 215-pixel reference face divided by REF, so each one is a
     * fraction that renderHand and renderNumbers multiply by clockSize. The three hand styles
     * share the same numbers and differ only in textures, and the two number styles differ only in
     * prefix. The pivot x values are half of the 17/REF and 23/REF values beside them.
     */
    private void registerDefaultStyles() {
        final float REF = 215.0f;
        HAND_STYLES.put(DGBConfig.ClockHandStyle.CLASSIC, new ClockStyles.HandProfile(loc("hour_classic"), loc("minute_classic"), 17/REF, 66/REF, 17/REF/2, 62.5f/REF,23/REF, 84/REF,23/REF/2, 78.5f/REF));
        HAND_STYLES.put(DGBConfig.ClockHandStyle.FANCY,   new ClockStyles.HandProfile(loc("hour_fancy"),   loc("minute_fancy"),   17/REF, 66/REF,17/REF/2, 62.5f/REF,23/REF, 84/REF,23/REF/2, 78.5f/REF));
        HAND_STYLES.put(DGBConfig.ClockHandStyle.MINIMAL, new ClockStyles.HandProfile(loc("hour_minimal"), loc("minute_minimal"), 17/REF, 66/REF,17/REF/2, 62.5f/REF,23/REF, 84/REF,23/REF/2, 78.5f/REF));
        NUMBER_STYLES.put(DGBConfig.ClockNumberStyle.ROMAN,   new ClockStyles.NumberProfile("roman_number_", 19/REF, 16/REF, 87.5f/REF));
        NUMBER_STYLES.put(DGBConfig.ClockNumberStyle.DECIMAL, new ClockStyles.NumberProfile("dec_number_",   19/REF, 16/REF, 87.5f/REF));
    }

    /**
     * Builds paths such as textures/gui/hour_classic.png in the dgb namespace.
     */
    private ResourceLocation loc(String name) {
        return new ResourceLocation("dgb", "textures/gui/" + name + ".png");
    }
}
