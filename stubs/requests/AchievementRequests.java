// Stand-in for the game service SDK's "achievements screen" request.
package requests;

public final class AchievementRequests {
    public static final Object SHOW_ALL = new Object();
}
