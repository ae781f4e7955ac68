package com.bridatro.dgb.common.logic;

/**
 * Defines the reason for a synchronisation event sent to clients.
 */
public enum TimeChangeType {
    /** A standard, natural day change. */
    NATURAL,
    /** A sudden change, like a /time command. */
    ARTIFICIAL,
    /** The day count was reduced or game time went backwards. */
    REVERTED,
    /** Sent on login as the default sync of the current state. */
    INITIAL_SYNC,
    /** Sent to a player on their very first join. */
    FIRST_JOIN_SYNC,
    /** Sent to a player every time they join, if configured to do so. */
    EVERY_JOIN_SYNC
}
