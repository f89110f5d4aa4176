/*
 * A test HTTP receiver that binds a free loopback port and sets the http.proxyHost and
 * http.proxyPort properties to it, so plain HTTP requests arrive here. For each connection it
 * reads the request line, picks a canned answer by act, replies with HTTP/1.0 and records the
 * target. Tests take the recorded targets with next or count them, and start clears earlier ones.
 */
package com.belvalix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A small receiver for the SDKs' requests: the proxy properties point every request at it. */
public class RequestReceiver {
	/**
	 * Only one instance per JVM, since the proxy properties point at the port of the first one.
	 */
	private static RequestReceiver instance;
	private final List<String> targets = new CopyOnWriteArrayList<>();
	/** Answers by act ("97"); {"status":1} otherwise. */
	public final Map<String, String> answers = new HashMap<>();

	public static synchronized RequestReceiver start() throws Exception {
		if (instance == null) {
			instance = new RequestReceiver();
		}
		// Clears the previous test's targets and answers but keeps the socket and the thread.
		instance.targets.clear();
		instance.answers.clear();
		return instance;
	}

	private RequestReceiver() throws Exception {
		// Port 0 lets the system choose a free port, and 50 is the connection backlog.
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getLocalPort());
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket socket = server.accept()) {
					String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
					// Takes the text between the first and the last space, which is the absolute
					// target.
					String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
					String body = "{\"status\":1}";
					for (Map.Entry<String, String> answer : answers.entrySet()) {
						// The trailing & stops act 9 from matching "?act=97&". If several answers
						// match, the last one in map order wins.
						if (target.contains("?act=" + answer.getKey() + "&")) {
							body = answer.getValue();
						}
					}
					byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
					socket.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
					socket.getOutputStream().write(bytes);
					// Recorded after the reply is written, so next sees a target only once its
					// client has its answer.
					targets.add(target);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Daemon, so the endless accept loop does not keep the JVM alive after the tests.
		thread.setDaemon(true);
		thread.start();
	}

	/** Takes the first request target ("http://host/path?query") that contains text; null after 10 seconds. */
	public String next(String text) throws InterruptedException {
		// 200 tries at 50 ms each give the 10-second limit.
		for (int i = 0; i < 200; i++, Thread.sleep(50)) {
			for (String target : targets) {
				// remove returns true only for the caller that removed the target, so each target
				// is handed out once.
				if (target.contains(text) && targets.remove(target)) {
					return target;
				}
			}
		}
		return null;
	}

	/** How many requests not yet taken contain text. */
	public int count(String text) {
		int count = 0;
		for (String target : targets) {
			count += target.contains(text) ? 1 : 0;
		}
		return count;
	}

	/** The JSON object in the data of the next request of that act. */
	public org.json.JSONObject next(int act) throws Exception {
		String target = next("?act=" + act + "&");
		// The +6 skips "&data="; the slice ends before "&test=", so "[{...}]" parses to an array
		// whose first object is returned.
		return new org.json.JSONArray(target.substring(target.indexOf("&data=") + 6, target.lastIndexOf("&test="))).getJSONObject(0);
	}
}
