/*
 * Stand-in for Mob's MobSDK (a sharing service that no registry serves): initialisation does
 * nothing here.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
