/*
 * Stand-in for the SDK's platform server (the game platform's own sign-in and billing server,
 * which is not rebuilt here): a small JDK HttpServer that keeps accounts, SMS codes, sessions,
 * real-name flags, roles, orders and coin balances in memory. It checks each request's sign as
 * the client computes it, decodes the Base64 values and answers the JSON that the SDK's beans
 * read. It is unpaid: coin balances start at 0. Start it with main(port [appKey]) and point the
 * JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port.
 */
package com.zalbetro.platform;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalbetro.sdk.juefengsdk.base.utils.SignUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlatformServer implements HttpHandler {

    /** One account of the platform. */
    public static class Account {
        public final String userId, userName, password, mobile;
        public String realName, idCard;
        public int coins;
        public Map<String, String> role;

        Account(String userId, String userName, String password, String mobile) {
            this.userId = userId;
            this.userName = userName;
            this.password = password;
            this.mobile = mobile;
        }
    }

    private static class Order {
        final Account account;
        final String amount;
        boolean paid;

        Order(Account account, String amount) {
            this.account = account;
            this.amount = amount;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String appKey;
    private final String aliPartner;
    private final String aliSeller;
    private final String aliPrivateKey;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    public String forumSwitch = "1";
    private int nextId = 10000;

    public PlatformServer(int port, String appKey) throws Exception {
        this.appKey = appKey;
        aliPartner = "2088" + (100000000000L + (random.nextLong() & Long.MAX_VALUE) % 900000000000L);
        aliSeller = "seller" + aliPartner + "@pay.example";
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        aliPrivateKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        PlatformServer server = new PlatformServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "jf_demo_appkey");
        System.out.println("[platform] listening on 127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Account account(String userName) {
        return accounts.get(userName);
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String sign = params.remove("sign");
        int status = 200;
        Map<String, Object> answer;
        if (sign == null || !sign.equals(SignUtils.sign(SignUtils.filterParams(params)))) {
            status = 403;
            answer = result("0", "签名错误");
        } else {
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                values.put(e.getKey(), new String(Base64.getMimeDecoder().decode(e.getValue()), StandardCharsets.UTF_8));
            }
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            synchronized (this) {
                answer = answer(path, values);
            }
            if (answer == null) {
                status = 404;
                answer = result("0", "接口不存在");
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Map<String, Object> answer(String path, Map<String, String> v) {
        Account session = sessions.get(v.get("token"));
        switch (path) {
            case "member/init/ntoken":
                if (!appKey.equals(v.get("appKey"))) return result("0", "应用不存在");
                return result("1", "初始化成功", "caName", aliPartner, "appUsername", aliSeller,
                        "appKey", aliPrivateKey, "bbsSwitch", forumSwitch);
            case "member/login/ntoken": {
                Account account = find(v.get("userName"));
                if (account == null || !account.password.equals(v.get("password"))) return result("0", "账号或密码错误");
                return loggedIn(account, "登录成功");
            }
            case "member/regist/ntoken": {
                String mobile = v.get("mobile");
                if (find(mobile) != null) return result("0", "手机号已绑定");
                if (!v.get("captcha").equals(smsCodes.get(mobile))) return result("0", "验证码错误");
                smsCodes.remove(mobile);
                return loggedIn(create(mobile, v.get("password"), mobile), "注册成功");
            }
            case "member/registByUserName/ntoken":
                if (find(v.get("userName")) != null) return result("0", "该账号已存在");
                return loggedIn(create(v.get("userName"), v.get("password"), ""), "注册成功");
            case "member/sentSmsCaptcha/ntoken": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(v.get("mobile"), code);
                System.out.println("[platform] SMS code for " + v.get("mobile") + ": " + code);
                return result("1", "发送成功");
            }
            case "member/isUserPhoneExist/ntoken":
                return find(v.get("mobile")) != null ? result("1", "手机号已绑定") : result("0", "手机号未绑定");
            case "member/accountOrPhoneExist/ntoken":
                return find(v.get("userName")) != null ? result("1", "该账号已存在") : result("0", "账号可以注册");
            case "member/realName":
                if (session == null) return result("0", "请先登录");
                session.realName = v.get("realName");
                session.idCard = v.get("idCard");
                return result("1", "实名认证成功");
            case "member/gameDate":
                if (session == null) return result("0", "请先登录");
                session.role = v;
                System.out.println("[platform] role of " + session.userName + ": " + v);
                return result("1", "同步成功");
            case "member/info":
                if (session == null) return result("0", "请先登录");
                return result("1", "获取成功", "userId", session.userId, "userName", session.userName,
                        "remain", String.valueOf(session.coins), "hasPayPwd", "0");
            case "finance/createOrder": {
                if (session == null) return result("0", "请先登录");
                String orderId = "JF" + (nextId++);
                orders.put(orderId, new Order(session, v.get("money")));
                return result("1", "下单成功", "orderId", orderId, "remark", v.get("productName"), "amount", v.get("money"));
            }
            case "finance/completeOrderPtb": {
                Order order = orders.get(v.get("orderId"));
                if (session == null || order == null || order.account != session || order.paid) return result("0", "订单不存在");
                int ptb = Math.round(Float.parseFloat(order.amount) * 10);
                if (session.coins < ptb) return result("0", "平台币余额不足");
                session.coins -= ptb;
                order.paid = true;
                return result("1", "支付成功");
            }
            default:
                return null;
        }
    }

    private Account find(String nameOrMobile) {
        for (Account account : accounts.values()) {
            if (account.userName.equals(nameOrMobile) || account.mobile.equals(nameOrMobile)) return account;
        }
        return null;
    }

    private Account create(String userName, String password, String mobile) {
        Account account = new Account(String.valueOf(nextId++), userName, password, mobile);
        accounts.put(userName, account);
        return account;
    }

    private Map<String, Object> loggedIn(Account account, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return result("1", msg, "userId", account.userId, "userName", account.userName, "token", token,
                "mobile", account.mobile, "isProve", account.realName == null ? "0" : "1");
    }

    private static Map<String, Object> result(String code, String msg, String... data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        if (data.length > 0) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (int i = 0; i < data.length; i += 2) {
                fields.put(data[i], data[i + 1]);
            }
            result.put("data", fields);
        }
        return result;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
