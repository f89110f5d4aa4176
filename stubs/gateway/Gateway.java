/*
 * Stand-in for the SDKs' gateway servers (stats.example and analysis2.example, ".../gateway.php"),
 * run with "java stubs/gateway/Gateway.java PORT [LOGFILE]". The SDKs reach it through the proxy
 * setting -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. Each request is printed and appended
 * to LOGFILE (gateway.log by default) as one line: the host, the act and the data decoded. Act 97
 * is answered with the push list of PUSHLIST (stubs/gateway/pushlist.json by default; one flat
 * object an app), Base64-encoded and without the asking package; pushpage.php serves the page of
 * one app, whose link to Google Play is the click; every other act is answered {"status":1}.
 */
import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Gateway {
	static String pushListFile;

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String logFile = args.length > 1 ? args[1] : "gateway.log";
		pushListFile = args.length > 2 ? args[2] : "stubs/gateway/pushlist.json";
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("gateway listening on 127.0.0.1:" + port + ", logging to " + logFile);
			while (true) {
				try (Socket socket = server.accept()) {
					answer(socket, logFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Reads the request line itself: the SDKs put raw JSON in the query, which HTTP servers refuse. */
	static void answer(Socket socket, String logFile) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		String requestLine = in.readLine();
		for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
		}
		// "GET http://host/path?act=..&data=..&test=1 HTTP/1.1"
		String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
		String host = target.replaceFirst("^http://", "").replaceFirst("[/:].*", "");
		int actAt = target.indexOf("?act="), dataAt = target.indexOf("&data="), testAt = target.lastIndexOf("&test=");
		String act = actAt < 0 || dataAt < 0 ? "" : target.substring(actAt + 5, dataAt);
		String data = dataAt < 0 ? "" : target.substring(dataAt + 6, testAt > dataAt ? testAt : target.length());
		if (act.equals("200")) {
			data = new String(Base64.getUrlDecoder().decode(URLDecoder.decode(data, "UTF-8")), StandardCharsets.UTF_8);
		}
		boolean isPage = target.contains("/pushpage.php?");
		String entry = host + (isPage ? " page " + target.substring(target.indexOf('?') + 1) : " act=" + act + " data=" + data);
		System.out.println(entry);
		try (PrintWriter log = new PrintWriter(new FileWriter(logFile, StandardCharsets.UTF_8, true))) {
			log.println(entry);
		}
		if (isPage) {
			reply(socket.getOutputStream(), "text/html", page(target.replaceFirst(".*pushgameid=([0-9]+).*", "$1")));
		} else if (act.equals("97")) {
			reply(socket.getOutputStream(), "text/plain", pushList(field(data, "packname")));
		} else {
			reply(socket.getOutputStream(), "application/json", "{\"status\":1}");
		}
	}

	/** A field of flat JSON: a string's text, or a number or array as written. */
	static String field(String json, String key) {
		Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"([^\"]*)\"|\\[[^\\]]*\\]|[0-9]+)").matcher(json);
		return !matcher.find() ? "" : matcher.group(2) != null ? matcher.group(2) : matcher.group(1);
	}

	static String readList() throws IOException {
		return new String(Files.readAllBytes(Paths.get(pushListFile)), StandardCharsets.UTF_8);
	}

	/** The apps of the data file: its flat objects with a packname. */
	static List<String> apps(String list) {
		List<String> apps = new ArrayList<>();
		for (Matcher matcher = Pattern.compile("\\{[^{}]*\"packname\"[^{}]*\\}").matcher(list); matcher.find();) {
			apps.add(matcher.group());
		}
		return apps;
	}

	static String pushList(String askingPackName) throws IOException {
		String list = readList();
		List<String> apps = apps(list);
		apps.removeIf(app -> field(app, "packname").equals(askingPackName));
		String response = "{\"status\":1,\"data\":{\"pushlist\":[" + String.join(",", apps) + "],\"decWeight\":"
				+ field(list, "decWeight") + ",\"blacklist\":" + field(list, "blacklist") + "}}";
		return Base64.getEncoder().encodeToString(response.getBytes(StandardCharsets.UTF_8));
	}

	static String page(String pushGameId) throws IOException {
		for (String app : apps(readList())) {
			if (field(app, "pushgameid").equals(pushGameId)) {
				return "<html><body><h1>" + field(app, "packname") + "</h1><p>" + field(app, "giftdes")
						+ "</p><a href=\"market://details?id=" + field(app, "packname") + "\">Install</a></body></html>";
			}
		}
		return "<html><body>No app " + pushGameId + "</body></html>";
	}

	static void reply(OutputStream out, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "; charset=utf-8\r\nContent-Length: " + bytes.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(bytes);
		out.flush();
	}
}
