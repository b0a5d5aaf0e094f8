// Stand-in for the game service SDK's player.
package players;

public final class CgPlayer {
    public final String displayName;

    public CgPlayer(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
