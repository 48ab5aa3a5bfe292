/*
 * Drives visitor login, logout and log reporting through the host, then checks what the server
 * received. The first test logs in once, relaunches, and expects the same sid with no new
 * visitor/gameOpenid request, which shows the cached login. The last test uses its own local HTTP
 * server, which answers every request with a 302, to count the retries HQSdkHttpTask makes.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bribenex.sdk.report.HQSdkHttpListener;
import com.bribenex.sdk.report.HQSdkHttpTask;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Visitor login, its cache on the next start, logout, and the log reports they send. */
public class AccountTest extends HostCase {

    @Test
    public void visitorLoginGetsTheServersOpenidAndIsLoggedInFromTheCacheNextStart() throws Exception {
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        JSONObject login = new JSONObject(UnityHost.last("SDK_OnLoginSuccessResult"));
        assertEquals("99", login.getString("loginType"));
        assertNotNull(server.account(login.getString("sid")));

        // Counts openid requests so far; an equal count after the relaunch means the second login
        // did not ask the server again.
        long asked = requests("visitor/gameOpenid");
        // Relaunching needs SDK_Init and the same 700 ms settle as the setup before a login.
        host.launch();
        host.call("SDK_Init");
        host.waitMs(700);
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 2);
        // The report is sent asynchronously, so the test waits for it before comparing.
        host.waitFor(() -> report("11002") != null);
        assertEquals(login.getString("sid"), new JSONObject(UnityHost.last("SDK_OnLoginSuccessResult")).getString("sid"));
        assertEquals(asked, requests("visitor/gameOpenid"));
        assertNotNull(report("11002"));
    }

    @Test
    public void logoutAnswersAndCallsThatNeedALoginStop() throws Exception {
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        host.call("SDK_Logout");
        assertEquals("{\"ret\":\"1\",\"msg\":\"logout success\"}", UnityHost.last("SDK_LogoutResult"));
        host.call("SDK_QueryAccountList");
        // The pause gives a late answer time to arrive; a null afterwards means a query after
        // logout is never answered.
        host.waitMs(300);
        assertNull(UnityHost.last("SDK_OnQueryAccountList"));
    }

    @Test
    public void aLogReportReachesTheLogServerWithItsFields() throws Exception {
        host.call("SDK_Login", 99);
        // Reports reach the log server after the login answer, so the test polls for flag 11000.
        host.waitFor(() -> report("11000") != null);
        Map<String, String> report = report("11000");
        assertEquals("10086", report.get("gameid"));
        assertEquals("get visitOpenId success", report.get("extdata"));
        assertEquals("0", report.get("serverstatus"));
    }

    @Test
    public void aReportAnsweredWithARedirectThatIsNotFollowedIsTriedThreeTimes() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back when the URL is
        // built.
        HttpServer redirect = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger asked = new AtomicInteger();
        redirect.createContext("/", exchange -> {
            asked.incrementAndGet();
            // A length of -1 sends the 302 with no body and no Location.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        redirect.start();
        boolean[] answered = new boolean[1];
        new HQSdkHttpTask().doPost(new HQSdkHttpListener() {
            public void onResponse(String response) {
                // The listener learns that the task gave up only through a null response, so only
                // null sets the flag.
                answered[0] = response == null;
            }

            public void onCancelled() {
            }
        }, Map.of("flag", "11000"), "http://" + redirect.getAddress().getHostString() + ":" + redirect.getAddress().getPort() + "/log");
        host.waitFor(() -> answered[0]);
        redirect.stop(0);
        assertTrue(answered[0]);
        // Three requests reached the server: the first try and two more, after which the task
        // stops and answers null.
        assertEquals(3, asked.get());
    }
}
