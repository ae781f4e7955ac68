/*
 * Ease-in curves that map progress t, expected in 0..1, to an eased value, with 0 giving 0 and 1
 * giving 1. get picks a curve by FadeType, and any type not listed falls back to linear.
 */
package com.bridatro.dgb.client.renderer.utils;

import com.bridatro.dgb.config.DGBConfig;

public class Easing {
    public static float get(DGBConfig.FadeType type, float t) {
        return switch (type) {
            case SINE -> sine(t);
            case QUAD -> quad(t);
            case CUBIC -> cubic(t);
            case QUART -> quart(t);
            case QUINT -> quint(t);
            case EXPO -> expo(t);
            case CIRC -> circ(t);
            case BACK -> back(t);
            case ELASTIC -> elastic(t);
            default -> linear(t);
        };
    }

    public static float linear(float t) {
        return t;
    }

    public static float sine(float t) {
        return (float) (1 - Math.cos((t * Math.PI) / 2));
    }

    public static float quad(float t) {
        return t * t;
    }

    public static float cubic(float t) {
        return t * t * t;
    }

    public static float quart(float t) {
        return t * t * t * t;
    }

    public static float quint(float t) {
        return t * t * t * t * t;
    }

    public static float expo(float t) {
        // Pinned to 0 at t = 0 because 2^(10·0−10) is about 0.00098, not 0.
        return t == 0 ? 0 : (float) Math.pow(2, 10 * t - 10);
    }

    public static float circ(float t) {
        // For t above 1 the square root argument goes negative and the result is NaN.
        return (float) (1 - Math.sqrt(1 - Math.pow(t, 2)));
    }

    public static float back(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1;
        // Dips below zero early on: at t = 0.5 it gives 2.70158·0.125 − 1.70158·0.25 ≈ −0.088.
        return c3 * t * t * t - c1 * t * t;
    }

    public static float elastic(float t) {
        float c4 = (2 * (float) Math.PI) / 3;
        // Both ends are pinned because the formula only comes near 0 at t = 0, and at t = 1 it
        // returns 1 only up to rounding.
        if (t == 0) return 0;
        if (t == 1) return 1;
        return (float) (-Math.pow(2, 10 * t - 10) * Math.sin((t * 10 - 10.75) * c4));
    }
}
