/*
 * Main game screen built on GameActivity: after the base setup it puts a ClickHandler with code 5
 * on the big flag toggle. The menu handler consumes the about item by returning true and passes
 * every other item to the base class.
 */
package com.zenvovex.minesweeper;

import android.os.Bundle;
import android.view.MenuItem;

import base.ClickHandler;

import app.minesweeper.GameActivity;

public class MainActivity extends GameActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bigFlagToggle.setOnClickListener(new ClickHandler(5, this));
    }

    @Override
    public final boolean handleMenuItem(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if(id == R.id.action_about)
            return true;
        return super.handleMenuItem(item);
    }
}
