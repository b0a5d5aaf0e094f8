/*
 * On each tick, shows the time since startTime plus elapsedMillis, formatted by
 * GameActivity.formatTime. For example, 5000 ms since the start with 12000 saved shows 17000 ms.
 */
package app.minesweeper;

import android.widget.Chronometer;

public final class TimerTickListener implements Chronometer.OnChronometerTickListener {
    public final GameActivity owner;

    public TimerTickListener(GameActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        chronometer.setText(GameActivity.formatTime(
                (long) (System.currentTimeMillis() - owner.startTime + owner.elapsedMillis)));
    }
}
