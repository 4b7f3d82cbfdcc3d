/*
 * Runs the two Net classes, the one in gallalix.tool.util and the one in this package, against an
 * HttpServer on a free loopback port. The server is started before each test and stopped after it.
 * The tests check three things: the object exchange that returns the reply, the form that writes
 * the raw reply to a stream, and the download to a file. They also check that an error status, an
 * unexpected serialized object or a stalled server each end in ConnectException.
 */
package gallalix.tool.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Both Net classes against a loopback server: /echo answers the object it was sent as "echo:" + it,
 * /file sends fixed bytes, /fileObject a serialized java.io.File, anything else fails with 500.
 */
public class NetTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Created fresh for each test; url holds its base address with the port the system picked.
	 */
	HttpServer server;
	String url;

	@Before
	public void start() throws IOException {
		// Port 0 asks for any free port, and a backlog of 0 leaves the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (path.equals("/echo")) {
				ObjectOutputStream out = new ObjectOutputStream(body);
				try {
					out.writeObject("echo:" + new ObjectInputStream(ex.getRequestBody()).readObject());
				} catch (ClassNotFoundException e) {
					throw new IOException(e);
				}
				// Closing flushes the buffered serialized reply into body, so body.size() below
				// counts the whole object.
				out.close();
			} else if (path.equals("/file")) {
				body.write("file 文件".getBytes("UTF-8"));
			} else if (path.equals("/fileObject")) {
				ObjectOutputStream out = new ObjectOutputStream(body);
				out.writeObject(new File("f"));
				out.close();
			}
			// A non-empty body goes out with status 200 and its exact length. An empty one, for
			// any other path, goes out as 500 with -1, meaning no body.
			ex.sendResponseHeaders(body.size() > 0 ? 200 : 500, body.size() > 0 ? body.size() : -1);
			body.writeTo(ex.getResponseBody());
			// Closing the exchange ends the response so the client's read completes.
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	/**
	 * Deserializes what a stream form of interactive wrote, which must be the server's serialized
	 * reply as sent.
	 */
	static Object answer(ByteArrayOutputStream os) throws Exception {
		return new ObjectInputStream(new ByteArrayInputStream(os.toByteArray())).readObject();
	}

	@Test
	public void netObjectAndStreamExchangeAndDownload() throws Exception {
		assertEquals("echo:a", gallalix.tool.util.Net.interactive(url + "/echo", "a"));
		assertEquals("echo:b", Net.interactive(url + "/echo", "b"));
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		gallalix.tool.util.Net.interactive(url + "/echo", "c", os);
		assertEquals("echo:c", answer(os));
		// Emptied so the next reply is read from the start of the buffer.
		os.reset();
		Net.interactive(url + "/echo", "d", os);
		assertEquals("echo:d", answer(os));

		// The download must write the body's bytes unchanged, so the UTF-8 text reads back as
		// sent.
		File file = new File(tmp.getRoot(), "f");
		Net.download(url + "/file", file);
		assertEquals("file 文件", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void netFailuresThrowConnectException() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// A request to /no gets an empty 500 reply, and every call form turns that into
		// ConnectException.
		assertThrows(ConnectException.class, () -> gallalix.tool.util.Net.interactive(url + "/no", "a"));
		assertThrows(ConnectException.class, () -> gallalix.tool.util.Net.interactive(url + "/no", "a", os));
		assertThrows(ConnectException.class, () -> Net.interactive(url + "/no", "a"));
		assertThrows(ConnectException.class, () -> Net.download(url + "/no", new File(tmp.getRoot(), "f")));
	}

	@Test
	public void netRefusesAnObjectOutsideTheMessages() {
		// The reply is a valid serialized File rather than the echoed message, and both classes
		// must report it as ConnectException.
		assertThrows(ConnectException.class, () -> gallalix.tool.util.Net.interactive(url + "/fileObject", "a"));
		assertThrows(ConnectException.class, () -> Net.interactive(url + "/fileObject", "a"));
	}

	/**
	 * The JUnit timeout bounds the whole test in case Net's own timeout does not end the calls.
	 */
	@Test(timeout = 5000)
	public void netTimeoutEndsAStalledCall() throws Exception {
		// a first exchange readies the JVM's HTTP client, as earlier calls in a program do
		assertEquals("echo:a", Net.interactive(url + "/echo", "a"));
		// This socket never accepts, but its backlog of 10 lets connections complete, so requests
		// are sent and no reply ever comes.
		try (ServerSocket stalled = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
			String slow = "http://127.0.0.1:" + stalled.getLocalPort() + "/echo";
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// With a 300 ms timeout, each form must give up and report ConnectException.
			assertThrows(ConnectException.class, () -> Net.interactive(slow, "a", 300));
			assertThrows(ConnectException.class, () -> Net.interactive(slow, "a", os, 300));
			assertThrows(ConnectException.class, () -> gallalix.tool.util.Net.interactive(slow, "a", os, 300));
		}
	}
}
