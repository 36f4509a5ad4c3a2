// Stand-in for an Appium server with an Android device behind it, for the Android_Chrome branch of
// ExecuteScripts.SelectDriver. It listens on 127.0.0.1:4723, starts a local chromedriver, and
// forwards the WebDriver protocol under /wd/hub to it. Where AndroidDriver asks for a new session
// of Android's Chrome (platformName Android, a deviceName), which a plain chromedriver refuses, it
// asks chromedriver for a desktop Chromium session instead; and it turns the id, name and class name
// locators, which Appium takes in a web view and chromedriver refuses, into CSS selectors, as Appium
// does; and it answers an element's attribute as Appium's web view does, with the element's
// property where it has one (a field's typed value, say), through chromedriver's script command.
// Every other command passes unchanged.
//
//   java stubs/AppiumStandIn.java [chromedriver]      (default: chromedriver on the PATH)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppiumStandIn {

	static final HttpClient client = HttpClient.newHttpClient();
	static int driverPort;

	public static void main(String[] args) throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			driverPort = socket.getLocalPort();
		}
		Process chromedriver = new ProcessBuilder(args.length > 0 ? args[0] : "chromedriver", "--port=" + driverPort)
				.inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(chromedriver::destroy));
		waitForDriver();

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 4723), 0);
		server.createContext("/wd/hub", AppiumStandIn::forward);
		server.start();
		System.out.println("Appium stand-in listening on 127.0.0.1:4723/wd/hub, chromedriver on port " + driverPort);
	}

	static void waitForDriver() throws Exception {
		for (int i = 0; i < 100; i++) {
			try {
				client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + driverPort + "/status")).build(),
						HttpResponse.BodyHandlers.discarding());
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("chromedriver did not start");
	}

	static void forward(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring("/wd/hub".length());
			String method = exchange.getRequestMethod();
			byte[] body = exchange.getRequestBody().readAllBytes();
			Matcher attribute = ATTRIBUTE.matcher(path);
			if (method.equals("GET") && attribute.matches()) {
				method = "POST";
				path = "/session/" + attribute.group(1) + "/execute/sync";
				body = ("{\"script\":\"" + PROPERTY_OR_ATTRIBUTE + "\",\"args\":[{\"" + ELEMENT + "\":\"" + attribute.group(2)
						+ "\"},\"" + attribute.group(3) + "\"]}").getBytes(StandardCharsets.UTF_8);
			}
			if (method.equals("POST") && path.equals("/session"))
				body = desktopSession(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			else if (method.equals("POST") && path.matches(".*/elements?"))
				body = cssLocator(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			HttpRequest.BodyPublisher publisher = body.length == 0 && !method.equals("POST")
					? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body);
			HttpResponse<byte[]> response = client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + driverPort + path))
					.header("Content-Type", "application/json; charset=utf-8").method(method, publisher).build(),
					HttpResponse.BodyHandlers.ofByteArray());
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(response.statusCode(), response.body().length == 0 ? -1 : response.body().length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(response.body());
			}
		} catch (InterruptedException e) {
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/**
	 * The new-session request for a desktop Chromium, when AndroidDriver asks for Chrome on Android.
	 */
	static String desktopSession(String request) {
		String compact = request.replaceAll("\\s", "").toLowerCase();
		if (!compact.contains("\"platformname\":\"android\"") || !compact.contains("\"browsername\":\"chrome\""))
			return request;
		return "{\"capabilities\":{\"alwaysMatch\":{\"browserName\":\"chrome\"}},"
				+ "\"desiredCapabilities\":{\"browserName\":\"chrome\"}}";
	}

	static final Pattern ATTRIBUTE = Pattern.compile("/session/([^/]+)/element/([^/]+)/attribute/([^/]+)");
	static final String ELEMENT = "element-6066-11e4-a52e-4f735466cecf";
	static final String PROPERTY_OR_ATTRIBUTE = "var e = arguments[0], p = e[arguments[1]];"
			+ " if (typeof p === 'boolean') return p ? 'true' : null;"
			+ " return (typeof p === 'string' || typeof p === 'number') ? String(p) : e.getAttribute(arguments[1]);";

	static final Pattern USING = Pattern.compile("\"using\"\\s*:\\s*\"(id|name|class name)\"");
	static final Pattern VALUE = Pattern.compile("\"value\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	/**
	 * A find-element request with its id, name or class name locator as a CSS selector.
	 */
	static String cssLocator(String request) {
		Matcher using = USING.matcher(request), value = VALUE.matcher(request);
		if (!using.find() || !value.find())
			return request;
		String css = using.group(1).equals("class name") ? "." + value.group(1)
				: "[" + using.group(1) + "=\\\"" + value.group(1) + "\\\"]";
		return "{\"using\":\"css selector\",\"value\":\"" + css + "\"}";
	}
}
