// Stand-in for the game service SDK's "all leaderboards screen" request.
package playgames;

public final class LeaderboardRequests {
    public static final Object ALL_LEADERBOARDS = new Object();
}
