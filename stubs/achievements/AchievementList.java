// Stand-in for the game service SDK's achievement buffer.
package achievements;

import java.util.List;

public final class AchievementList {
    public final List<AchievementInfo> items;

    public AchievementList(List<AchievementInfo> items) {
        this.items = items;
    }
}
