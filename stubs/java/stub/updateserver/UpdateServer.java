/*
 * Stand-in for the update server the repair tool talks to: a small HTTP server on loopback over a
 * folder. At start it writes md5_<clientType>.xml for each client folder it holds (all/ for 1.0,
 * all2.0/ for 2.0) from the MD5s of the files in it; it answers Message 29 sent as MessageUtil XML
 * with that config's MD5 and download path, and serves the folder's files.
 */
package stub.updateserver;

import com.n22.message.Message;
import com.n22.message.MessageUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class UpdateServer {

	public static final String SERVICE = "/service";

	private final File folder;
	private HttpServer server;

	public UpdateServer(File folder) {
		this.folder = folder;
	}

	/** Writes the configs, then listens on 127.0.0.1 at that port (0: any free one); gives the port. */
	public int start(int port) throws IOException {
		writeConfig("1.0");
		writeConfig("2.0");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The folder a client type's files lie in: all for 1.0, all2.0 for 2.0. */
	private File clientFolder(String clientType) {
		return new File(folder, "1.0".equals(clientType) ? "all" : "all" + clientType);
	}

	private void writeConfig(String clientType) throws IOException {
		Path dir = clientFolder(clientType).toPath();
		if (!Files.isDirectory(dir)) {
			return;
		}
		List<Path> files;
		try (Stream<Path> walk = Files.walk(dir)) {
			files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<files>\n");
		for (Path file : files) {
			String path = "/" + dir.relativize(file).toString().replace(File.separatorChar, '/');
			xml.append("  <file path=\"").append(path).append("\" md5=\"").append(md5(file)).append('"');
			String name = file.getFileName().toString();
			if (name.endsWith(".apk")) {
				// An .apk is named after the package it installs.
				xml.append(" packageName=\"").append(name.substring(0, name.length() - 4)).append('"');
			}
			xml.append("/>\n");
		}
		xml.append("</files>\n");
		Files.write(new File(folder, "md5_" + clientType + ".xml").toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String md5(Path file) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if (SERVICE.equals(exchange.getRequestURI().getPath())) {
				String xml = (String) new ObjectInputStream(exchange.getRequestBody()).readObject();
				Message answer = answer(MessageUtil.toMessage(xml), "http://" + exchange.getRequestHeaders().getFirst("Host"));
				exchange.sendResponseHeaders(200, 0);
				ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
				out.writeObject(MessageUtil.toXml(answer));
				out.flush();
			} else {
				sendFile(exchange);
			}
		} catch (ClassNotFoundException | RuntimeException e) {
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}

	/** Command 29 ("xml") gets command 1 with the config's md5, downloadPath and updateType. */
	private Message answer(Message msg, String base) throws IOException {
		if (msg.getCommand() != 29) {
			return new Message(0, "unknown command " + msg.getCommand());
		}
		String clientType = (String) msg.getExtra("clientType");
		File config = new File(folder, "md5_" + clientType + ".xml");
		if (clientType == null || !config.isFile()) {
			return new Message(0, "no configuration for clientType " + clientType);
		}
		Message rtn = new Message(1, "xml");
		rtn.setExtra("md5", md5(config.toPath()));
		rtn.setExtra("downloadPath", base + "/" + clientFolder(clientType).getName() + "/");
		rtn.setExtra("updateType", clientType.substring(0, 1));
		return rtn;
	}

	private void sendFile(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
		File file = new File(folder, path).getCanonicalFile();
		if (!file.isFile() || !file.getPath().startsWith(folder.getCanonicalPath() + File.separator)) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	/** Runs on the given folder (default stubs/sample) and port (default 8080) until stopped. */
	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/sample");
		int port = new UpdateServer(folder).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("update server on http://127.0.0.1:" + port + SERVICE + " serving " + folder);
	}

}
