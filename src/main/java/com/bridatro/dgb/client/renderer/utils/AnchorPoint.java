/*
 * Maps one of nine screen anchors plus an offset to a screen coordinate. On the right and bottom
 * anchors the offset is subtracted, so a positive offset always moves the point inward from that
 * edge.
 */
package com.bridatro.dgb.client.renderer.utils;

public enum AnchorPoint {
    TOP_LEFT, TOP_CENTER, TOP_RIGHT,
    CENTER_LEFT, CENTER, CENTER_RIGHT,
    BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT;

    public int getX(int screenWidth, int xOffset) {
        return switch (this) {
            case TOP_LEFT, CENTER_LEFT, BOTTOM_LEFT -> xOffset;
            case TOP_CENTER, CENTER, BOTTOM_CENTER -> (screenWidth / 2) + xOffset;
            // For screen width 400 and offset 10: left anchors give 10, centre anchors 210, right
            // anchors 390.
            case TOP_RIGHT, CENTER_RIGHT, BOTTOM_RIGHT -> screenWidth - xOffset;
        };
    }

    public int getY(int screenHeight, int yOffset) {
        return switch (this) {
            case TOP_LEFT, TOP_CENTER, TOP_RIGHT -> yOffset;
            case CENTER_LEFT, CENTER, CENTER_RIGHT -> (screenHeight / 2) + yOffset;
            case BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> screenHeight - yOffset;
        };
    }
}
