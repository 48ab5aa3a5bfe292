// Stand-in for the SDK's own servers (the account sdk_service, log reports, pay delivery and the
// hot-fix version and patch files), which can't be had here: a small HTTP server on a free
// loopback port that keeps accounts, bindings, deletions, codes, reports, deliveries and one patch
// in memory and answers each request the SDK makes, computed from that request.
package com.alsalin.sdk.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Every path goes through one handler. A body starting with a brace is read as JSON and any other
 * body as a URL-encoded form, each request is recorded, and the reply is built under the server's
 * lock, so the account, device, code and delivery maps change one request at a time. Only
 * sdk_service paths must carry gameid and gamekey; log reports, pay callbacks and patch downloads
 * skip that check. After expireAuthorizations, calls that look an account up by its authorization
 * header get 1001 or 110 until a sign-in with a fresh provider token.
 */
public final class SdkServer {
    /** The server's type ids of the bindable accounts. */
    private static final Map<String, String> PROVIDER_BY_TYPE = Map.of("4", "facebook", "5", "google");
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> visitorByDevice = new HashMap<>();
    private final Map<String, String> codeByEmail = new HashMap<>();
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, String>> deliveries = new LinkedHashMap<>();
    private String patchVersion;
    private byte[] patch;

    /** An account of the game: a visitor, a third-party user, or both once bound. */
    public static final class Account {
        public final String openid = "op" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        public final String gameToken = UUID.randomUUID().toString();
        public String authorization = UUID.randomUUID().toString();
        public String username = "";
        public String password = "";
        public final Map<String, String> bound = new HashMap<>();
        public boolean pendingDeletion;
    }

    public SdkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String accountUrl() {
        return url() + "/sdk_service/";
    }

    public String logUrl() {
        return url() + "/log";
    }

    public void stop() {
        http.stop(0);
    }

    /** A copy, so that a caller can go through it while the server adds more. */
    public List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** Every request received so far, its form fields with its "path" and "authorization". */
    public List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized Map<String, Map<String, String>> deliveries() {
        return new LinkedHashMap<>(deliveries);
    }

    public synchronized Account account(String openid) {
        return accounts.get(openid);
    }

    /** The last verification code "emailed" to this address, as the player reads it. */
    public synchronized String sentCode(String email) {
        return codeByEmail.get(email);
    }

    /** Makes every authorization given out so far invalid, as when the tokens expire. */
    public synchronized void expireAuthorizations() {
        for (Account account : accounts.values()) {
            account.authorization = UUID.randomUUID().toString();
        }
    }

