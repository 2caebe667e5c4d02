// Stand-in for HMS game service's players client. It holds the game player of the HMS account on
// this device (none unless a test's own call sets `player`), whose extra info needs that account
// signed in, and keeps the player events submitted,
// as "EVENTTYPE id"; a GAMEBEGIN's transactionId is made from its event id.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlayersClient {
    public static Player player;
    public static final List<String> events = new ArrayList<>();

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        return player == null ? new Task<>(null, new ApiException(new Status(-1, null))) : new Task<>(player, null);
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        if (player == null || AccountAuthManager.account == null) return new Task<>(null, new ApiException(new Status(-1, null)));
        return new Task<>(new PlayerExtraInfo(player.getPlayerId(), player.isAdult()), null);
    }

    public Task<String> submitPlayerEvent(String eventId, String eventType) {
        events.add(eventType + " " + eventId);
        return new Task<>("{\"transactionId\":" + JSONObject.quote("tx-" + eventId) + "}", null);
    }
}
