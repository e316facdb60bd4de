// Stand-in for the app's PHP backend (.../ApplicationService/*.php on www.orderservice.example,
// www.orders-portal.example and www.sweetcrumb.example, over HTTPS): the JDK's HTTPS server
// with the six endpoints the app calls. Users are those registered through userlogin.php, kept in
// memory; orders are read from the database stand-in, where the app writes them
// (User/<uid>/Order/<orderid>), each field under the backend's name.
package com.solvemex.lenovoocb.backend;

import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public class Backend {

    private static final String PATH = "/ApplicationService/";
    private static HttpsServer https;
    private static final Map<String, Map<String, String>> users = new HashMap<>(); // uid -> fields
    private static int lastId;

    /** Listens on 127.0.0.1 port 443 (HTTPS with the keystore's key), with no users yet. */
    public static void start(File keystore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        synchronized (Backend.class) {
            users.clear();
            lastId = 0;
        }
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String endpoint = exchange.getRequestURI().getPath().substring(PATH.length());
                JSONObject answer;
                try {
                    answer = answer(endpoint, params(exchange));
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                byte[] body = (answer == null ? "Not Found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        };
        https.createContext(PATH, handler);
        https.start();
    }

    public static void stop() {
        https.stop(0);
    }

    /** The query's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        String query = exchange.getRequestURI().getRawQuery();
        String all = (query == null ? "" : query) + "&" + body.toString("UTF-8");
        Map<String, String> params = new HashMap<>();
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static synchronized JSONObject answer(String endpoint, Map<String, String> p) throws JSONException {
        Map<String, String> user = users.get(p.get("uid"));
        JSONObject o = new JSONObject();
        switch (endpoint) {
            case "userlogin.php":
                if (user == null) {
                    user = new HashMap<>();
                    user.put("id", String.valueOf(++lastId));
                    user.put("city", "");
                    users.put(p.get("uid"), user);
                    o.put("message", "Welcome " + p.get("fname") + ", you are registered");
                } else {
                    o.put("message", "Welcome back " + p.get("fname"));
                }
                for (String k : new String[]{"fname", "email", "num", "country", "pass", "city", "tokenid"}) {
                    if (p.containsKey(k) && !p.get(k).isEmpty()) user.put(k, p.get(k));
                }
                return o.put("id", user.get("id"));
            case "Fetchuserdata.php":
                if (user == null) return o.put("success", 0);
                if (p.containsKey("tokenid")) user.put("tokenid", p.get("tokenid"));
                return o.put("success", 1).put("city", user.get("city")).put("name", user.get("fname"));
            case "updatename.php":
                if (user == null) return o.put("success", 0).put("message", "No such user");
                user.put("fname", p.get("name"));
                return o.put("success", 1).put("message", "Name is updated");
            case "updatelocation.php":
                if (user == null) return o.put("success", 0).put("message", "No such user");
                user.put("city", p.get("city"));
                return o.put("success", 1).put("message", "Location is updated to " + p.get("city"));
            case "vieworderdetail.php":
                JSONArray list = new JSONArray();
                for (Map.Entry<String, Map<String, Object>> e : orders(p.get("uid")).entrySet()) {
                    list.put(order(e.getKey(), e.getValue()));
                }
                return o.put("Orderdetail", list.toString());
            case "viewcompleteorderdetail.php":
                Map<String, Object> order = orders(p.get("uid")).get(p.get("orderid"));
                if (order == null) return o.put("success", 0);
                return order(p.get("orderid"), order).put("success", 1);
            default:
                return null;
        }
    }

    /** The user's orders in the database now, by order id. */
    private static Map<String, Map<String, Object>> orders(String uid) {
        Object orders = FirebaseDatabase.valueAt("User/" + uid + "/Order");
        return orders instanceof Map ? new TreeMap<>((Map<String, Map<String, Object>>) orders) : new TreeMap<String, Map<String, Object>>();
    }

    /** An order written by the app (PostNewOrder.newOrder()) under the backend's field names. */
    private static JSONObject order(String key, Map<String, Object> o) throws JSONException {
        String photo = text(o, "photocakeimg");
        return new JSONObject()
                .put("order_id", o.containsKey("orderid") ? text(o, "orderid") : key)
                .put("cake_name", text(o, "cakename"))
                .put("cake_code", text(o, "cakecode"))
                .put("cake_weight", text(o, "cakeweight"))
                .put("price", text(o, "Totalprice"))
                .put("message_on_cake", text(o, "Message"))
                .put("delivery_date", seconds(text(o, "Deliverydate")))
                .put("ordertime", text(o, "Usertime"))
                .put("cake_image", text(o, "Image"))
                .put("photocake", photo.isEmpty() ? 0 : 1)
                .put("photocakeimage", photo)
                .put("photoshape", text(o, "shape"))
                .put("paymentmode", text(o, "paymentmode"))
                .put("seno", text(o, "Mobile"))
                .put("reno", text(o, "Alternetmbno"))
                .put("orderaddress", text(o, "Address"))
                .put("midnight", text(o, "midnight"))
                .put("musiccandel", text(o, "magiccandel"))
                .put("cardordernumber", 0)
                .put("callback", flag(o, "callback"))
                .put("dispatch", flag(o, "dispatch"))
                .put("delivered", flag(o, "delivered"))
                .put("cancelrequest", flag(o, "cancelrequest"));
    }

    private static String text(Map<String, Object> o, String key) {
        return o.containsKey(key) ? String.valueOf(o.get(key)) : "";
    }

    /** The shop marks an order's progress with 1s. */
    private static int flag(Map<String, Object> o, String key) {
        return "1".equals(text(o, key)) ? 1 : 0;
    }

    /** The delivery date the user typed (dd-MM-yyyy) as unix seconds, 0 if it is no such date. */
    private static long seconds(String date) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
