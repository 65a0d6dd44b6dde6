// Stand-in for the Pgyer crash/update SDK (com.pgyer.pgyersdk, not served by the registry here): it
// keeps the application context it is started with and reaches no network.
package com.pgyer.pgyersdk;

import android.app.Application;

public class PgyerSDKManager {

    private static Application application;

    public static class Init {
        private Application context;

        public Init setContext(Application context) {
            this.context = context;
            return this;
        }

        public void start() {
            application = context;
        }
    }
}
