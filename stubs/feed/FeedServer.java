// Stand-in for the lesson feed server (http://lessons.example/koreanlearning/topikvoc/), which can't
// be had here: a small HTTP server on loopback that answers each GET with the file at that path
// under this folder. Start it from the repository's top folder with
//     java stubs/feed/FeedServer.java [port] [folder]
// (port 18089 and folder stubs/feed by default); the app reaches it through the JVM's proxy
// setting, http.proxyHost=127.0.0.1 and http.proxyPort=port, and keeps its own URLs.
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/feed").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (exchange.getRequestMethod().equals("GET") && file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Lesson feed stand-in serving " + root + " on 127.0.0.1:" + port);
    }
}
