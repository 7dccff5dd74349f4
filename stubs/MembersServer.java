/*
 * Stand-in for the members server, which can't be had here. It answers the login check that
 * NALAFnFActivity2 makes, GET /FnF/FnFiOS.aspx?Name=...&PW=..., with a body that starts with 1
 * when Name (its spaces sent as "~") and PW belong to a member of the members file, 0 otherwise.
 * Run alone: java stubs/MembersServer.java PORT [members file, default stubs/members.txt]
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MembersServer {

    /** Serves the members of the file (a name, a tab and a password a line) on the port; 0 takes a free one. */
    public static HttpServer start(int port, Path membersFile) throws IOException {
        Map<String, String> members = new HashMap<>();
        for (String line : Files.readAllLines(membersFile, UTF_8)) {
            String[] member = line.split("\t", 2);
            if (member.length == 2) members.put(member[0], member[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/FnF/FnFiOS.aspx", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] field = pair.split("=", 2);
                query.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
            }
            String name = query.getOrDefault("Name", "").replace("~", " ");
            boolean member = query.containsKey("PW") && query.get("PW").equals(members.get(name));
            byte[] body = (member ? "1" : "0").getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/members.txt"));
        System.out.println("Members server stand-in on http://localhost:" + server.getAddress().getPort());
    }
}
