/*
 * Horizontal direction of a move: left, right, or none for no horizontal move.
 */
package com.jalnetor.game.util;

public enum MoveType {left,right,none}
