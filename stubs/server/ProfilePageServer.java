// Stand-in for the profile-page server that MainActivity fetches from, which this machine cannot
// reach. GET /<name> answers a page whose script sets window._sharedData to that profile, built on
// each request from profiles.tsv beside this file; a name that is not there gets 404.
// Start it from the project's root: java stubs/server/ProfilePageServer.java PORT
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ProfilePageServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /**
     * Serves on 127.0.0.1 at the given port (0 picks a free one) until stopped.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String page = page(exchange.getRequestURI().getPath().substring(1),
                        exchange.getRequestHeaders().getFirst("Host"));
                byte[] body = (page == null ? "Page not found" : page).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static String page(String name, String host) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs", "server", "profiles.tsv"))) {
            String[] profile = line.split("\t");
            if (line.startsWith("#") || !profile[0].equals(name)) {
                continue;
            }
            String user = String.format("{\"username\":\"%s\",\"profile_pic_url_hd\":\"http://%s/%s/picture.jpg\","
                    + "\"edge_followed_by\":{\"count\":%s},\"edge_follow\":{\"count\":%s}}", name, host, name, profile[1], profile[2]);
            return "<!DOCTYPE html><html><head><title>@" + name + "</title></head><body><script type=\"text/javascript\">"
                    + "window._sharedData = {\"entry_data\":{\"ProfilePage\":[{\"graphql\":{\"user\":" + user + "}}]}};"
                    + "</script></body></html>";
        }
        return null;
    }
}
