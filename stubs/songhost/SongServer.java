// Stand-in for the song host that ActivityListSongs names, which cannot be reached here: a small
// HTTP server on this machine that serves the files of a folder (status, Content-Length and the
// file's bytes; 404 for a missing file). A request for http://any.host/a/b.mp3 gets the file a/b.mp3
// of the folder. The app reaches it through the JVM's http.proxyHost=127.0.0.1 and
// http.proxyPort=<its port> settings; the app's own URLs stay as they are.
package songhost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SongServer {

	private final HttpServer server;

	/** Serves folder on the loopback address; port 0 takes a free port. */
	public SongServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Serves the folder args[0] on the port args[1] until the process ends. */
	public static void main(String[] args) throws IOException {
		SongServer server = new SongServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("serving " + args[0] + " on 127.0.0.1:" + server.getPort());
	}
}
