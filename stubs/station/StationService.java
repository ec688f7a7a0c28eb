// Stand-in for the station service (a server): answers the app's POST actions on 127.0.0.1, computing each
// answer from stubs/stations.tsv and stubs/app.json. A list asked for with skip comes a page at a time.
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationService implements HttpHandler {

	private static final int PAGE = 10;
	private static String url = null;

	private JSONObject app;
	private JSONArray stations = new JSONArray();

	/** Starts the service once, on a free port, and gives its address. */
	public static String start() throws Exception {
		if(url == null) {
			StationService service = new StationService();
			service.app = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/app.json")), "UTF-8"));

			List<String> lines = Files.readAllLines(Paths.get("stubs/stations.tsv"));
			String[] keys = lines.get(0).split("\t");
			for(String line : lines.subList(1, lines.size())) {
				JSONObject station = new JSONObject();
				String[] values = line.split("\t");
				for(int i = 0; i < keys.length; i++) station.put(keys[i], values[i]);
				service.stations.put(station);
			}

			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", service);
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		}
		return url;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		HashMap<String, String> form = new HashMap<String, String>();
		for(String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			String[] pair = field.split("=", 2);
			if(pair.length == 2) form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
		}

		Object answer;
		try {
			answer = answer(exchange.getRequestURI().getPath().substring(1), form);
		} catch (JSONException e) {
			answer = null;
		}

		byte[] body = answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** The answer to one action, or null for an unknown station. */
	private Object answer(String action, HashMap<String, String> form) throws JSONException {
		if(action.equals("app")) return app;

		JSONArray found = new JSONArray();
		HashSet<String> terms = new HashSet<String>();
		for(int i = 0; i < stations.length(); i++) {
			JSONObject station = stations.getJSONObject(i);
			String id = station.getString("id");

			if(action.equals("station") && id.equals(form.get("id"))) {
				return station;
			}
			else if(action.equals("stations") && (!form.containsKey("ids") || Arrays.asList(form.get("ids").split(",")).contains(id))
					|| action.equals("search") && station.getString("name").toLowerCase().contains(form.get("text").toLowerCase())
					|| action.equals("category") && station.getString(form.get("type")).equals(form.get("term"))) {
				found.put(station);
			}
			else if(action.equals("categories") && terms.add(station.getString(form.get("type")))) {
				found.put(new JSONObject().put("term", station.getString(form.get("type"))));
			}
		}
		if(action.equals("station")) return null;
		if(!form.containsKey("skip")) return found;

		JSONArray page = new JSONArray();
		for(int i = Integer.parseInt(form.get("skip")); i < found.length() && page.length() < PAGE; i++) {
			page.put(found.get(i));
		}
		return page;
	}
}
