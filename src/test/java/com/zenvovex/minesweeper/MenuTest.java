/*
 * Tests the options menu, the overflow popup and the rating prompt of MainActivity by checking the
 * intents they start, the dialogs they show and the values they store. clickMenuItem clears
 * earlier intents before it clicks, so next() returns only what that item started. Dialog buttons
 * are pressed through click, which idles briefly so that posted work runs before the test checks
 * the result.
 */
package com.zenvovex.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MenuTest extends AppTest {
    /**
     * Searches the view tree depth first and returns the first ListView it finds, or null if there
     * is none; the popup's list can sit anywhere inside its content view.
     */
    public static ListView list(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    public Intent next() {
        return shadowOf(game).getNextStartedActivity();
    }

    public AlertDialog clickMenuItem(int id) {
        shadowOf(game).clearNextStartedActivities();
        shadowOf(game).clickMenuItem(id);
        idle(10);
        // This is the latest alert dialog of the whole test, so it can be an older dialog if the
        // item opened none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(10);
    }

    @Test
    public void menuButtonShowsThePopupAndAPickedItemRuns() {
        start();
        shadowOf(game).clearNextStartedActivities();
        game.findViewById(R.id.zero_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = list(popup.getContentView());
        List<CharSequence> titles = new ArrayList<>();
        // Stays -1 until the settings item turns up while the loop collects every title.
        int settings = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) items.getAdapter().getItem(i);
            titles.add(item.getTitle());
            if (item.getItemId() == R.id.menu_settings)
                settings = i;
        }
        // signed in: the achievement items show, the cloud and quit items don't
        assertTrue(titles.contains(game.getString(R.string.achievements)));
        assertFalse(titles.contains(game.getString(R.string.menu_activate_cloud)));
        assertFalse(titles.contains(game.getString(R.string.menu_quit_section)));
        // Clicking the row at that position runs the item as a menu selection would, which starts
        // the settings screen.
        items.performItemClick(null, settings, 0);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheStoreLink() {
        start();
        clickMenuItem(R.id.share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateOpensTheStoreOrSendsFeedback() {
        start();
        AlertDialog rate = clickMenuItem(R.id.rate);
        // The most recently logged analytics entry must have rate_app as its first element.
        assertEquals("rate_app", FirebaseAnalytics.getInstance(game).a.events.get(FirebaseAnalytics.getInstance(game).a.events.size() - 1).first);
        click(rate, DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the store page for the app's package through a market URI.
        assertEquals("market://details?id=com.zenvovex.minesweeper", next().getDataString());
        // no email client: a toast says so
        rate = clickMenuItem(R.id.rate);
        click(rate, DialogInterface.BUTTON_NEGATIVE);
        // With no activity that handles mailto, nothing is started and a toast reports the missing
        // email client.
        assertNull(next());
        assertEquals(game.getString(R.string.app_error_missing_email_client), ShadowToast.getTextOfLatestToast());
        // with one, the mail goes to the developer through a chooser
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(mail, filter);
        rate = clickMenuItem(R.id.rate);
        click(rate, DialogInterface.BUTTON_NEGATIVE);
        // The negative button now starts a chooser whose wrapped intent has one recipient and a
        // body that includes the version code.
        Intent email = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Version Code: 1"));
    }

    @Test
    public void menuItemsOpenAboutAndSettings() {
        start();
        clickMenuItem(R.id.show_privacy_info);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void saveGameShowsTheSectionsUntilTapped() {
        start();
        clickMenuItem(R.id.save_game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_sections).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.floatingactionbut).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.game_area).getVisibility());
        // The expected result is exactly what ClickHandler does for kind 6: the sections view and
        // the button are hidden again and the board is shown.
        game.findViewById(R.id.game_sections).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.game_sections).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.floatingactionbut).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_area).getVisibility());
    }

    /**
     * Stores the date of the last prompt and the game count, calls the prompt directly, and
     * reports whether a new alert dialog appeared by comparing the latest dialog before and after.
     */
    public boolean asks(String prevDate, int gameCount) {
        gamePrefs().edit().putString("prevDate", prevDate).commit();
        game.gameCount = gameCount;
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        game.maybeAskForRating();
        return ShadowAlertDialog.getLatestAlertDialog() != before;
    }

    @Test
    public void ratingPromptComesOncePerDayUntilRated() {
        start();
        // The prompt stores its date in this dd.MM.yyyy form.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        // Expected outcomes in order: one game is too few. Two games with no stored date give a
        // prompt and store today's date. Today's date blocks a second prompt. An unparsable date
        // gives no prompt and is replaced with today's date. An earlier date gives a prompt even
        // with a count of 0.
        assertFalse(asks("", 1));
        assertTrue(asks("", 2));
        assertEquals(today, gamePrefs().getString("prevDate", ""));
        assertFalse(asks(today, 5));
        assertFalse(asks("not a date", 5));
        assertEquals(today, gamePrefs().getString("prevDate", ""));
        assertTrue(asks("01.01.2020", 0));
        // "Rate now" opens the store and is remembered in the file the prompt reads
        shadowOf(game).clearNextStartedActivities();
        // Rate now is the positive button. After it, an earlier date with five games no longer
        // gives a prompt.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        assertFalse(asks("01.01.2020", 5));
    }

    @Test
    public void winnersAreAskedForARatingFromTheWinDialog() {
        // One game is already counted, so the win raises the count to two, which is enough for the
        // prompt.
        gamePrefs().edit().putInt("gameCount", 1).commit();
        start();
        tap(4, 4);
        openSafeCells();
        AlertDialog won = ShadowAlertDialog.getLatestAlertDialog();
        // Closing the win dialog with its negative button is what brings up the rating prompt.
        click(won, DialogInterface.BUTTON_NEGATIVE);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.quit_dialog_message), shadowOf(prompt).getMessage().toString());
    }
}