    /** The patch that the version check offers, with the encrypted jar it serves. */
    public synchronized void registerPatch(String version, byte[] encryptedJar) {
        patchVersion = version;
        patch = encryptedJar;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = body.startsWith("{") ? GSON.fromJson(body, new TypeToken<Map<String, String>>() {
        }.getType()) : form(body);
        String authorization = exchange.getRequestHeaders().getFirst("authorization");
        Map<String, String> request = new HashMap<>(params);
        request.put("path", path);
        request.put("authorization", authorization);
        requests.add(request);
        System.out.println("SdkServer <- " + path + " " + params + (authorization == null ? "" : " authorization=" + authorization));
        boolean patchFile = path.startsWith("/patch/");
        byte[] answer;
        synchronized (this) {
            answer = patchFile ? patch : answer(path, params, authorization).getBytes(StandardCharsets.UTF_8);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        System.out.println("SdkServer -> " + (patchFile ? answer.length + " bytes" : new String(answer, StandardCharsets.UTF_8)));
        exchange.getResponseHeaders().set("Content-Type", patchFile ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String answer(String path, Map<String, String> params, String authorization) {
        if (path.equals("/log")) {
            reports.add(params);
            return "{\"code\":\"0\"}";
        }
        if (path.startsWith("/sdk_payment/paycallback/")) {
            return deliver(params);
        }
        if (!path.startsWith("/sdk_service/")) {
            return error("404", "no such service");
        }
        if (params.get("gameid") == null || params.get("gamekey") == null) {
            return error("1000", "gameid and gamekey are required");
        }
        Account account = authorized(authorization);
        switch (path.substring("/sdk_service/".length())) {
            case "visitor/gameOpenid":
                return visitor(params);
            case "account/facebookLogin":
                return thirdPartyLogin("facebook", params, authorization);
            case "account/googleLogin":
                return thirdPartyLogin("google", params, authorization);
            case "account/login":
                return login(params);
            case "bind/withoutRealNameRegister":
                return bind(accounts.get(params.get("bindOpenid")), PROVIDER_BY_TYPE.get(params.get("type")), params.get("tpUserId"));
            case "account/bindThirdParty":
                return bind(account, PROVIDER_BY_TYPE.get(params.get("type")), params.get("thirdPartyId"));
            case "account/queryBind":
                return account == null ? error("1001", "please log in again") : ok(Map.of("data", bindings(account)));
            case "account/unBind":
                return unbind(account, params.get("type"));
            case "account/cancelAudit":
                if (account == null) {
                    return error("1001", "please log in again");
                }
                account.pendingDeletion = true;
                System.out.println("SdkServer emails " + params.get("cancelEmail") + ": the deletion of " + account.openid + " is under review");
                return ok(Map.of());
            case "account/cancelVisitor":
                return deleteVisitor(params);
            case "account/cancelRevoke":
                if (account == null) {
                    return error("1001", "please log in again");
                }
                account.pendingDeletion = false;
                return ok(Map.of());
            case "account/sendCodeEmail":
                return sendCode(params.get("email"));
            case "account/forgetPassword":
                return resetPassword(params.get("email"), params.get("code"));
            case "hotfix/android/version":
                return version();
            default:
                return error("404", "no such service");
        }
    }

    private Account authorized(String authorization) {
        for (Account account : accounts.values()) {
            if (account.authorization.equals(authorization)) {
                return account;
            }
        }
        return null;
    }

    private Account boundTo(String provider, String userId) {
        for (Account account : accounts.values()) {
            if (userId != null && userId.equals(account.bound.get(provider))) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount() {
        Account account = new Account();
        accounts.put(account.openid, account);
        return account;
    }

    private String visitor(Map<String, String> params) {
        String device = params.get("deviceID") == null || params.get("deviceID").isEmpty() ? params.get("imei") : params.get("deviceID");
        String openid = visitorByDevice.get(device);
        Account account = openid == null ? null : accounts.get(openid);
        if (account == null) {
            account = newAccount();
            visitorByDevice.put(device, account.openid);
        }
        return ok(Map.of("data", account.openid, "gameToken", account.gameToken));
    }

    /** A fresh sign-in carries the provider's token; a repeated one only the kept authorization. */
    private String thirdPartyLogin(String provider, Map<String, String> params, String authorization) {
        String userId = params.get("tpUserId");
        Account account = boundTo(provider, userId);
        if (params.get("tpToken") == null || params.get("tpToken").isEmpty()) {
            if (account == null || !account.authorization.equals(authorization)) {
                return code("110", "the login has expired, please sign in again", null);
            }
        } else if (account == null) {
            account = newAccount();
            account.bound.put(provider, userId);
        }
        if (account.pendingDeletion) {
            return code("10501", "this account is waiting to be deleted", account.authorization);
        }
        return login(account);
    }

    private String login(Map<String, String> params) {
        for (Account account : accounts.values()) {
            if (!account.username.isEmpty() && account.username.equals(params.get("username"))
                    && account.password.equals(params.get("password"))) {
                return login(account);
            }
        }
        return error("1002", "wrong account or password");
    }

    private String login(Account account) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("openid", account.openid);
        fields.put("gameToken", account.gameToken);
        fields.put("authorization", account.authorization);
        fields.put("username", account.username);
        fields.put("hasEmail", account.username.contains("@") ? "1" : "0");
        fields.put("hasFaceBook", account.bound.containsKey("facebook") ? "1" : "0");
        fields.put("hasGoogle", account.bound.containsKey("google") ? "1" : "0");
        return ok(fields);
    }

    private String bind(Account account, String provider, String userId) {
        if (account == null || provider == null) {
            return error("1001", "please log in again");
        }
        if (account.bound.containsKey(provider) || boundTo(provider, userId) != null) {
            return error("1004", "this " + provider + " account is already bound");
        }
        account.bound.put(provider, userId);
        return login(account);
    }

    private Map<String, String> bindings(Account account) {
        Map<String, String> data = new HashMap<>();
        data.put("openid", account.openid);
        data.put("username", account.username);
        data.put("password", account.password);
        data.put("facebook", account.bound.getOrDefault("facebook", ""));
        data.put("google", account.bound.getOrDefault("google", ""));
        return data;
    }

    private String unbind(Account account, String type) {
        if (account == null) {
            return error("1001", "please log in again");
        }
        String unbound = "1".equals(type) ? account.username : account.bound.remove(PROVIDER_BY_TYPE.get(type));
        if (unbound == null || unbound.isEmpty()) {
            return error("1005", "nothing of this type is bound");
        }
        if ("1".equals(type)) {
            account.username = "";
            account.password = "";
        }
        return ok(Map.of("data", Map.of("unbindAccount", unbound)));
    }

    private String deleteVisitor(Map<String, String> params) {
        Account account = accounts.get(params.get("openid"));
        if (account == null || !account.gameToken.equals(params.get("token"))) {
            return error("1006", "no such visitor");
        }
        accounts.remove(account.openid);
        visitorByDevice.values().remove(account.openid);
        return ok(Map.of());
    }

    private String sendCode(String email) {
        if (email == null || !email.contains("@")) {
            return error("1007", "please enter a valid email");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codeByEmail.put(email, code);
        // The code is only printed to standard output, as are the review notice and the new
        // password at the other emailing lines, so sentCode is how a test reads it.
        System.out.println("SdkServer emails " + email + ": your verification code is " + code);
        return ok(Map.of());
    }

    private String resetPassword(String email, String code) {
        if (code == null || !code.equals(codeByEmail.get(email))) {
            return error("1003", "wrong verification code");
        }
        codeByEmail.remove(email);
        String password = UUID.randomUUID().toString().substring(0, 8);
        for (Account account : accounts.values()) {
            if (account.username.equals(email)) {
                account.password = password;
            }
        }
        System.out.println("SdkServer emails " + email + ": your new password is " + password);
        return ok(Map.of());
    }

    private String version() {
        if (patchVersion == null) {
            return GSON.toJson(Map.of("errorid", 0, "errormsg", ""));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("hotfixVersion", patchVersion);
        data.put("forceDownload", "0");
        data.put("hotfix", List.of(Map.of("patch_url", url() + "/patch/" + patchVersion + ".jar")));
        return GSON.toJson(Map.of("errorid", 0, "errormsg", "", "data", data));
    }

    /** Delivers a purchase once, when the store's record of it matches the game's order. */
    private String deliver(Map<String, String> params) {
        Map<String, String> purchase;
        try {
            purchase = GSON.fromJson(params.get("signature_data"), new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (RuntimeException e) {
            purchase = null;
        }
        String orderId = params.get("orderID");
        if (purchase == null || orderId == null || !orderId.equals(purchase.get("orderId"))
                || !String.valueOf(params.get("sku")).equals(purchase.get("productId"))
                || !String.valueOf(params.get("appOrderID")).equals(purchase.get("obfuscatedProfileId"))) {
            return GSON.toJson(Map.of("state", "1", "msg", "the purchase does not match the order"));
        }
        if (deliveries.containsKey(orderId)) {
            return GSON.toJson(Map.of("state", "2", "msg", "the order was delivered before"));
        }
        if (!sameAmount(params.get("amount"), params.get("sdkLocaleAmount"))) {
            return GSON.toJson(Map.of("state", "3", "msg", "the amount paid is not the order's price"));
        }
        deliveries.put(orderId, params);
        return GSON.toJson(Map.of("state", "0", "msg", "delivered"));
    }

    private static boolean sameAmount(String ordered, String paid) {
        try {
            return Double.parseDouble(ordered) == Double.parseDouble(paid);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String ok(Map<String, ?> fields) {
        Map<String, Object> reply = new HashMap<>(fields);
        reply.put("errorid", "0");
        reply.put("errormsg", "");
        return GSON.toJson(reply);
    }

    private static String error(String errorId, String message) {
        return GSON.toJson(Map.of("errorid", errorId, "errormsg", message));
    }

    private static String code(String code, String message, String data) {
        Map<String, String> reply = new HashMap<>();
        reply.put("errorid", code);
        reply.put("code", code);
        reply.put("errormsg", message);
        if (data != null) {
            reply.put("data", data);
        }
        return GSON.toJson(reply);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
