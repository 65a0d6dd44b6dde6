// Stand-in for the Pgyer crash/update SDK (com.pgyer.pgyersdk, not served by the registry here): the
// app's start-up call runs, and no crash reports or update checks are sent anywhere.
package com.pgyer.pgyersdk;

import android.app.Application;

public class PgyerSDKManager {

    public static class Init {

        public Init setContext(Application context) {
            return this;
        }

        public void start() {
        }
    }
}
