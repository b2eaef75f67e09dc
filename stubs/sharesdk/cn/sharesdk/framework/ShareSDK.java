// Stand-in for the ShareSDK share service (not served by any registry): hands out the named platform.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Empty here, unlike the real setup.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
