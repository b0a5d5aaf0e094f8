/*
 * Runs one Minesweeper game on Android. onCreate reads the difficulty and size settings, builds a
 * Board of Cell objects with a matching grid of ImageViews, and wires up the touch, scale and
 * gesture listeners. Taps reach myOnClick or myOnLongClick, which call toggleFlag or openCell
 * depending on the big-flag mode. openCell places mines on the first move, reveals cells
 * (flood-filling zeros through openNeighbourCells) and detects a loss or a win. Timer state in
 * startTime and elapsedMillis is driven by startTimer and stopTimer across lifecycle callbacks. On
 * a win, Play Games score and achievement calls are made when signed in, and a dialog shows the
 * result.
 */
package app.minesweeper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.i0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.Trace;
import com.zenvovex.minesweeper.AboutActivity;
import com.zenvovex.minesweeper.MyAlarmReceiver;
import com.zenvovex.minesweeper.R;
import com.zenvovex.minesweeper.SettingsActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Random;

import api.ApiClient;
import base.ClickHandler;
import base.BaseActivity;
import exec.MainThreadExecutor;
import helpers.PlayHelper;
import perf.TraceStarter;
import playgames.IncrementAchievementRequest;
import playgames.LeaderboardRequests;
import playgames.PlayGamesInit;
import playgames.SignInClient;
import playgames.SignInClientFactory;
import playgames.SignInClientImpl;
import playgames.SubmitScoreRequest;
import prefs.SecurePrefs;
import requests.AchievementRequests;
import tasks.CallExecutors;
import tasks.CallHandle;
import tasks.PendingCall;
import tasks.PendingCallImpl;
import widget.MenuItemHandler;
import widget.ModeTouchListener;
import wrap.Wrapper;

/**
 * Game state lives in public fields because many helper objects are constructed with this activity
 * (ResultCallback, IntentLauncher, RevealTimer, SmileyTouchListener and others) and share it.
 */
public abstract class GameActivity extends BaseActivity implements MenuItemHandler, GameWonDialogListener {

    public static final int DEFAULT_FLAG = 0;

    public final MyAlarmReceiver alarmReceiver = new MyAlarmReceiver();
    public final boolean freeVersion = true;

    public Chronometer gameTimer;
    public SecurePrefs premiumPrefs;
    public ImageView smileyButton;
    public RelativeLayout gridContainer;
    public String difficulty;

    public ImageView bigFlagToggle;
    public ImageView resetButton;
    public int rows;
    public int columns;
    public int mineCount;
    public int points;
    public Board board;
    public int cellSize;
    public int maxCellSize;
    public int screenWidth;
    public int screenHeight;
    public RelativeLayout boardLayout;
    public SharedPreferences prefs;

    public SharedPreferences settingsPrefs;
    public boolean playServicesEnabled;

    /**
     * In each pattern the first element is the delay before vibrating and the second is the
     * vibration length in milliseconds; vibrate passes a repeat index of -1, so each pattern plays
     * once.
     */
    public final long[] CLICK_VIBRATION = new long[]{0, 100};
    public final long[] FLAG_VIBRATION = new long[]{0, 300};
    public final long[] EXPLODE_VIBRATION = new long[]{0, 1500};
    public boolean vibrationEnabled;
    /**
     * Loaded from the "bigFlagSet" preference in onCreate. When true, a short tap flags and a long
     * tap opens; when false, the mapping is reversed. It also picks the blank tile image used on
     * reset and unflag.
     */
    public boolean bigFlags = false;
    public boolean soundEnabled;
    public FirebaseAnalytics analytics;
    /**
     * Indexed [row][column] like board.cells, so the same i and j address both the model and its
     * view.
     */
    public ImageView[][] cellImages;

    public final Matrix matrix = new Matrix();

    /**
     * The point the flag animation travels to and from, and the point the explosion image is
     * centred on.
     */
    public int centerX;
    public int centerY;

    public Wrapper gestureDetectorWrapper;
    public ScaleGestureDetector scaleDetector;

    public ApiClient leaderboardClient;
    public Wrapper achievementsClient;
    public boolean signedIn;
    public int orientation;
    /**
     * Recounted from scratch on every non-mine open, so it never carries stale values between
     * games.
     */
    public int revealedCount;
    /**
     * The mines counter shows mineCount minus this value. It can exceed mineCount, which makes the
     * displayed count negative.
     */
    public int flagsPlaced = 0;

    public MediaPlayer mediaPlayer;
    /**
     * True after a win; while set, clicks are ignored and startTimer does nothing.
     */
    public boolean gameOver = false;
    /**
     * While true, the next real open places the mines around the tapped cell; restartGame sets it
     * back to true.
     */
    public boolean firstMove = true;
    /**
     * Wall-clock start of the current running span in milliseconds, or 0 while the timer is
     * stopped; startTimer and stopTimer use 0 as the "not running" marker.
     */
    public double startTime;
    /**
     * Accumulates the lengths of all finished running spans, so time survives pauses; it is the
     * score submitted on a win.
     */
    public long elapsedMillis;
    /**
     * Persisted under "gameCount" after every win and loss; maybeAskForRating requires at least 2
     * before its first prompt.
     */
    public int gameCount;
    public View touchedView = null;
    public Object lastSmiley;
    public ScrollView boardScroll;
    public HorizontalScrollView boardHorizontalScroll;
    public String reversedText;
    /**
     * Both views are created detached in onCreate. On a loss, openCell removes spareView from
     * boardLayout if it is attached and adds explosionView if it is not.
     */
    public ImageView spareView;
    public ImageView explosionView;
    public TextView minesCounterView;
    /**
     * Plays the short click and flag sounds; the ids below come from load calls in onCreate, and
     * the pool is released in onDestroy.
     */
    public SoundPool soundPool;
    public int clickSoundId;
    public int flagSoundId;

    /**
     * Truncates to whole seconds and pads to three characters for the digital display. For
     * example, 7450 ms gives 7, shown as "007"; 45000 ms gives "045"; 1000000 ms gives 1000 s,
     * which is too wide and shows "---".
     */
    public static String formatTime(long millis) {
        int seconds = (int) (millis / 1000);
        String timeCount = String.valueOf(seconds);
        if (timeCount.length() == 1) {
            return "00" + timeCount;
        }
        if (timeCount.length() == 2) {
            return "0" + timeCount;
        }
        if (timeCount.length() == 3) {
            return "" + timeCount;
        }
        if (timeCount.length() > 3) {
            return "---";
        }
        return "000";
    }

