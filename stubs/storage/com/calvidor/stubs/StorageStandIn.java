package com.calvidor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the Google Cloud Storage bucket that the app downloads its game list from, which
 * can't be reached here: a small HTTP server on 127.0.0.1 that answers the storage client from the
 * files of a folder laid out as {bucket}/{object}.
 * <ul>
 * <li>POST /token: an access token, whatever the credentials</li>
 * <li>GET /storage/v1/b/{bucket}/o/{object}: the object's metadata, 404 when it is missing</li>
 * <li>GET /download/storage/v1/b/{bucket}/o/{object}?alt=media: the object's bytes</li>
 * <li>GET /{bucket}/{object}: the object's bytes at its public path (images)</li>
 * </ul>
 */
public class StorageStandIn
{
    private final HttpServer server;
    private final Path root;

    public StorageStandIn(int port, Path root) throws IOException
    {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/token"))
        {
            send(exchange, 200, "application/json",
                    "{\"access_token\":\"stand-in-token\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
            return;
        }
        boolean metadata = path.startsWith("/storage/v1/b/");
        // {bucket}/{object} from any of the three forms of path
        if (metadata || path.startsWith("/download/storage/v1/b/"))
            path = path.substring(path.indexOf("/b/") + 3).replaceFirst("/o/", "/");
        else
            path = path.substring(1);
        Path file = root.resolve(path).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file))
        {
            send(exchange, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"No such object\"}}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String[] bucketAndObject = path.split("/", 2);
        if (metadata)
            send(exchange, 200, "application/json", "{\"kind\":\"storage#object\",\"bucket\":\""
                    + bucketAndObject[0] + "\",\"name\":\"" + bucketAndObject[1] + "\",\"size\":\""
                    + bytes.length + "\",\"generation\":\"1\"}");
        else
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, String body)
            throws IOException
    {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
