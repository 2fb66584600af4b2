// Stand-in for a player on the game server, which is not rebuilt here: it prints what the player receives.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final Location location = new Location();
    private final Map<String, Boolean> permissions = new HashMap<>();
    private boolean op;
    private boolean playedBefore;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /** A permission set for this player, else its plugin.yml default; an operator holds undeclared ones. */
    @Override
    public boolean hasPermission(String node) {
        Boolean set = permissions.get(node);
        if (set != null) {
            return set;
        }
        String def = server.getPermissionDefault(node);
        return def == null ? op : switch (def) {
            case "true" -> true;
            case "op" -> op;
            case "not op" -> !op;
            default -> false;
        };
    }

    void setPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    void setPlayedBefore() {
        playedBefore = true;
    }

    @Override
    public Player getPlayer() {
        return server.getPlayer(name) == this ? this : null;
    }

    @Override
    public void kickPlayer(String message) {
        server.print(name + " was kicked: " + message);
        server.quit(name);
    }

    @Override
    public double getHealth() {
        return 20;
    }

    @Override
    public double getMaxHealth() {
        return 20;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + "] (sound " + sound + ")");
    }
}
