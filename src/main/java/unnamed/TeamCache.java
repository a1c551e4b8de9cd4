package unnamed;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

/**
 * 群资料缓存. The IM stand-in has no team service, so no team is known and getTeam gives null.
 */
public class TeamCache {

    private static final TeamCache instance = new TeamCache();

    private final Map<String, Team> teams = new HashMap<>();

    public static TeamCache getInstance() {
        return instance;
    }

    public synchronized Team getTeam(String tid) {
        return teams.get(tid);
    }
}
