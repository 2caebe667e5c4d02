// Stand-in for HMS JOS's game service client: keeps whether the game service was initialised.
package com.huawei.hms.jos;

public class JosAppsClient {
    public static boolean initialised;

    public void init() {
        initialised = true;
    }
}
