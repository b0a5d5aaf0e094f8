// Stand-in for the game service SDK's leaderboard request: kind 1 asks for the leaderboard's
// screen, kind 4 for the player's score there.
package com.google.android.gms.internal.ads;

public final class t_2 {
    public final int timeSpan;
    public final int collection;
    public final int kind;
    public final String leaderboardId;

    public t_2(int timeSpan, int collection, int kind, String leaderboardId) {
        this.timeSpan = timeSpan;
        this.collection = collection;
        this.kind = kind;
        this.leaderboardId = leaderboardId;
    }
}
