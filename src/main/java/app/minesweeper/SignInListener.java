/*
 * Runs when the sign-in task completes. It stores in signedIn whether the task succeeded and its
 * result's a flag is true. On success it builds the achievement and leaderboard clients and starts
 * further loading.
 */
package app.minesweeper;

public final class SignInListener implements tasks.CompleteListener {
    public final GameActivity host;

    public SignInListener(GameActivity host) {
        this.host = host;
    }

    @Override
    public final void onComplete(tasks.ResultTask task) {
        GameActivity game = host;
        // The && keeps getResult from being called on an unsuccessful task.
        boolean successfulSignIn = task.isSuccessful() && ((F1.b_2) task.getResult()).a;
        game.signedIn = successfulSignIn;
        if (successfulSignIn) {
            helpers.PlayHelper.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    playgames.PlayGamesInit.initialized);
            game.achievementsClient = new m2.c_2(24, new a3.c_2(24, U1.h_2.a(playgames.PlayGamesInit.current())));
            game.leaderboardClient = helpers.PlayHelper.getLeaderboardsClient();
            helpers.PlayHelper.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    playgames.PlayGamesInit.initialized);
            new a3.c_2(24, U1.h_2.a(playgames.PlayGamesInit.current())).call(U1.w_2.w).onComplete(new ResultCallback(game, 2));
            // Score and achievements load only when there is a leaderboard client,
            // playServicesEnabled is true, and the status-line preference is on, which defaults to
            // true.
            if (game.leaderboardClient != null && game.playServicesEnabled && game.settingsPrefs.getBoolean("pref_key_play_status_line", true)) {
                game.loadLeaderboardScore();
                game.loadAchievements();
            }
        }
    }
}
