/*
 * Kinds of event handed to DynamicVariable.onEvent for variables to react to.
 */
package com.bridatro.dgb.text;

public enum DynamicVariableEvent {
    DAY_CHANGE,
    PLAYER_DEATH,
    PLAYER_DEATH_BY_PLAYER,
    PLAYER_JOIN,
    PLAYER_LEAVE,
    PLAYER_PVP_KILL,
    CUSTOM_EVENT
}
