// Stand-in for the company's back end (https://login-service.example/cfp/) and for the store page
// that the update checks read (https://play.google.com/store/apps/details): one small HTTPS server
// on 127.0.0.1:443 that keeps its state in memory, seeded from stubs/server/data.json.
// Run from the project's root: java -cp <org.json jar> stubs/server/StubServer.java <PKCS12 key>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

public class StubServer {

    static final char[] KEY_PASSWORD = "changeit".toCharArray();
    static JSONObject state;

    public static void main(String[] args) throws Exception {
        state = new JSONObject(Files.readString(Path.of("stubs/server/data.json")));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/cfp/", StubServer::handleApi);
        server.createContext("/store/apps/details", exchange -> send(exchange, "text/html",
                "<html><body><div><div>Current Version</div><span>" + state.getString("store_version")
                        + "</span></div></body></html>"));
        server.start();
    }

    static void handleApi(HttpExchange exchange) throws IOException {
        String script = exchange.getRequestURI().getPath().substring("/cfp/".length());
        if (script.equals("bill_page.php")) {
            sendBillPage(exchange);
            return;
        }
        JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject reply;
        switch (script) {
            case "login.php": reply = login(request); break;
            case "register.php": reply = register(request); break;
            case "bill.php": reply = consumerRecord(request.optString("ref_no"), "bill"); break;
            case "schedule.php": reply = schedule(request.optString("ref_no")); break;
            case "complaint.php": reply = lodgeComplaint(request); break;
            case "track.php": reply = trackComplaint(request.optString("complaint_no")); break;
            case "theft.php": reply = reportTheft(request); break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        send(exchange, "application/json", reply.toString());
    }

    static JSONObject reply(String success, String message) {
        return new JSONObject().put("success", success).put("message", message);
    }

    static JSONObject findUser(String cnic) {
        for (Object user : state.getJSONArray("users")) {
            if (((JSONObject) user).getString("cnic").equals(cnic)) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    static JSONObject login(JSONObject request) {
        JSONObject user = findUser(request.optString("cnic"));
        if (user == null || !user.getString("password").equals(request.optString("password"))) {
            return reply("0", "Invalid CNIC or password");
        }
        return reply("1", "Login successful");
    }

    static JSONObject register(JSONObject request) {
        if (findUser(request.optString("cnic")) != null) {
            return reply("0", "This CNIC is already registered");
        }
        state.getJSONArray("users").put(new JSONObject()
                .put("cnic", request.optString("cnic")).put("password", request.optString("password")));
        return reply("1", "Registration successful. Please log in.");
    }

    /** The consumer's bill or schedule with success "1", or "0" for an unknown reference number. */
    static JSONObject consumerRecord(String refNo, String part) {
        JSONObject consumer = state.getJSONObject("consumers").optJSONObject(refNo);
        if (consumer == null) {
            return reply("0", "No record found against reference number " + refNo);
        }
        return new JSONObject(consumer.getJSONObject(part).toMap())
                .put("Ref_No", refNo).put("success", "1").put("message", "Record found");
    }

    static JSONObject schedule(String refNo) {
        JSONObject reply = consumerRecord(refNo, "schedule");
        if (reply.getString("success").equals("1")) {
            JSONArray intervals = new JSONArray();
            for (int hour = 0; hour < 24; hour++) {
                intervals.put(String.format("%02d:00-%02d:00", hour, (hour + 1) % 24));
            }
            reply.put("Intervals", intervals);
        }
        return reply;
    }

    static JSONObject lodgeComplaint(JSONObject request) {
        JSONArray complaints = state.getJSONArray("complaints");
        String number = String.valueOf(1001 + complaints.length());
        complaints.put(new JSONObject(request.toMap()).put("complaint_no", number).put("status", "Pending"));
        return reply("1", "Your complaint has been registered. Complaint No: " + number);
    }

    static JSONObject trackComplaint(String number) {
        for (Object complaint : state.getJSONArray("complaints")) {
            if (((JSONObject) complaint).getString("complaint_no").equals(number)) {
                return reply("1", "Complaint No: " + number + " Status: " + ((JSONObject) complaint).getString("status"));
            }
        }
        return reply("0", "No complaint found against number " + number);
    }

    static JSONObject reportTheft(JSONObject request) {
        JSONArray reports = state.getJSONArray("theft_reports");
        String number = String.valueOf(5001 + reports.length());
        reports.put(new JSONObject(request.toMap()).put("report_no", number));
        return reply("1", "Thank you. Your theft report has been received. Report No: " + number);
    }

    /** The printable bill that DuplicateBillActivity shows, for the ref_no of the query. */
    static void sendBillPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        JSONObject bill = consumerRecord(query == null ? "" : query.replace("ref_no=", ""), "bill");
        StringBuilder page = new StringBuilder("<html><body><h1>Electricity Bill</h1><table>");
        for (String key : new String[] {"message", "Ref_No", "Consumer_Name", "Cons_Address1", "Tariff_description",
                "Billing_Month", "Due_Date", "Net_Bill", "LatePaymentSurcharge"}) {
            page.append("<tr><th>").append(key).append("</th><td>").append(bill.optString(key)).append("</td></tr>");
        }
        send(exchange, "text/html", page.append("</table></body></html>").toString());
    }

    static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
