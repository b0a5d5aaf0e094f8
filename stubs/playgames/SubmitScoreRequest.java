// Stand-in for the game service SDK's score submission.
package playgames;

public final class SubmitScoreRequest {
    public final String leaderboardId;
    public final long score;

    public SubmitScoreRequest(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
