// Stand-in for the game service (its sign-in service and game server): a plain in-memory server
// with no network. Its whole state is here and a test may set it: the player who signs in (null:
// sign-in fails), the best time of each leaderboard, and the achievements.
package api;

import android.content.Intent;

import com.google.android.gms.internal.ads.i0_2;
import com.google.android.gms.internal.ads.t_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import achievements.AchievementInfo;
import achievements.AchievementList;
import players.CgPlayer;
import playgames.IncrementAchievementRequest;
import playgames.LeaderboardRequests;
import playgames.SubmitScoreRequest;
import requests.AchievementRequests;
import results.AnnotatedValue;
import tasks.PendingCall;
import tasks.PendingCallImpl;

public class ApiClient {
    public static final String SHOW_LEADERBOARD = "playgames.SHOW_LEADERBOARD";
    public static final String SHOW_ALL_LEADERBOARDS = "playgames.SHOW_ALL_LEADERBOARDS";
    public static final String SHOW_ACHIEVEMENTS = "playgames.SHOW_ACHIEVEMENTS";

    public static CgPlayer player = new CgPlayer("Player");
    public static final Map<String, Long> scores = new HashMap<>();
    public static final Map<String, AchievementInfo> achievements = new LinkedHashMap<>();

    public Object inner;

    public ApiClient(Object inner) {
        this.inner = inner;
    }

    /** Serves one request at once; the answer is a finished task. */
    public PendingCall call(Object request) {
        if (request instanceof SubmitScoreRequest) {
            SubmitScoreRequest submit = (SubmitScoreRequest) request;
            Long best = scores.get(submit.leaderboardId);
            // The scores are times, so the lower one is the better.
            if (best == null || submit.score < best)
                scores.put(submit.leaderboardId, submit.score);
            return new PendingCallImpl(null, null);
        }
        if (request instanceof IncrementAchievementRequest) {
            IncrementAchievementRequest increment = (IncrementAchievementRequest) request;
            AchievementInfo achievement = achievements.get(increment.achievementId);
            if (achievement == null) {
                achievement = new AchievementInfo(increment.achievementId, 1, 0);
                achievements.put(increment.achievementId, achievement);
            }
            // Steps only add up here and state never turns to unlocked (0), whereas the game
            // service unlocks an incremental achievement once its steps reach the total.
            achievement.currentSteps += increment.steps;
            return new PendingCallImpl(achievement, null);
        }
        if (request instanceof t_2) {
            t_2 leaderboard = (t_2) request;
            if (leaderboard.kind == 1)
                return new PendingCallImpl(new Intent(SHOW_LEADERBOARD)
                        .putExtra("leaderboardId", leaderboard.leaderboardId)
                        .putExtra("timeSpan", leaderboard.timeSpan)
                        .putExtra("collection", leaderboard.collection), null);
            if (leaderboard.kind == 4)
                return new PendingCallImpl(scores.containsKey(leaderboard.leaderboardId) ? new AnnotatedValue(player) : null, null);
        }
        if (request == LeaderboardRequests.ALL_LEADERBOARDS)
            return new PendingCallImpl(new Intent(SHOW_ALL_LEADERBOARDS), null);
        if (request == AchievementRequests.SHOW_ALL)
            return new PendingCallImpl(new Intent(SHOW_ACHIEVEMENTS), null);
        if (request instanceof i0_2)
            return new PendingCallImpl(new AnnotatedValue(new AchievementList(new ArrayList<>(achievements.values()))), null);
        if (request == U1.w_2.w)
            return new PendingCallImpl(player, player == null ? new IllegalStateException("Not signed in") : null);
        return new PendingCallImpl(null, new IllegalArgumentException("Unknown request " + request));
    }
}
