package boxserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the box's server (BoxConst.HOST). The real one is a game server that is not rebuilt.
 * A small static file server on the JDK's HttpServer: it serves the files of one folder and answers
 * 404 for anything else. The game keeps its host names; a run reaches this server through the
 * standard proxy properties (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so requests come in
 * proxy style (GET http://android.toybox.example/api/applist_en.txt) and are mapped by the URI's
 * path: /api/applist_en.txt -> root/api/applist_en.txt.
 *
 * By hand: java stubs/server/boxserver/BoxServer.java 8080 stubs/server/data
 */
public class BoxServer implements HttpHandler {

	HttpServer server;
	Path root;
	//收到的请求的 path，按顺序 (tests read it)
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	BoxServer(HttpServer server, Path root) {
		this.server = server;
		this.root = root;
	}

	/** port 0 = a free port; listens on the loopback address only */
	public static BoxServer start(int port, File root) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		BoxServer box = new BoxServer(s, root.toPath().toAbsolutePath().normalize());
		s.createContext("/", box);
		s.start();
		return box;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			// 代理方式的请求行是完整的 URI，只看 path
			String path = ex.getRequestURI().getPath();
			requests.add(path);
			int code = 404;
			byte[] body = "not found\n".getBytes("UTF-8");
			if (!"GET".equals(method) && !"HEAD".equals(method)) {
				code = 405;
				body = "method not allowed\n".getBytes("UTF-8");
			} else if (path != null && path.startsWith("/")) {
				Path f = root.resolve(path.substring(1)).normalize();
				// 不许走出 root
				if (f.startsWith(root) && Files.isRegularFile(f)) {
					code = 200;
					body = Files.readAllBytes(f);
				}
			}
			ex.getResponseHeaders().set("Content-Type",
					code == 200 && !path.endsWith(".txt") ? "application/octet-stream" : "text/plain; charset=utf-8");
			System.out.println("[boxserver] " + method + " " + ex.getRequestURI() + " " + code);
			if ("HEAD".equals(method)) {
				ex.sendResponseHeaders(code, -1);
			} else {
				ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
			}
		} finally {
			ex.close();
		}
	}

	// java stubs/server/boxserver/BoxServer.java [port] [root folder]
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File root = new File(args.length > 1 ? args[1] : "stubs/server/data");
		if (!root.isDirectory()) {
			System.err.println("no such folder: " + root);
			System.exit(1);
		}
		BoxServer box = start(port, root);
		System.out.println("[boxserver] serving " + root.getAbsolutePath() + " on 127.0.0.1:" + box.getPort()
				+ " (point a run at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + box.getPort() + ")");
	}
}
