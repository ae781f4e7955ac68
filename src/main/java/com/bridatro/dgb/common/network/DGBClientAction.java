package com.bridatro.dgb.common.network;

/**
 * Enum defining available client-side actions.
 */
public enum DGBClientAction {
    ACTIVATE_DISPLAY,      // Show countdown display
    TOGGLE_RENDERER,       // Toggle renderer on/off
    SET_RENDERER_ENABLED,  // Enable renderer
    SET_RENDERER_CACHE,    // Set cache enabled state
    MARK_RENDERER_DIRTY,   // Mark renderer dirty
    SET_RENDERER_FORCE,    // Force activate renderer
    SHOW_INFO              // Show info message
}
