// Stand-in for HMS game service's anti-addiction information on a real-name player.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String openId;
    private final boolean adult;

    public PlayerExtraInfo(String openId, boolean adult) {
        this.openId = openId;
        this.adult = adult;
    }

    public boolean getIsRealName() {
        return true;
    }

    public boolean getIsAdult() {
        return adult;
    }

    public String getOpenId() {
        return openId;
    }

    public int getPlayerDuration() {
        return 0;
    }
}
