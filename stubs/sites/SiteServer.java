// Stand-in for the news sites the app reads (www1.skysports.com, www.goal.com, news.bbc.co.uk),
// which can't be reached here: a small local HTTP server that answers as an HTTP proxy. For each
// request "GET http://host/path" it serves the file stubs/sites/<host><path> (index.html where the
// path ends in /) as text/html, and 404 where there is none.
package sites;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class SiteServer {
	/** Starts the server on a free local port and points the JVM's HTTP proxy settings at it. */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath().endsWith("/") ? uri.getPath() + "index.html" : uri.getPath();
			File file = new File("stubs/sites/" + uri.getHost() + path);
			if (uri.getHost() == null || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] page = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", "text/html");
				exchange.sendResponseHeaders(200, page.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(page);
				}
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
