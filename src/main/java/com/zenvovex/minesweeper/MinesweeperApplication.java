/*
 * On start, takes a copy of AppRegistry's instances while holding AppRegistry.lock, then
 * initializes AppRegistry with this application.
 */
package com.zenvovex.minesweeper;

import android.app.Application;

import registry.AppRegistry;

import java.util.ArrayList;
import java.util.List;

public class MinesweeperApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        List<?> validTrackers;
        synchronized(AppRegistry.lock) {
            // Copying while holding the lock gives a snapshot that later changes to the map do not
            // affect.
            validTrackers = new ArrayList<>(AppRegistry.instances.values());
        }
        validTrackers.isEmpty();
        AppRegistry.initialize(this);
    }
}
