/*
 * Stand-in for the conference server, which can't be had here: news.php, bioreg.php,
 * biosendsms.php and bionetworking.php, on 127.0.0.1: the news over http on port 80, all of them
 * over https on port 443 (the certificate for conference.example and appserver.example that the
 * build makes in target/conference.p12). stubs/hosts
 * points the app's host names here. Every answer is {"Result":{...}} with res PASS or FAIL and the
 * keys its caller reads. Registrations and feedback are kept in memory while it runs; there is no
 * SMS gateway, so biosendsms.php prints the SMS it would send.
 */
package conference;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;

import org.conscrypt.Conscrypt;
import javax.net.ssl.SSLContext;

public class ConferenceServer {

    /** The news items: a JSON array of {"title", "news"}; the system property conference.news moves it. */
    public static final String NEWS = "stubs/server/news.json";
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final SecureRandom random = new SecureRandom();

    /** The registrations by mobile, each the form that bioreg.php got. */
    public static final Map<String, Map<String, String>> registrations = new LinkedHashMap<>();
    /** The forms that bionetworking.php took, in order. */
    public static final List<Map<String, String>> feedback = new ArrayList<>();
    private static boolean started;

    /** Starts both servers, once. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        // Plain http serves the news alone; what carries a user's details comes over https.
        http.createContext("/app/conference/", ConferenceServer::handle);
        https.createContext("/app/", ConferenceServer::handle);
        http.start();
        https.start();
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("conference.keystore", "target/conference.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // Conscrypt's TLS, as for the app's client under Robolectric: once Robolectric has put
        // Conscrypt first among the providers, the JDK's own TLS fails to start.
        SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        String reply;
        if (path.equals("/app/conference/news.php")) {
            reply = news();
        } else if (path.equals("/app/conf/bioreg.php")) {
            reply = register(form);
        } else if (path.equals("/app/conf/biosendsms.php")) {
            reply = sendSms(form.get("aMobile"));
        } else if (path.equals("/app/conf/bionetworking.php")) {
            reply = networking(form);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The fields of a multipart/form-data body; values are text. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.contains("boundary=")) {
            return form;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            String value = part.substring(headersEnd + 4);
            form.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return form;
    }

    static String news() {
        try {
            String list = new String(Files.readAllBytes(Paths.get(System.getProperty("conference.news", NEWS))), StandardCharsets.UTF_8);
            return "{\"Result\":{\"res\":\"PASS\",\"list\":" + list.trim() + "}}";
        } catch (IOException e) {
            return result("FAIL", "list", "");
        }
    }

    static synchronized String register(Map<String, String> form) {
        String mobile = form.get("aMobile");
        if (isBlank(form.get("aName")) || isBlank(mobile) || isBlank(form.get("aEmail")) || registrations.containsKey(mobile)) {
            return result("FAIL", "id", "");
        }
        registrations.put(mobile, form);
        return result("PASS", "id", Integer.toString(registrations.size()));
    }

    static synchronized String sendSms(String mobile) {
        if (!registrations.containsKey(mobile)) {
            return result("FAIL", "otp", "");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println("SMS to " + mobile + ": your verification code is " + code);
        return result("PASS", "otp", code);
    }

    static synchronized String networking(Map<String, String> form) {
        if (!registrations.containsKey(form.get("aMobile"))) {
            return result("FAIL");
        }
        feedback.add(form);
        return result("PASS");
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** {"Result":{"res":res, key:value, ...}} with the values as JSON strings. */
    private static String result(String res, String... keysAndValues) {
        StringBuilder json = new StringBuilder("{\"Result\":{\"res\":\"").append(res).append('"');
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.append(",\"").append(keysAndValues[i]).append("\":\"").append(keysAndValues[i + 1]).append('"');
        }
        return json.append("}}").toString();
    }
}