    /**
     * Writes the new width and height into each cell view's layout params and sets them back, so
     * the grid measures again with square cells of the given size.
     */
    public final void setCellSize(int newSize) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                android.view.ViewGroup.LayoutParams params = cellImages[i][j].getLayoutParams();
                params.width = newSize;
                params.height = newSize;
                cellImages[i][j].setLayoutParams(params);
            }
        }
    }

    /**
     * Called from both onCreateOptionsMenu and onPrepareOptionsMenu, so visibility is re-evaluated
     * every time the menu opens. The achievements group appears and activateCloud hides only when
     * play services are on and the user is signed in; quitSection is always hidden.
     */
    public final void configureMenu(Menu menu) {
        if (playServicesEnabled && signedIn) {
            menu.setGroupVisible(R.id.group_achievements, true);
            menu.findItem(R.id.activateCloud).setVisible(false);
        }
        menu.findItem(R.id.quitSection).setVisible(false);
    }

    /**
     * Returns true for every id handled here. Other ids go to super.onOptionsItemSelected, which
     * is the base class version, so this does not loop back through the override that calls this
     * method.
     */
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                shareApp();
                return true;
            case R.id.rate:
                logEvent("rate_app");
                new AppHelper(this).showRateDialog();
                return true;
            case R.id.show_privacy_info:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                return true;
            // Swaps screens in place: shows game_sections and the floating button, hides the game
            // area, and gives the sections a click handler.
            case R.id.save_game:
                findViewById(R.id.game_sections).setVisibility(View.VISIBLE);
                findViewById(R.id.floatingactionbut).setVisibility(View.VISIBLE);
                findViewById(R.id.game_area).setVisibility(View.GONE);
                findViewById(R.id.game_sections).setOnClickListener(new ClickHandler(6, this));
                return true;
            case R.id.menu_settings:
                Intent i = new Intent(this, SettingsActivity.class);
                startActivity(i);
                return true;
            case R.id.show_achievements:
                logEvent("achievement");
                showAchievements();
                return true;
            // The request result arrives through success and failure listeners run on the
            // main-thread executor, so the listeners can touch views.
            case R.id.show_leaders:
                logEvent("leaderboards");
                if (signedIn && this.achievementsClient != null) {
                    PendingCall call = ((ApiClient) PlayHelper.getLeaderboardsClient().inner).call(LeaderboardRequests.ALL_LEADERBOARDS);
                    ResultCallback listener = new ResultCallback(this, 0);
                    PendingCallImpl callImpl = (PendingCallImpl) call;
                    MainThreadExecutor executor = CallExecutors.MAIN_THREAD;
                    callImpl.onSuccess(executor, listener);
                    callImpl.onFailure(executor, new IntentLauncher(this, 2));
                }
                return true;
            // Consumed with no action, so it never reaches the base class handler.
            case R.id.activateCloud:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders the count as three characters. Zero and positive values are zero-padded, for example
     * 7 to "007" and 40 to "040", and anything over 999 shows "---". Negative values (more flags
     * than mines) keep the sign plus two digits, for example -3 to "-03" and -12 to "-12"; -100 or
     * lower shows "---".
     */
    public final void updateMinesCounter(int mines) {
        try {
            if (mines >= 0) {
                String minesMarkerCount = String.valueOf(mines);
                if (minesMarkerCount.length() == 1) {
                    minesCounterView.setText("00" + minesMarkerCount);
                } else if (minesMarkerCount.length() == 2) {
                    minesCounterView.setText("0" + minesMarkerCount);
                } else if (minesMarkerCount.length() == 3) {
                    minesCounterView.setText("" + minesMarkerCount);
                } else if (minesMarkerCount.length() > 3) {
                    minesCounterView.setText("---");
                }
            } else {
                int mark = mines * -1;
                String minesMarkerCount = String.valueOf(mark);
                if (minesMarkerCount.length() == 1) {
                    minesCounterView.setText("-0" + minesMarkerCount);
                } else if (minesMarkerCount.length() == 2) {
                    minesCounterView.setText("-" + minesMarkerCount);
                } else if (minesMarkerCount.length() > 2) {
                    minesCounterView.setText("---");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when vibration is turned off in settings or the system has no vibrator service.
     */
    public final void vibrate(long[] pattern) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrationEnabled && vibrator != null) {
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * The tag holds the row and the id holds the column (both set in onCreate), so they map
     * straight to board.cells. startTimer runs first, so the first tap starts the clock.
     */
    public void myOnClick(View view) {
        startTimer();
        if (bigFlags) {
            // with big flags we use single short click to set a flag
            if (!gameOver) {
                toggleFlag((Integer) view.getTag(), view.getId());
            }
        } else {
            // with small (camouflage) flags we use single short click to open the cell
            if (!gameOver) {
                openCell((Integer) view.getTag(), view.getId());
            }
        }
    }

    /**
     * Mirror of myOnClick with the actions swapped, so each mode has one gesture for flagging and
     * one for opening.
     */
    public void myOnLongClick(View view) {
        startTimer();
        if (bigFlags) {
            // with big flags we use long click to open a cell
            if (!gameOver) {
                openCell((Integer) view.getTag(), view.getId());
            }
        } else {
            // with small (camouflage) flags we use long click to set a flag
            if (!gameOver) {
                toggleFlag((Integer) view.getTag(), view.getId());
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClickShowAchievements(View view) {
        showAchievements();
    }

    /**
     * With a leaderboard id for the current difficulty, builds a request from that id, the time
     * span from getTimeSpan and a collection type (3 when the collection pref is "1", otherwise
     * 0). On the custom level the id is empty, so the request for all leaderboards is sent
     * instead.
     */
    public void onClickShowLeaderboard(View view) {
        if (signedIn && leaderboardClient != null) {
            if (!(getLeaderboardId().equals(""))) {
                ApiClient client = PlayHelper.getLeaderboardsClient();
                String leaderboardId = getLeaderboardId();
                int timeSpan = getTimeSpan();
                String collection = settingsPrefs.getString("pref_key_play_collection", String.valueOf(0));
                int collectionType = !collection.equals("1") ? 0 : 3;
                com.google.android.gms.internal.ads.t_2 request =
                        new com.google.android.gms.internal.ads.t_2(timeSpan, collectionType, 1, leaderboardId);
                PendingCall call = ((ApiClient) client.inner).call(request);
                SimpleIntentLauncher listener = new SimpleIntentLauncher(this);
                PendingCallImpl callImpl = (PendingCallImpl) call;
                MainThreadExecutor executor = CallExecutors.MAIN_THREAD;
                callImpl.onSuccess(executor, listener);
                callImpl.onFailure(executor, new IntentLauncher(this, 0));
            } else {
                PendingCall call = ((ApiClient) leaderboardClient.inner).call(LeaderboardRequests.ALL_LEADERBOARDS);
                IntentLauncher listener = new IntentLauncher(this, 1);
                PendingCallImpl callImpl = (PendingCallImpl) call;
                MainThreadExecutor executor = CallExecutors.MAIN_THREAD;
                callImpl.onSuccess(executor, listener);
                callImpl.onFailure(executor, new ResultCallback(this, 1));
            }
        }
    }

    /**
     * Only cells that are neither revealed, flagged nor showing the unflagged marker (flagRemoved)
     * get the new image, so the player's marks stay visible.
     */
    public final void setUnrevealedImages(int imageId) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                Cell cell = board.cells[i][j];
                // set the image of every cell that is neither revealed nor flagged
                if (!cell.revealed & !cell.flagged) {
                    if (!cell.flagRemoved) {
                        cellImages[i][j].setImageResource(imageId);
                    }
                }
            }
        }
    }

    /**
     * Releases any previous player before creating a new one, so at most one MediaPlayer is alive.
     * If create returns null, nothing plays and the field stays null.
     */
    public final void playSound(Context context, int sound) {

        if (soundEnabled) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(context, sound);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Runs only until "appHasBeenRated" is true. Today is formatted as dd.MM.yyyy and parsed back,
     * which drops the time of day, so comparisons work per calendar day. With no stored date, the
     * dialog needs at least two counted games. After that it shows at most once for each later
     * day, and the stored date moves forward each time.
     */
    public final void maybeAskForRating() {

        if (!prefs.getBoolean("appHasBeenRated", false)) {

            DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            Date systemDate = new Date();
            String stringDate = df.format(systemDate);
            try {
                systemDate = df.parse(stringDate);
            } catch (Exception e) {
            }

            String prevDate = prefs.getString("prevDate", "");
            if (prevDate.equals("")) {
                if (gameCount >= 2) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("prevDate", stringDate);
                    editor.apply();

                    new AppHelper(GameActivity.this).showQuitDialog();
                }
            } else {

                // An unparsable stored date is replaced with today and no dialog is shown, so the
                // next check starts from a valid date.
                Date prevDateBuffer;
                try {
                    prevDateBuffer = df.parse(prevDate);
                } catch (Exception e) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("prevDate", stringDate);
                    editor.apply();
                    return;
                }

                if (systemDate.compareTo(prevDateBuffer) > 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("prevDate", stringDate);
                    editor.apply();

                    new AppHelper(GameActivity.this).showQuitDialog();
                }
            }
        }
    }

    /**
     * Recreates the activity only when the orientation changed and the board's shape no longer
     * fits it. For example, the hard level built in landscape is 30 columns by 16 rows; after
     * turning to portrait, columns > rows, so onCreate rebuilds it as 16x30. Square boards are
     * always reset in place.
     */
    public final void restartGame() {
        if (orientation != getResources().getConfiguration().orientation && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && columns > rows || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && columns < rows)) {
            // the orientation has changed, so recreate the activity
            recreate();
        } else {
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    // Values return to 0 so the next first move places mines on an empty board.
                    board.cells[i][j].value = 0;
                    board.cells[i][j].flagged = false;
                    board.cells[i][j].flagRemoved = false;
                    board.cells[i][j].revealed = false;
                    if (bigFlags) {
                        // big flags: reset the images to the small flag tile
                        cellImages[i][j].setImageResource(R.drawable.ic_tc_mine_small_flag);
                    } else {
                        // small flags: reset all the images to the tile image
                        cellImages[i][j].setImageResource(R.drawable.ic_tc_blank);
                    }
                }
            }
            // startTime of 0 lets startTimer start the clock again on the next tap.
            startTime = 0;
            elapsedMillis = 0;
            flagsPlaced = 0;
            updateMinesCounter(mineCount);
            smileyButton.setImageResource(R.drawable.ic_smiley1);
            smileyButton.setTag("smiley1");
            gameTimer.setBase(SystemClock.elapsedRealtime());
            gameTimer.stop();
            gameTimer.setText("000");
            gameOver = false;
            firstMove = true;
            // Reapplies the current (possibly zoomed) cell size to every view.
            setCellSize(cellSize);
        }
    }

    /**
     * Maps the stored string to 0, 1 or 2. Any unknown value falls into the default and returns 2,
     * the same as the preference default.
     */
    public final int getTimeSpan() {
        String timeSpanMode = settingsPrefs.getString("pref_key_play_time_span", "2");
        switch (Objects.requireNonNull(timeSpanMode)) {
            case "0":

                return 0;
            case "1":

                return 1;
            case "2":
            default:

                return 2;
        }
    }

    /**
     * If building or starting the share chooser throws, the player hears a sound and sees a long
     * toast instead.
     */
    public final void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_s));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareTextMessage) + "https://play.google.com/store/apps/details?id=com.example.minesweeper\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            String message = getString(R.string.share_app_failure_message);
            playSound(GameActivity.this, R.raw.se_tac1);
            Toast.makeText(GameActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The result goes to ResultCallback mode 1. Any exception, including a null
     * achievementsClient, is swallowed, so loading achievements never interrupts the game.
     */
    public final void loadAchievements() {
        try {
            Wrapper client = this.achievementsClient;
            i0_2 request = new i0_2(6, false);
            ((ApiClient) client.inner).call(request).onResult(this, new ResultCallback(this, 1));
        } catch (Exception e) {
        }
    }

    /**
     * Skipped on the custom level, whose id is empty. Uses the same time span and collection
     * mapping as onClickShowLeaderboard, and the result goes to ResultCallback mode 0.
     */
    public final void loadLeaderboardScore() {
        if (!getLeaderboardId().equals("")) {
            try {
                ApiClient client = this.leaderboardClient;
                String leaderboardId = getLeaderboardId();
                int timeSpan = getTimeSpan();
                String collection = settingsPrefs.getString("pref_key_play_collection", String.valueOf(0));
                int collectionType = !collection.equals("1") ? 0 : 3;
                com.google.android.gms.internal.ads.t_2 request =
                        new com.google.android.gms.internal.ads.t_2(timeSpan, collectionType, 4, leaderboardId);
                ((ApiClient) client.inner).call(request).onResult(this, new ResultCallback(this, 0));
            } catch (Exception e) {
            }
        }
    }

    /**
     * The status line shows only when play services are on, the user is signed in and the
     * status-line pref is on. The custom level hides the column and row boxes. Other levels label
     * the difficulty with their board size, for example "2" gives the level string plus
     * "(16x16):".
     */
    public final void updateStatusLine() {

        if (playServicesEnabled && signedIn) {
            if (!settingsPrefs.getBoolean("pref_key_play_status_line", true)) {
                findViewById(R.id.status_line).setVisibility(View.GONE);
            } else {
                findViewById(R.id.status_line).setVisibility(View.VISIBLE);

                if (difficulty.equals("4")) { // custom level

                    findViewById(R.id.cols_box).setVisibility(View.INVISIBLE);
                    findViewById(R.id.rows_box).setVisibility(View.INVISIBLE);

                } else {

                    findViewById(R.id.cols_box).setVisibility(View.VISIBLE);
                    findViewById(R.id.rows_box).setVisibility(View.VISIBLE);

                    String boardsizeString;

                    switch (Objects.requireNonNull(difficulty)) {
                        case "1":
                            boardsizeString = "(9x12)";
                            break;
                        case "2":
                            boardsizeString = "(16x16)";
                            break;
                        case "3":
                            boardsizeString = "(16x30)";
                            break;
                        case "4":
                            boardsizeString = "";
                            break;
                        default:
                            boardsizeString = "(9x9)";
                            break;
                    }

                    TextView difficultyView = findViewById(R.id.difficulty_view);
                    difficultyView.setText(getString(R.string.level) + boardsizeString + ":");
                }
            }
        } else {
            findViewById(R.id.status_line).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when not signed in or when no achievements client exists.
     */
    public final void showAchievements() {
        if (signedIn) {
            if (achievementsClient != null) {
                PendingCall call = ((ApiClient) achievementsClient.inner).call(AchievementRequests.SHOW_ALL);
                ResultCallback listener = new ResultCallback(this, 2);
                PendingCallImpl callImpl = (PendingCallImpl) call;
                MainThreadExecutor executor = CallExecutors.MAIN_THREAD;
                callImpl.onSuccess(executor, listener);
                callImpl.onFailure(executor, new SimpleIntentLauncher(this));
            }
        }
    }

    /**
     * Marks the cell revealed and picks its image from value: -1 is a mine, 0 is empty and 1 to 8
     * are neighbour counts; other values leave the image unchanged. It does not flood-fill or
     * judge the game; openCell does that.
     */
    public final void revealCell(int i, int j) {
        board.cells[i][j].revealed = true;

        switch (board.cells[i][j].value) {
            case -1:
                cellImages[i][j].setImageResource(R.drawable.ic_tc_mine);
                break;
            case 0:
                cellImages[i][j].setImageResource(R.drawable.ic_tc);
                break;
            case 1:
                cellImages[i][j].setImageResource(R.drawable.ic_tc_1);
                break;
            case 2:
                cellImages[i][j].setImageResource(R.drawable.ic_tc_2);
                break;
            case 3:
                cellImages[i][j].setImageResource(R.drawable.ic_tc_3);
                break;
            case 4:
                cellImages[i][j].setImageResource(R.drawable.ic_tc_4);
                break;
            case 5:
                cellImages[i][j].setImageResource(R.drawable.ic_tc_5);
                break;
            case 6:
                cellImages[i][j].setImageResource(R.drawable.ic_tc_6);
                break;
            case 7:
                cellImages[i][j].setImageResource(R.drawable.ic_tc_7);
                break;
            case 8:
                cellImages[i][j].setImageResource(R.drawable.ic_tc_8);
                break;
            default:
                break;
        }
    }

    /**
     * The startTime check makes this idempotent, so every tap can call it without resetting the
     * running clock. It is called again from onResume once time has accumulated.
     */
    public final void startTimer() {
        // start timer, starts only once
        if (!gameOver) {
            if (startTime == 0) {
                this.startTime = System.currentTimeMillis();
                gameTimer.setBase(SystemClock.elapsedRealtime());
                gameTimer.start();
            }
        }
    }

    /**
     * Folds the current span into elapsedMillis. For example, a span that started 12.5 s ago adds
     * 12500 ms. Calling it while stopped does nothing, so onPause after a finished game is
     * harmless.
     */
    public final void stopTimer() {
        if (startTime != 0) {
            // calculate the time
            double currentTime = System.currentTimeMillis() - startTime;
            // add the new time span to the saved miliseconds
            elapsedMillis = elapsedMillis + (long) currentTime;
            // set the startTime to 0
            this.startTime = 0;
            // then stop the timer.
            gameTimer.stop();
        }
    }

    /**
     * Returns an empty string for the custom level "4", and callers test for that to skip
     * leaderboard work. The default branch covers "0" and any unknown value.
     */
    public final String getLeaderboardId() {
        String leaderboardId;
        switch (Objects.requireNonNull(difficulty)) {
            case "1":

                leaderboardId = getString(R.string.leaderboard_easy_level);
                break;
            case "2":

                leaderboardId = getString(R.string.leaderboard_medium_level);
                break;
            case "3":

                leaderboardId = getString(R.string.leaderboard_hard_level);
                break;
            case "4":

                leaderboardId = "";
                break;
            default:

                leaderboardId = getString(R.string.leaderboard_beginner_level);
                break;
        }
        return leaderboardId;
    }

    /**
     * Revealed cells cannot be flagged. Clearing flagRemoved turns a cell that shows the unflagged
     * marker back into a normal toggle. The counter then shows mineCount minus flagsPlaced; for
     * example, 10 mines and 3 flags give "007".
     */
    public final void toggleFlag(int i, int j) {
        // don't allow to flag a revealed cell
        if (!board.cells[i][j].revealed) {
            if (soundEnabled) {
                soundPool.play(flagSoundId, 1f, 1f, 1, 0, 1);
            }
            board.cells[i][j].flagRemoved = false;
            vibrate(FLAG_VIBRATION);
            // toggle the flagged status
            board.cells[i][j].flagged = !board.cells[i][j].flagged;
            if (board.cells[i][j].flagged) {
                cellImages[i][j].setImageResource(R.drawable.ic_tc_flag);
                flagsPlaced = flagsPlaced + 1;
                animateFlag(false);
            } else {
                // Unflagging restores the blank tile that matches the current flag mode, as
                // restartGame does.
                if (bigFlags) {
                    cellImages[i][j].setImageResource(R.drawable.ic_tc_mine_small_flag);
                } else {

                    cellImages[i][j].setImageResource(R.drawable.ic_tc_blank);
                }
                flagsPlaced = flagsPlaced - 1;
                animateFlag(true);
            }
            // update the mines count view
            updateMinesCounter(mineCount - flagsPlaced);
        }
    }

    /**
     * Has three branches: a flagged cell loses its flag and shows the unflagged marker; a cell
     * with flagRemoved goes back to its blank tile; anything else is really opened. So a flagged
     * cell takes three taps to open: unflag, reset, then open.
     */
    public final void openCell(int i, int j) {
        Trace openCellTrace = TraceStarter.start("openCell");
        // Sound and vibration are given only for unrevealed cells. A tap on a revealed cell still
        // runs the reveal and win check below.
        if (!board.cells[i][j].revealed) {
            if (soundEnabled) {
                soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1);
            }
            vibrate(CLICK_VIBRATION);
        }
        // a click on a flagged cell removes the flag
        if (board.cells[i][j].flagged) {
            board.cells[i][j].flagged = false;
            board.cells[i][j].flagRemoved = true;
            flagsPlaced = flagsPlaced - 1;
            animateFlag(true);
            // update the image
            cellImages[i][j].setImageResource(R.drawable.ic_tc_unflagged);
            // update the mines count
            updateMinesCounter(mineCount - flagsPlaced);
        } else if (!board.cells[i][j].flagRemoved) {
            // set mines if this is the first move
            if (firstMove) {
                Trace setMinesTrace = TraceStarter.start("setMines");
                Random randNumber = new Random();
                // Nine cells are reserved around the first click only when at least that many
                // cells stay free for mines. Marking the block with -1 makes the random placement
                // below treat those cells as already taken.
                if (board.mines < (board.columns * board.rows) - 9) {
                    // Cells outside the board are clipped. For example, a first tap at (0,0)
                    // reserves only the four cells of that corner block.
                    for (int k = i - 1; k <= i + 1; k++) {
                        for (int p = j - 1; p <= j + 1; p++) {
                            // & -> returns true in each case if all the boolean values are true. Don't use &&
                            if (((k > -1) & (k < board.rows) & (p > -1) & (p < board.columns))) {
                                board.cells[k][p].value = -1;
                            }
                        }
                    }
                }

                // A hit on a cell that already holds -1 undoes the step with h--, so exactly
                // board.mines new mines are placed. The loop only ends while free cells remain.
                // The cap in onCreate (mines never above rows*columns) and the reservation check
                // above keep that true.
                for (int h = 0; h < board.mines; h++) {
                    int row = randNumber.nextInt(board.rows);
                    int col = randNumber.nextInt(board.columns);
                    if (board.cells[row][col].value == -1) {
                        h--;
                    } else {
                        board.cells[row][col].value = -1;
                    }
                }
                // Clears the reserved block back to 0, so those cells get neighbour counts and
                // hold no mines. Because the whole 3x3 block around the tap is mine-free, the
                // tapped cell always counts 0 and the first move opens an area.
                if (board.mines < (board.columns * board.rows) - 9) {
                    for (int k = i - 1; k <= i + 1; k++) {
                        for (int p = j - 1; p <= j + 1; p++) {
                            if ((k > -1) & (k < board.rows) & (p > -1) & (p < board.columns)) {
                                board.cells[k][p].value = 0;
                            }
                        }
                    }
                }
                // Every non-mine cell adds 1 for each of its up to eight in-bounds neighbours that
                // holds -1. For example, a cell with mines to its left and upper right ends with
                // value 2. The bounds checks sit in the outer if, so board.cells is indexed only
                // inside the board.
                for (int k = 0; k < board.rows; k++) {
                    for (int p = 0; p < board.columns; p++) {
                        if (board.cells[k][p].value != -1) {
                            for (int s = k - 1; s < k + 2; s++) {
                                for (int t = p - 1; t < p + 2; t++) {
                                    if (((s != k) | (t != p)) & (s > -1) & (s < board.rows) & (t > -1) & (t < board.columns)) {
                                        if (board.cells[s][t].value == -1) {
                                            board.cells[k][p].value = board.cells[k][p].value + 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                setMinesTrace.stop();
                // Cleared only after placement and counting, so later taps go straight to
                // revealing.
                firstMove = false;
            }

            // reveal the current cell
            revealCell(i, j);

            // open all neighbour cells if the cell does not touch a mine
            if (board.cells[i][j].value == 0) {
                // A zero cell touches no mines, so all its neighbours are opened too, spreading
                // through connected zeros.
                openNeighbourCells(i, j);
            }
            // check if the cell contains a mine
            if (board.cells[i][j].value == -1) {

                // Loss path: the hit mine gets the exploded image, replacing the plain mine image
                // set by revealCell.
                cellImages[i][j].setImageResource(R.drawable.ic_tc_mine_exploded);
                // the game is over, so stop the timer
                stopTimer();
                // count this round
                gameCount = gameCount + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("gameCount", gameCount);
                editor.apply();
                // set the lost smiley
                smileyButton.setImageResource(R.drawable.ic_smiley4);
                smileyButton.setTag("smiley4");
                // play the explosion sound
                playSound(GameActivity.this, R.raw.se_tac2);
                vibrate(EXPLODE_VIBRATION);

                explosionView.setImageResource(R.drawable.ic_explosion_3);
                // Kept invisible while it is resized and moved, then shown. The parent checks stop
                // the same view from being added twice, which Android rejects when a child already
                // has a parent.
                explosionView.setVisibility(View.INVISIBLE);
                if (spareView.getParent() != null) {
                    boardLayout.removeView(spareView);
                }
                if (explosionView.getParent() == null) {
                    boardLayout.addView(explosionView);
                }

                // Uses the smaller of the screen width and the visible board height, so the square
                // explosion fits the shown area.
                int size;
                if (screenWidth < boardScroll.getHeight()) {
                    size = screenWidth;
                } else {
                    size = boardScroll.getHeight();
                }

                // position correctly
                explosionView.getLayoutParams().width = size;
                explosionView.getLayoutParams().height = size;
                explosionView.setX(centerX - size / 2);
                explosionView.setY(centerY - size / 2);
                explosionView.setVisibility(View.VISIBLE);

                // Hands the exploded cell's coordinates to RevealTimer.
                new RevealTimer(GameActivity.this, i, j).start();
            } else {
                // check if the game is won
                Trace checkWinTrace = TraceStarter.start("checkYouWin");

                // The win test is revealed plus mines equal to all cells, which means every
                // non-mine cell is open. For example, a 9x9 board with 10 mines is won when 71
                // cells are revealed.
                revealedCount = 0;
                for (int k = 0; k < rows; k++) {
                    for (int l = 0; l < columns; l++) {
                        if (board.cells[k][l].revealed) {
                            revealedCount = revealedCount + 1;
                        }
                    }
                }
                if (revealedCount + mineCount == rows * columns) {
                    // you won -> stop the timer
                    stopTimer();
                    gameCount = gameCount + 1;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("gameCount", gameCount);
                    editor.apply();
                    // set the smiley with sunglasses
                    smileyButton.setImageResource(R.drawable.ic_smiley3);
                    smileyButton.setTag("smiley3");
                    // display the final time
                    gameTimer.setText(formatTime(elapsedMillis));
                    points = 0;
                    if (signedIn && playServicesEnabled) {
                        // The submitted score is the elapsed time in milliseconds for this
                        // difficulty's leaderboard.
                        SubmitScoreRequest scoreRequest = new SubmitScoreRequest(getLeaderboardId(), elapsedMillis);
                        ((ApiClient) leaderboardClient.inner).call(scoreRequest);
                        if (signedIn) {
                            try {
                                // Reward steps grow with difficulty. Custom boards are graded by
                                // size and mines, checked in order: 20x30 or larger with 120 to
                                // 200 mines gives 30; 16x30 with 99 to 120 gives 20; at least
                                // 16x16 with 40 to 99 gives 5; at least 9x12 with 14 to 40 gives
                                // 2; anything else gives 1. For example, a 10x10 board with 20
                                // mines gives 1.
                                int reward = 2;
                                switch (difficulty) {
                                    case "1":

                                        reward = 2;
                                        break;
                                    case "2":

                                        reward = 5;
                                        break;
                                    case "3":

                                        reward = 15;
                                        break;
                                    case "4":

                                        if ((columns >= 20 && rows >= 30 || columns >= 30 && rows >= 20) && mineCount >= 120 && mineCount <= 200) {

                                            reward = 30;
                                        } else if ((columns >= 16 && rows >= 30 || columns >= 30 && rows >= 16) && mineCount >= 99 && mineCount <= 120) {

                                            reward = 20;
                                        } else if (columns >= 16 && rows >= 16 && mineCount >= 40 && mineCount <= 99) {

                                            reward = 5;
                                        } else if ((columns >= 9 && rows >= 12 || columns >= 12 && rows >= 9) && mineCount >= 14 && mineCount <= 40) {

                                            reward = 2;
                                        } else {

                                            reward = 1;
                                        }
                                        break;
                                    default:

                                        reward = 1;
                                        break;
                                }
                                // Every round-count achievement grows by the same reward.
                                achievementsClient.incrementAchievement(reward, getString(R.string.achievement_1_round));
                                achievementsClient.incrementAchievement(reward, getString(R.string.achievement_10_round));
                                achievementsClient.incrementAchievement(reward, getString(R.string.achievement_20_round));
                                achievementsClient.incrementAchievement(reward, getString(R.string.achievement_100_round));
                                achievementsClient.incrementAchievement(reward, getString(R.string.achievement_200_round));
                                achievementsClient.incrementAchievement(reward, getString(R.string.achievement_500_round));

                                IncrementAchievementRequest stepsRequest = new IncrementAchievementRequest(getString(R.string.achievement_10_times), reward);
                                ((ApiClient) achievementsClient.inner).call(stepsRequest).onResult(this, new ResultCallback(this, 3));
                                // Reached only if every call above returns without throwing;
                                // otherwise points stays 0 for the dialog.
                                points = reward;
                            } catch (Exception e) {
                            }
                        }
                    }
                    // The dialog receives the duration, points and sign-in state through its
                    // arguments bundle.
                    GameWonDialogFragment myDialog = new GameWonDialogFragment(0);
                    Bundle args = new Bundle();
                    args.putLong("gameDuration", elapsedMillis);
                    args.putInt("points", points);
                    args.putBoolean("googlePlay", playServicesEnabled);
                    args.putBoolean("isSignedIn", signedIn);
                    myDialog.setArguments(args);
                    myDialog.show(getFragmentManager(), "GameWonDialogFragment");
                    playSound(GameActivity.this, R.raw.se_win_game);
                    // Set last, after the dialog is shown; from then on taps are ignored until
                    // restartGame.
                    gameOver = true;
                }
                checkWinTrace.stop();
            }
        } else {
            // the flag was removed before, a further click resets the tile
            board.cells[i][j].flagRemoved = false;
            if (bigFlags) {
                cellImages[i][j].setImageResource(R.drawable.ic_tc_mine_small_flag);
            } else {
                cellImages[i][j].setImageResource(R.drawable.ic_tc_blank);
            }
        }
        openCellTrace.stop();
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        logEvent("game_restarted");
    }

    /**
     * Animates a flag moving to or from the board center.
     */
    public final void animateFlag(boolean backTrack) {
        // add the temporary flag view on top of all the other views
        ImageView tmp = new ImageView(this);
        tmp.setImageResource(R.drawable.ic_tc_flag_small);
        tmp.setVisibility(View.INVISIBLE);
        boardLayout.addView(tmp);
        int size = getResources().getDimensionPixelSize(R.dimen.tmpFlagSize);
        tmp.getLayoutParams().width = size;
        tmp.getLayoutParams().height = size;

        // def. TranslateAnimation(float fromXDelta,float toXDelta,float fromYDelta,float toYDelta)
        TranslateAnimation anim;
        if (backTrack) {
            int halfCell = cellSize / 2;
            anim = new TranslateAnimation(centerX - halfCell, 0, centerY - halfCell, 0);
        } else {
            int halfCell = cellSize / 2;
            anim = new TranslateAnimation(0, centerX - halfCell, 0, centerY - halfCell);
        }
        anim.setDuration(150);
        // With fill-after off, the view does not stay drawn at the end position.
        anim.setFillAfter(false);
        anim.setAnimationListener(new RemoveViewOnAnimationEnd(this, tmp));
        tmp.startAnimation(anim);
    }

    /**
     * Recursive flood fill over the eight neighbours. A cell is revealed before recursing, so it
     * fails the unrevealed check when met again, and the recursion ends. Flagged neighbours are
     * skipped and stay flagged. A zero cell has no mine neighbours, so this never reveals a mine.
     */
    public final void openNeighbourCells(int i, int j) {
        Trace scanTrace = TraceStarter.start("scanNeighbourCell");
        for (int k = i - 1; k < i + 2; k++) {
            for (int p = j - 1; p < j + 2; p++) {
                if ((((k != i) | (p != j)) & (k > -1) & (k < rows) & (p > -1) & (p < columns))) {
                    if (!board.cells[k][p].flagged & !board.cells[k][p].revealed) {
                        // reveal the cell, if it is not already revealed and not flagged
                        revealCell(k, p);
                        // check if it touches a mine
                        if (board.cells[k][p].value == 0) {
                            // then recursively scan its neighbour cells
                            openNeighbourCells(k, p);
                        }
                    }
                }
            }
        }
        scanTrace.stop();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        configureMenu(menu);
        return true;
    }

    /**
     * Order matters: preferences come before the difficulty, the difficulty sets the board size,
     * the size sets the cell size, and the cell views are built last with that size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_view);

        // Up to five short sounds can overlap.
        this.soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        this.clickSoundId = soundPool.load(this, R.raw.se_click, 1);
        this.flagSoundId = soundPool.load(this, R.raw.se_flag, 1);
        // Stored so restartGame can tell whether the device turned since this board was built.
        orientation = getResources().getConfiguration().orientation;

        this.analytics = FirebaseAnalytics.getInstance(this);
        this.startTime = 0;
        this.elapsedMillis = 0;

        String s1 = getString(R.string.key_part_1);
        String s2 = new StringBuilder(s1).reverse().toString();
        reversedText = s2;
        String s3 = reversedText + getString(R.string.key_part_2);
        String s4 = s3 + getString(R.string.key_part_3) + getString(R.string.key_part_4);
        s4 = s4.replace(";", "/");
        String s5 = s4 + getString(R.string.key_part_5) + getString(R.string.key_part_6);
        String s6 = s5 + getString(R.string.key_part_7).replace("2", "3");
        s6 = s6.replace("Twf", "K");

        prefs = getSharedPreferences(getString(R.string.prefs_name_common), MODE_PRIVATE);
        // Must be read before the grid is built, because it picks each cell's starting image.
        bigFlags = prefs.getBoolean("bigFlagSet", false);
        gameCount = prefs.getInt("gameCount", 0);
        String prefFileName = getString(R.string.prefFileName);
        SecurePrefs securePrefs;
        // Creates the shared SecurePrefs instance once under the class lock, so concurrent
        // onCreate calls never build two instances.
        synchronized (SecurePrefs.class) {
            // lazily create the shared instance
            if (SecurePrefs.instance == null) {
                Context applicationContext = getApplicationContext();
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
                SecurePrefs newInstance = new SecurePrefs();
                newInstance.preferences = sharedPreferences;
                newInstance.context = applicationContext;
                SecurePrefs.key = "android_id".toCharArray();
                SecurePrefs.instance = newInstance;
            }
            securePrefs = SecurePrefs.instance;
        }
        premiumPrefs = securePrefs;

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.difficulty = settingsPrefs.getString("pref_key_difficulty_list", "0");
        // Levels: "1" is 9x12 in portrait or 12x9 in landscape with 14 mines; "2" is 16x16 with
        // 40; "3" is 16x30 or 30x16 with 99; "4" reads custom width, height and mines; anything
        // else is 9x9 with 10.
        switch (difficulty) {
            case "1": {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    columns = 9;
                    rows = 12;
                } else {
                    columns = 12;
                    rows = 9;
                }
                mineCount = 14;
            }
            break;
            case "2": {
                columns = 16;
                rows = 16;
                mineCount = 40;
            }
            break;
            case "3": {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    columns = 16;
                    rows = 30;
                } else {
                    columns = 30;
                    rows = 16;
                }
                mineCount = 99;
            }
            break;
            case "4": {
                columns = Integer.parseInt(settingsPrefs.getString("pref_key_custom_width", "9"));
                rows = Integer.parseInt(settingsPrefs.getString("pref_key_custom_height", "9"));
                mineCount = Integer.parseInt(settingsPrefs.getString("pref_key_custom_mines", "10"));
                // Custom mines are capped at the number of cells; for example, 5x5 with 30 mines
                // becomes 25. The mine-placement loop in openCell relies on this cap to finish.
                if (mineCount > columns * rows) {
                    mineCount = columns * rows;
                }
            }
            break;
            case "0":
            default: {
                columns = 9;
                rows = 9;
                mineCount = 10;
            }
            break;
        }
        playServicesEnabled = settingsPrefs.getBoolean("pref_key_play_services", true);

        // Sign-in starts only when play services are enabled in settings, and the outcome goes to
        // SignInListener.
        if (playServicesEnabled) {
            PlayGamesInit.initialize(this);
            PlayHelper.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", PlayGamesInit.initialized);
            SignInClient signInClient = SignInClientFactory.create(PlayGamesInit.current());
            SignInClientFactory.create(PlayGamesInit.current());

            SignInClientImpl client = (SignInClientImpl) signInClient;
            CallHandle handle = (CallHandle) client.authSupplier.get();
            SignInClientImpl.authenticate(client.api, handle).onComplete(new SignInListener(this));
        }

        // calculate the gameboards view size and positions everything accordingly
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        int contentViewTop = window.findViewById(android.R.id.content).getTop();
        int titleBarHeight = statusBarHeight - contentViewTop;
        // take some additional height into account for the AndroidManifest theme
        int sweetSpot = screenHeight - getResources().getDimensionPixelSize(R.dimen.spaceAV) - getResources().getDimensionPixelSize(R.dimen.spaceTB) * 5 - titleBarHeight;
        if (playServicesEnabled) {
            if (settingsPrefs.getBoolean("pref_key_play_status_line", true)) {
                // Room is also kept for the status line when it can be shown.
                sweetSpot -= getResources().getDimensionPixelSize(R.dimen.spaceSL);
            }
        }
        if (freeVersion || premiumPrefs.getBoolean("isPremium", false)) {
        } else {
            sweetSpot = sweetSpot - getResources().getDimensionPixelSize(R.dimen.freeMargin);
        }
        // Cells are square, so the limiting side wins. For example, a width of 1080 over 9 columns
        // gives 120, and a height of 1500 over 9 rows gives 166, so maxCellSize is 120.
        int viewSizeX = screenWidth / columns;
        int viewSizeY = sweetSpot / rows;
        // take the smaller of the two
        maxCellSize = Math.min(viewSizeX, viewSizeY);
        // A saved zoom is reused only on the same level as the last run, clamped between
        // maxCellSize and five times it; for example, with a maximum of 120 a saved 700 becomes
        // 600. A new level resets the size to the maximum and stores both the level and the size.
        cellSize = prefs.getInt("currentCellSize", maxCellSize);
        if (prefs.getString("previousLevel", "n/a").equals(difficulty)) {
            if (cellSize < maxCellSize) {
                // if cellSize is too small
                cellSize = maxCellSize;
            } else if (cellSize > maxCellSize * 5) {
                // if cellSize is too big
                cellSize = maxCellSize * 5;
            }
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("previousLevel", difficulty);
            editor.apply();
            cellSize = maxCellSize;
            SharedPreferences.Editor editor2 = prefs.edit();
            editor2.putInt("currentCellSize", maxCellSize);
            editor2.apply();
        }

        // Built with zero dimensions and then filled; every cell starts with value 0 and no flags.
        Board newBoard = new Board(0, 0);

        Trace newBoardTrace = TraceStarter.start("Constructor");
        newBoard.columns = columns;
        newBoard.rows = rows;
        newBoard.mines = mineCount;
        // Cells are indexed [row][column] here and wherever board.cells is used.
        newBoard.cells = new Cell[rows][columns];

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                Cell cell = new Cell();
                cell.value = 0;
                cell.revealed = false;
                cell.flagged = false;
                cell.flagRemoved = false;
                newBoard.cells[i][j] = cell;
            }
        }
        newBoardTrace.stop();
        board = newBoard;

        // The digital font is shared by the mines counter and the timer, which both show three
        // characters.
        Typeface myDigitalFont = Typeface.createFromAsset(getAssets(), "fonts/digitalfont.ttf");
        minesCounterView = findViewById(R.id.digi_counter);
        minesCounterView.setTypeface(myDigitalFont);
        updateMinesCounter(mineCount);

        gameTimer = findViewById(R.id.timer);
        gameTimer.setTypeface(myDigitalFont);
        gameTimer.setText("000");
        // Each chronometer tick goes to TimerTickListener.
        gameTimer.setOnChronometerTickListener(new TimerTickListener(this));

        smileyButton = findViewById(R.id.smiley_button);
        smileyButton.setTag("smiley1");
        // The smiley and reset buttons, and the board below, share SmileyTouchListener and
        // MenuClickListener, told apart by the mode number passed in.
        smileyButton.setOnTouchListener(new SmileyTouchListener(this, 0));
        smileyButton.setOnClickListener(new MenuClickListener(this, 0));

        bigFlagToggle = findViewById(R.id.bigFlagToggle);
        if (bigFlags) {
            bigFlagToggle.setImageResource(R.drawable.key_for_display_small_flags);
        } else {
            bigFlagToggle.setImageResource(R.drawable.key_for_display_big_flags);
        }

        resetButton = findViewById(R.id.zero_button);
        resetButton.setOnTouchListener(new SmileyTouchListener(this, 1));
        resetButton.setOnClickListener(new MenuClickListener(this, 1));

        gridContainer = findViewById(R.id.grid_container);
        boardLayout = findViewById(R.id.boardLayout);

        // to recognize touches on the children
        boardLayout.setOnTouchListener(new SmileyTouchListener(this, 2));
        // do not let motion events pass through the flag layout
        LinearLayout flaggroundLayout = findViewById(R.id.flaggroundLayout);
        // Touches on the flag layout are consumed here, so they never reach the board behind it.
        flaggroundLayout.setOnTouchListener(new ConsumeTouchListener());

        // the ImageViews need to be created before the board is filled
        cellImages = new ImageView[rows][columns];
        // The grid is built in code with the board's row and column counts, and views are added
        // row by row, so addition order matches [row][column].
        GridLayout grid = new GridLayout(this);
        grid.setRowCount(rows);
        grid.setColumnCount(columns);
        gridContainer.addView(grid);
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(cellSize, cellSize);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                cellImages[i][j] = new ImageView(this);
                cellImages[i][j].setTag(Integer.valueOf(i)); // the row index is kept in the tag
                cellImages[i][j].setId(j); // the column index is kept as the id
                cellImages[i][j].setLayoutParams(params);
                if (bigFlags) {
                    cellImages[i][j].setImageResource(R.drawable.ic_tc_mine_small_flag);
                } else {
                    cellImages[i][j].setImageResource(R.drawable.ic_tc_blank);
                }
                // Each cell's touches go to ModeTouchListener in mode 2, which receives this
                // activity.
                cellImages[i][j].setOnTouchListener(new ModeTouchListener(2, this));
                grid.addView(cellImages[i][j]);
            }
        }

        boardScroll = findViewById(R.id.boardScroll);
        boardHorizontalScroll = findViewById(R.id.boardHorizontalScroll);

        // listener on the image views if gesture begin = scaling
        ScaleListener scaleListener = new ScaleListener(this);
        // Both detectors are fed from onTouchEvent; the gesture detector sits inside a Wrapper and
        // is read back through its inner field.
        scaleDetector = new ScaleGestureDetector(this, scaleListener);
        BoardGestureListener gestureListener = new BoardGestureListener(this);
        gestureDetectorWrapper = new Wrapper(this, gestureListener, 0);
        spareView = new ImageView(getBaseContext());
        explosionView = new ImageView(getBaseContext());

        // apply the window insets to the content view
        getWindow().getDecorView().findViewById(android.R.id.content).setOnApplyWindowInsetsListener(new InsetsListener(1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.maingame, menu);
        configureMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return handleMenuItem(item);
    }

    /**
     * Request code 11 leads to sendFeedbackEmail; other codes are ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11:
                new AppHelper(this).sendFeedbackEmail();
                break;
        }
    }

    @Override
    public final void onResume() {
        settingsPrefs.getString("pref_key_difficulty_list", "0");
        super.onResume();
        // The clock resumes only if time has already accumulated, so a game not yet started stays
        // at zero. After a win, startTimer is blocked by gameOver.
        if (elapsedMillis > 0) {
            startTimer();
        }
        // Read on every resume, so changes made in SettingsActivity apply as soon as the player
        // returns.
        soundEnabled = settingsPrefs.getBoolean("pref_key_sounds", true);
        vibrationEnabled = settingsPrefs.getBoolean("pref_key_vibration", true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Folds the running span into elapsedMillis, so time spent away from the screen is not
        // counted.
        stopTimer();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Each event goes to both detectors; returning true marks every event as handled.
        this.scaleDetector.onTouchEvent(motionEvent);
        ((GestureDetector) this.gestureDetectorWrapper.inner).onTouchEvent(motionEvent);
        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        computeBoardScale();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Check if it's the first start
        if (prefs.getBoolean("isFirstStart", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isFirstStart", false);
            editor.apply();

            // Schedule the alarm only on first start and only below Android 8.0 (API level 26)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                alarmReceiver.scheduleWeeklyAlarm(this);
            }
        }

        // Refreshed on every start, so sign-in or settings changes show when the activity becomes
        // visible again.
        updateStatusLine();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Frees the last one-off sound player when the activity is no longer visible; playSound
        // creates a new one when needed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Like the sizing in onCreate, but uses the measured height of the board scroll view. With
     * integer division, for example, a width of 1920 over 30 columns gives 64 and a height of 900
     * over 16 rows gives 56, so maxCellSize becomes 56.
     */
    public final void computeBoardScale() {
        // the largest cell size that fits both the screen width and the board height
        if (screenWidth / columns < boardScroll.getHeight() / rows) {
            maxCellSize = screenWidth / columns;
        } else {
            maxCellSize = boardScroll.getHeight() / rows;
        }
    }

    /**
     * Builds a bundle with content_type set to "clicked" and passes it, with the given event name,
     * to the analytics object.
     */
    public final void logEvent(String content) {
        Bundle params = new Bundle();
        params.putString("content_type", "clicked");
        h0_2 measurement = analytics.a;
        measurement.f(new r0_2(measurement, null, content, params, false));
    }
}
