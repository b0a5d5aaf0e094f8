/*
 * Receives the results of asynchronous tasks for GameActivity, and the kind chosen at construction
 * decides what onComplete does. Kind 0 shows the player's display name, 1 shows or hides each
 * achievement badge by its state, 2 opens the achievements screen or reports the failure and hides
 * its button, and any other value reloads achievements and the leaderboard score. onSuccess starts
 * the Intent a task returns with request code 5001, and onFailure does nothing. Each branch looks
 * up its views through the activity when it runs.
 */
package app.minesweeper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import achievements.AchievementInfo;
import achievements.AchievementList;
import buffers.BufferIterator;
import com.zenvovex.minesweeper.R;
import players.CgPlayer;
import results.AnnotatedValue;
import tasks.CompleteListener;
import tasks.FailureListener;
import tasks.ResultTask;
import tasks.SuccessListener;

public final class ResultCallback implements SuccessListener, FailureListener, CompleteListener {
    public final int kind;

    public ResultCallback(GameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    public final GameActivity activity;

    @Override
    public final void onSuccess(Object data) {
        // The task result must be an Intent, or this cast throws ClassCastException.
        Intent intent = (Intent)data;
        switch (kind) {
            case 0:
                activity.startActivityForResult(intent, 5001);
                break;
            default:
                activity.startActivityForResult(intent, 5001);
                break;
        }
    }

    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final void onComplete(ResultTask task) {
        // kind is fixed per instance, so one callback serves only one kind of task result.
        switch (kind) {
            case 0:
                AnnotatedValue cgPlayerData;
                CgPlayer cgPlayer;
                // Starts empty, but every path below replaces it: with the player's display name
                // on success, or with the player_name string on failure, on a null result or on
                // any exception.
                String playerName = "";
                if (task.isSuccessful()) {
                    if (task.getResult() != null)
                        try {
                            // The result is expected to be an AnnotatedValue whose value is a
                            // CgPlayer; any other shape throws here and the default name is used.
                            cgPlayerData = (AnnotatedValue) task.getResult();
                            cgPlayer = (CgPlayer) cgPlayerData.value;
                            playerName = String.valueOf(cgPlayer.getDisplayName());
                        } catch (Exception ignored) {
                            playerName = activity.getString(R.string.player_name);
                        }
                    else
                        playerName = activity.getString(R.string.player_name);
                } else
                    playerName = activity.getString(R.string.player_name);
                // Guarded so that a missing playerName view, or one that is not a TextView, does
                // not throw out of the callback.
                try {
                    // Display player name
                    ((TextView) activity.findViewById(R.id.playerName)).setText(playerName);
                } catch (Exception e) {
                }
                break;
            case 1:
                AnnotatedValue achievementsAnnotatedData;
                int achievementState;
                AchievementInfo achievementBuffer;
                String achievementId;
                // Only a successful task with a non-null result touches the badges; otherwise
                // every image keeps its current visibility.
                if (task.isSuccessful()) {
                    if (task.getResult() != null) {
                        // The seven achievement ids come from string resources and are compared by
                        // equals with each achievement's id.
                        final String GPImPatient = activity.getString(R.string.achievement_impatient);
                        final String GPNoob = activity.getString(R.string.achievement_noob);
                        final String GPSkilled = activity.getString(R.string.achievement_skilled);
                        final String GPBrilliant = activity.getString(R.string.achievement_brilliant);
                        final String GPUncorruptible = activity.getString(R.string.achievement_incorruptible);
                        final String GPReadme = activity.getString(R.string.achievement_readme);
                        final String GPMaths = activity.getString(R.string.achievement_maths);
                        achievementsAnnotatedData = (AnnotatedValue) task.getResult();
                        // BufferIterator walks the AchievementList inside the AnnotatedValue one
                        // AchievementInfo at a time.
                        BufferIterator achievementsIterator =
                                new BufferIterator((AchievementList) achievementsAnnotatedData.value);

                        while (achievementsIterator.hasNext()) {
                            achievementBuffer = (AchievementInfo) achievementsIterator.next();
                            // State 0 means unlocked
                            achievementState = achievementBuffer.getState();
                            achievementId = achievementBuffer.getAchievementId();
                            // Each known id controls one badge image: state 0 makes it VISIBLE and
                            // any other state makes it GONE. For example, the noob achievement
                            // with state 0 shows imageNoob, and with state 1 hides it.
                            if (achievementId.equals(GPNoob)) {
                                if (achievementState == 0) {
                                    activity.findViewById(R.id.imageNoob).setVisibility(View.VISIBLE);
                                } else {
                                    activity.findViewById(R.id.imageNoob).setVisibility(View.GONE);
                                }
                            } else if (achievementId.equals(GPSkilled)) {
                                if (achievementState == 0) {
                                    activity.findViewById(R.id.imageSkilled).setVisibility(View.VISIBLE);
                                } else {
                                    activity.findViewById(R.id.imageSkilled).setVisibility(View.GONE);
                                }
                            } else if (achievementId.equals(GPBrilliant)) {
                                if (achievementState == 0) {
                                    activity.findViewById(R.id.imageBrilliant).setVisibility(View.VISIBLE);
                                } else {
                                    activity.findViewById(R.id.imageBrilliant).setVisibility(View.GONE);
                                }
                            } else if (achievementId.equals(GPUncorruptible)) {
                                if (achievementState == 0) {
                                    activity.findViewById(R.id.imageUncorruptible).setVisibility(View.VISIBLE);
                                } else {
                                    activity.findViewById(R.id.imageUncorruptible).setVisibility(View.GONE);
                                }
                            } else if (achievementId.equals(GPReadme)) {
                                if (achievementState == 0) {
                                    activity.findViewById(R.id.imageReadme).setVisibility(View.VISIBLE);
                                } else {
                                    activity.findViewById(R.id.imageReadme).setVisibility(View.GONE);
                                }
                            } else if (achievementId.equals(GPMaths)) {
                                if (achievementState == 0) {
                                    activity.findViewById(R.id.imageMaths).setVisibility(View.VISIBLE);
                                } else {
                                    activity.findViewById(R.id.imageMaths).setVisibility(View.GONE);
                                }
                            } else if (achievementId.equals(GPImPatient)) {
                                if (achievementState == 0) {
                                    activity.findViewById(R.id.imageImPatient).setVisibility(View.VISIBLE);
                                } else {
                                    activity.findViewById(R.id.imageImPatient).setVisibility(View.GONE);
                                }
                                // Only the impatient achievement also shows its step count, in
                                // impatient_steps; a failure to find or set that view is
                                // swallowed.
                                if (achievementId.equals(GPImPatient)) {
                                    try {
                                        // Show the achievement's current steps
                                        ((TextView) activity.findViewById(R.id.impatient_steps))
                                                .setText(String.valueOf(achievementBuffer.getCurrentSteps()));
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            } else {
                                // Ids that match none of the seven leave every badge unchanged.
                                achievementBuffer.getAchievementId();
                            }
                        }
                    }
                } else
                    task.getException();
                break;
            case 2:
                // Show achievements
                if (task.isSuccessful()) {
                    activity.showAchievements();
                }
                else {
                    Throwable t = task.getException();
                    String message = activity.getString(R.string.achievements_exception);
                    t.getMessage();
                    // The toast text is the fixed achievements_exception string; the exception's
                    // own message is not shown.
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    // Hide the achievements button
                    activity.findViewById(R.id.buttonAch).setVisibility(View.GONE);
                }
                break;
            // Runs for any kind other than 0, 1 or 2, and the reload below happens whether or not
            // the task succeeded.
            default:
                if (!task.isSuccessful())
                    task.getException();
                // The reload needs both an achievementsClient and playServicesEnabled;
                // achievements load first, then the leaderboard score.
                if (activity.achievementsClient != null && activity.playServicesEnabled) {
                    activity.loadAchievements();
                    activity.loadLeaderboardScore();
                }
        }
    }
}
