package com.alsalin.android.hqsdk;

import com.alsalin.sdk.server.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * A job run from the program's start: the host and the server stand-in are up and the game has
 * called SDK_Init. The SDK keeps its activity for the process, so each job class runs in a JVM of
 * its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {
    protected UnityHost host;
    protected SdkServer server;

    @Before
    public void startTheGame() throws Exception {
        host = UnityHost.start();
        server = UnityHost.server;
        host.call("SDK_Init");
        host.waitMs(700);
    }

    /** Waits until the game has got count messages for this handler. */
    protected void awaitMessages(String method, int count) throws InterruptedException {
        host.waitFor(() -> UnityHost.messages(method).size() >= count);
    }

    /** Whether a dialog of this class is showing; the progress dialog may have come up after it. */
    protected static boolean showing(Class<?> dialogClass) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> dialogClass.isInstance(d) && d.isShowing());
    }

    protected long requests(String path) {
        return server.requests().stream().filter(r -> r.get("path").endsWith(path)).count();
    }

    protected Map<String, String> report(String flag) {
        return server.reports().stream().filter(r -> flag.equals(r.get("flag"))).findFirst().orElse(null);
    }

    /** SDK_Pay as the game calls it, for a product, an order, a role and a game zone. */
    protected void pay(String productId, String price, String orderId, String gameZoneId) throws Exception {
        host.call("SDK_Pay", productId, "Gems", price, 1, orderId, "1", "", "1", "Server 1", "role-1", "Hero", 10, 0,
                "", "chest", "device-1", "", "google", "", gameZoneId);
        host.idle();
    }

    /** Logs in with Facebook, answering the sign-in; the openid the game got. */
    protected String facebookLogin(String userId) throws Exception {
        host.call("SDK_Login", 2);
        int logins = UnityHost.messages("SDK_OnLoginSuccessResult").size();
        host.signin("facebook", userId, "token-" + userId);
        awaitMessages("SDK_OnLoginSuccessResult", logins + 1);
        return new JSONObject(UnityHost.last("SDK_OnLoginSuccessResult")).getString("sid");
    }
}
