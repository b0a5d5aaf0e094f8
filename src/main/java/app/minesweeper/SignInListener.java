package app.minesweeper;

/**
 * Sign-in completion callback. signedIn records whether the task succeeded and reported a.
 */
public final class SignInListener implements Z1.c_2 {
    public final GameActivity host;

    public SignInListener(GameActivity host) {
        this.host = host;
    }

    @Override
    public final void b(Z1.g_2 task) {
        GameActivity game = host;
        // A failed task counts as not signed in. The clients are created only on success.
        boolean successfulSignIn = task.l() && ((F1.b_2) task.j()).a;
        game.signedIn = successfulSignIn;
        if (successfulSignIn) {
            E1.g_2.t("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    U1.r_2.c);
            game.achievementsClient = new m2.c_2(24, new a3.c_2(24, U1.h_2.a(U1.r_2.b())));
            game.leaderboardClient = E1.g_2.z();
            E1.g_2.t("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    U1.r_2.c);
            new a3.c_2(24, U1.h_2.a(U1.r_2.b())).D(U1.w_2.w).b(new ResultCallback(game, 2));
            // Score and game count are sent only when there is a leaderboard client, Play services
            // are enabled and the status-line preference is on. That preference defaults to true.
            if (game.leaderboardClient != null && game.playServicesEnabled && game.settingsPrefs.getBoolean("pref_key_play_status_line", true)) {
                game.submitScore();
                game.loadGameCount();
            }
        }
    }
}
