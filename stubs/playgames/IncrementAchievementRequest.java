// Stand-in for the game service SDK's achievement step increment.
package playgames;

public final class IncrementAchievementRequest {
    public final String achievementId;
    public final int steps;

    public IncrementAchievementRequest(String achievementId, int steps) {
        this.achievementId = achievementId;
        this.steps = steps;
    }
}
