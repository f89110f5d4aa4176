/*
 * Stand-in for the SDKs' gateway servers (stats.example and analysis2.example, ".../gateway.php"),
 * run with "java stubs/gateway/Gateway.java PORT [LOGFILE]". The SDKs reach it through the proxy
 * setting -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. Each request is printed and appended
 * to LOGFILE (gateway.log by default) as one line: the host, the act and the data decoded; every
 * act is answered {"status":1}.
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
import java.util.Base64;

public class Gateway {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String logFile = args.length > 1 ? args[1] : "gateway.log";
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
		String entry = host + " act=" + act + " data=" + data;
		System.out.println(entry);
		try (PrintWriter log = new PrintWriter(new FileWriter(logFile, StandardCharsets.UTF_8, true))) {
			log.println(entry);
		}
		reply(socket.getOutputStream(), "application/json", "{\"status\":1}");
	}

	static void reply(OutputStream out, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "; charset=utf-8\r\nContent-Length: " + bytes.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(bytes);
		out.flush();
	}
}
