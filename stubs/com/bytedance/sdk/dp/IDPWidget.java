/*
 * Stand-in for the Pangle short-drama SDK (com.bytedance.sdk.dp): a player widget; its fragment is
 * the player screen, the drama index is the episode (from 1) on screen.
 */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
    int getCurrentDramaIndex();
    void setCurrentDramaIndex(int index);
    void destroy();
}
