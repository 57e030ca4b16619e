/*
 * Stand-in for the servers the app talks to, which can't be had here: the club's site
 * (www.nightvenue.example: /eventsrss, images) and the Flickr REST API with its photo hosts
 * (api.flickr.com, farm<farm>.static.flickr.com). One HTTP server on 127.0.0.1:80 answers for all
 * of them; stubs/hosts points their names at it. Every answer comes from the data folder:
 * its files by path for the site, and for Flickr one folder per photo set under flickr/, named by
 * the set's id, holding a file "title" and the photos as <id>_<secret>.jpg and <id>_<secret>_m.jpg.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteServer {
	private static final Pattern PHOTO = Pattern.compile("([^_]+)_([^_]+)\\.jpg");

	public static HttpServer start(final File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/", exchange -> answer(exchange, data));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File data) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
		byte[] body = null;
		if (path.startsWith("/services/rest")) {
			String json = flickr(new File(data, "flickr"), query(exchange.getRequestURI().getRawQuery()));
			body = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
		} else {
			File file = new File(host.startsWith("farm") ? new File(data, "flickr") : data, path);
			if (file.isFile())
				body = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null)
				out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<>();
		for (String pair : String.valueOf(raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	/** The JSON of a photosets.getList or photosets.getPhotos call; null for anything else. */
	private static String flickr(File sets, Map<String, String> params) throws IOException {
		String method = params.get("method");
		if ("flickr.photosets.getList".equals(method)) {
			StringBuilder json = new StringBuilder();
			File[] dirs = sets.listFiles(File::isDirectory);
			Arrays.sort(dirs);
			for (File set : dirs) {
				String title = Files.readString(new File(set, "title").toPath()).trim();
				json.append(json.length() == 0 ? "" : ",").append("{\"id\":").append(quote(set.getName()))
						.append(",\"title\":").append(quote(title)).append(",\"photos\":").append(photos(set).length).append('}');
			}
			return "{\"photosets\":{\"photoset\":[" + json + "]},\"stat\":\"ok\"}";
		}
		File set = new File(sets, String.valueOf(params.get("photoset_id")));
		if (!"flickr.photosets.getPhotos".equals(method) || !set.isDirectory())
			return null;
		StringBuilder json = new StringBuilder();
		for (String name : photos(set)) {
			Matcher m = PHOTO.matcher(name);
			m.matches();
			json.append(json.length() == 0 ? "" : ",").append("{\"id\":").append(quote(m.group(1))).append(",\"secret\":")
					.append(quote(m.group(2))).append(",\"server\":").append(quote(set.getName())).append(",\"farm\":1}");
		}
		return "{\"photoset\":{\"id\":" + quote(set.getName()) + ",\"photo\":[" + json + "]},\"stat\":\"ok\"}";
	}

	/** The full-size photo files of a set, by name. */
	private static String[] photos(File set) {
		String[] names = set.list((dir, name) -> PHOTO.matcher(name).matches());
		Arrays.sort(names);
		return names;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
