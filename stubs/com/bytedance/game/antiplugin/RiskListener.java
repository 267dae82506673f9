package com.bytedance.game.antiplugin;

/**
 * Stand-in for the anti-plugin engine's risk listener.
 */
public interface RiskListener {
    int receive(int trigger, int param0, int param1, int param2);
}
