/*
 * Stand-in for the game's host activity (the real one belongs to the game, which no registry
 * serves). Get() returns the activity that is running, for the channel agent.
 */
package com.pellalix;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    private static MainActivity running;

    public static MainActivity Get() {
        return running;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = this;
    }
}
