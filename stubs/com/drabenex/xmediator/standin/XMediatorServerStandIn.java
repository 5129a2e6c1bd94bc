// Stand-in for the mediation SDK's ad server (not served): a plain local HTTP server on 127.0.0.1 that answers the SDK's endpoints (settings, init, waterfall, waterfall/next, the debugging suite's init, events, error, purchase, ping) with fixed JSON (the settings answer turns on the debugging suite's test-mode screen; the init answer names AdQualityServiceStandIn as the ad-quality partner and one capping rule, CAPPING; the suite's init answer names one AB test and one placement); the waterfall names one instance a network (one by default; several in the order given), so a load walks those adapters, each answering no fill.
package com.drabenex.xmediator.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class XMediatorServerStandIn implements AutoCloseable {

    /** One request as the server received it: path and (gunzipped) body. */
    public static final class Request {
        public final String path;
        public final String body;

        Request(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    /**
     * One network the answers name: its name, its adapter class, the params (a JSON object) the init and waterfall
     * answers give it, and its mode in the init answer ("waterfall"; "client_bidding" with a bid_config JSON object,
     * placement to bid slots, whose bids the SDK asks before the waterfall, which then does not name it).
     */
    public static final class Network {
        public final String name;
        public final String className;
        public final String paramsJson;
        public final String bidConfigJson;

        public Network(String name, String className, String paramsJson) {
            this(name, className, paramsJson, null);
        }

        public Network(String name, String className, String paramsJson, String bidConfigJson) {
            this.name = name;
            this.className = className;
            this.paramsJson = paramsJson;
            this.bidConfigJson = bidConfigJson;
        }
    }

    private final HttpServer server;
    private final List<Network> networks;
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    /**
     * @param adapterClassName the network adapter class that the init and waterfall answers name, with the ids
     * (game_id, placement_id) that a network such as Unity's needs to start and to load.
     */
    public XMediatorServerStandIn(String adapterClassName) throws IOException {
        this(adapterClassName, "{\"game_id\":\"game\",\"placement_id\":\"placement\"}");
    }

    /**
     * @param paramsJson the network's params (a JSON object) that the init and waterfall answers give it.
     */
    public XMediatorServerStandIn(String adapterClassName, String paramsJson) throws IOException {
        this(Collections.singletonList(new Network("LocalNetwork", adapterClassName, paramsJson)));
    }

    /** @param networks the networks the answers name, partner ids 1, 2, ... and waterfall instances i1, i2, ... */
    public XMediatorServerStandIn(List<Network> networks) throws IOException {
        this.networks = networks;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to give the SDK, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = readBody(exchange);
        requests.add(new Request(path, body));
        String answer;
        if (path.endsWith("/xmediator/settings")) {
            // No placements list: every placement the app asks for is served.
            answer = "{\"toggles\":[\"debugging_suite_test_mode\"]}";
        } else if (path.endsWith("/xmediator/init")) {
            answer = initAnswer();
        } else if (path.endsWith("/xmediator/waterfall") || path.endsWith("/xmediator/waterfall/next")) {
            answer = waterfallAnswer();
        } else if (path.endsWith("/xmediator/debugging-suite/init")) {
            answer = debuggingSuiteAnswer();
        } else if (path.endsWith("/xmediator/ping")) {
            answer = "{}";
        } else {
            // events, error and purchase are only recorded
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String initAnswer() {
        StringBuilder partners = new StringBuilder();
        for (int i = 0; i < networks.size(); i++) {
            Network n = networks.get(i);
            partners.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"name\":\"").append(n.name)
                .append("\",\"classname\":\"").append(n.className).append("\",\"params\":").append(n.paramsJson)
                .append(n.bidConfigJson == null ? "" : ",\"bid_config\":" + n.bidConfigJson)
                .append(",\"init_timeout\":5000,\"early_init\":false,\"mode\":\"")
                .append(n.bidConfigJson == null ? "waterfall" : "client_bidding").append("\"}");
        }
        return "{\"session_id\":\"local-session\","
            + "\"partners\":[" + partners + "],"
            + "\"init_timeout\":5000,\"auction_timeout\":5000,"
            + "\"stats\":{\"history_hours\":24,\"max_history_hours\":48},"
            + "\"ad_quality\":{\"id\":\"aq\",\"name\":\"AdQuality\",\"classname\":\"com.drabenex.xmediator.standin.AdQualityServiceStandIn\","
            + "\"params\":{},\"init_timeout\":5000,\"early_init\":false,\"mode\":\"waterfall\"},"
            + "\"capping\":" + CAPPING + ","
            + "\"toggles\":[],\"remote_config\":{},\"is_test_device\":true}";
    }

    /**
     * One capping rule: at most 3 interstitial impressions an hour on the ad space "capped-space" (the rule blocks
     * that ad space once its impressions of the last hour reach 3); snapshots every second, impressions kept a day.
     */
    public static final String CAPPING = "{\"rules\":[{\"rule_id\":\"three-an-hour\","
        + "\"target\":{\"ad_types\":[\"interstitial\"],\"ad_spaces\":[\"capped-space\"]},"
        + "\"conditions\":[{\"type\":\"default\",\"metric\":{\"name\":\"total_impressions\","
        + "\"window\":{\"timespan\":\"seconds\",\"value\":3600},\"matcher\":{\"ad_spaces\":[\"capped-space\"]}},"
        + "\"operator\":\"ge\",\"threshold\":3}]}],"
        + "\"snapshot_sec\":1,\"imp_ret\":{\"max_sec\":86400}}";

    private String debuggingSuiteAnswer() {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < networks.size(); i++) {
            Network n = networks.get(i);
            ids.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"classnames\":[\"").append(n.className).append("\"]}");
            names.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"name\":\"").append(n.name)
                .append("\",\"image_url\":null,\"tcf_vendor_id\":null}");
        }
        return "{\"mediators\":[{\"id\":\"x3m\",\"name\":\"X3M\",\"classname\":\"com.drabenex.xmediator.core.api.XMediatorSdk\","
            + "\"networks\":[" + ids + "]}],"
            + "\"networks\":[" + names + "],"
            + "\"ab_tests\":[{\"id\":7,\"name\":\"LocalWaterfallTest\",\"user_group\":\"B\",\"groups\":["
            + "{\"name\":\"A\",\"percent\":50,\"mediators\":[\"x3m\"]},{\"name\":\"B\",\"percent\":50,\"mediators\":[\"x3m\"]}]}],"
            + "\"placements\":[{\"id\":\"viewer-placement\",\"name\":\"LocalInterstitial\"}]}";
    }

    /** The waterfall names every network that is not a client bidder, in order, each with a 5 s timeout. */
    private String waterfallAnswer() {
        StringBuilder instances = new StringBuilder();
        for (int i = 0; i < networks.size(); i++) {
            Network n = networks.get(i);
            if (n.bidConfigJson != null) continue;
            instances.append(instances.length() == 0 ? "" : ",").append("{\"id\":\"i").append(i + 1).append("\",\"name\":\"").append(n.name)
                .append("\",\"classname\":\"").append(n.className).append("\",\"params\":").append(n.paramsJson)
                .append(",\"ecpm\":1.0,\"timeout\":5000,\"confidence\":0,\"priority\":").append(i + 1).append("}");
        }
        return "{\"waterfall_id\":\"local-waterfall\",\"instances\":[" + instances + "]}";
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString(StandardCharsets.UTF_8.name());
    }
}
