// Stand-in for HMS game service's player. Its sign is computed from its id and the sign time.
package com.huawei.hms.jos.games.player;

import android.net.Uri;

public class Player {
    private final String playerId;
    private final String displayName;
    private final String unionId;
    private final int level;
    private final Uri iconImageUri;
    private final boolean adult;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(String playerId, String displayName, String unionId, int level, Uri iconImageUri, boolean adult) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.unionId = unionId;
        this.level = level;
        this.iconImageUri = iconImageUri;
        this.adult = adult;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getLevel() {
        return level;
    }

    public String getPlayerSign() {
        // Unlike HMS, where the player sign is a server signature checked with the game's key,
        // this value verifies nothing.
        return Integer.toHexString((playerId + signTs).hashCode());
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasIconImage() {
        return iconImageUri != null;
    }

    public Uri getIconImageUri() {
        return iconImageUri;
    }

    public String getUnionId() {
        return unionId;
    }

    public boolean isAdult() {
        return adult;
    }
}
