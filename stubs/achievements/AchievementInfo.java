// Stand-in for the game service SDK's achievement: state 0 is unlocked.
package achievements;

public final class AchievementInfo {
    /**
     * Public writable fields, unlike the game service's read-only achievement.
     */
    public final String achievementId;
    public int state;
    public int currentSteps;

    public AchievementInfo(String achievementId, int state, int currentSteps) {
        this.achievementId = achievementId;
        this.state = state;
        this.currentSteps = currentSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getState() {
        return state;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }
}
