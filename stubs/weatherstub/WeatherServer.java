/*
 * A small stand-in for the weather server the app talks to (core.WeatherApi). It holds a few
 * places and their weather in stubs/places.tsv and answers over HTTP with JSON, using only the
 * JDK. Start it from the project folder with: java stubs/weatherstub/WeatherServer.java [port]
 * (port 8089 by default, the one res/values/strings_weather.xml names).
 *
 * GET /search?q=NAME               places whose name holds NAME: [{"id","name","detail"}, ...]
 * GET /weather?id=ID&u=c|f         current weather and five days of forecast of a place
 * GET /weather?lat=LAT&lon=LON&u=  the same for the place nearest to LAT/LON
 * Temperatures come in Celsius, or in Fahrenheit with u=f. An unknown place answers 404.
 */
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {

	/** Condition texts by condition code 0-47. */
	static final String[] CONDITIONS = { "Tornado", "Tropical Storm", "Hurricane",
			"Severe Thunderstorms", "Thunderstorms", "Mixed Rain and Snow", "Mixed Rain and Sleet",
			"Mixed Snow and Sleet", "Freezing Drizzle", "Drizzle", "Freezing Rain", "Showers",
			"Showers", "Snow Flurries", "Light Snow Showers", "Blowing Snow", "Snow", "Hail",
			"Sleet", "Dust", "Foggy", "Haze", "Smoky", "Blustery", "Windy", "Cold", "Cloudy",
			"Mostly Cloudy", "Mostly Cloudy", "Partly Cloudy", "Partly Cloudy", "Clear", "Sunny",
			"Fair", "Fair", "Mixed Rain and Hail", "Hot", "Isolated Thunderstorms",
			"Scattered Thunderstorms", "Scattered Thunderstorms", "Scattered Showers", "Heavy Snow",
			"Scattered Snow Showers", "Heavy Snow", "Partly Cloudy", "Thundershowers",
			"Snow Showers", "Isolated Thundershowers" };

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Weather stand-in on http://localhost:" + server.getAddress().getPort());
	}

	/** Serves stubs/places.tsv on the loopback address; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		List<String[]> places = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs", "places.tsv"))) {
			if (!line.startsWith("#") && !line.isBlank()) {
				places.add(line.split("\t"));
			}
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/search", exchange -> {
			String name = params(exchange).getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
			StringBuilder json = new StringBuilder("[");
			for (String[] p : places) {
				if (!name.isEmpty() && p[1].toLowerCase(Locale.ROOT).contains(name)) {
					json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(quote(p[0]))
							.append(",\"name\":").append(quote(p[1])).append(",\"detail\":")
							.append(quote(p[2] + ", " + p[3])).append('}');
				}
			}
			reply(exchange, 200, json.append(']').toString());
		});
		server.createContext("/weather", exchange -> {
			Map<String, String> params = params(exchange);
			String[] place = null;
			if (params.containsKey("id")) {
				for (String[] p : places) {
					if (p[0].equals(params.get("id"))) {
						place = p;
					}
				}
			} else if (params.containsKey("lat") && params.containsKey("lon")) {
				place = nearest(places, Double.parseDouble(params.get("lat")),
						Double.parseDouble(params.get("lon")));
			}
			if (place == null) {
				reply(exchange, 404, "{\"error\":\"unknown place\"}");
			} else {
				reply(exchange, 200, weather(place, "f".equals(params.get("u"))));
			}
		});
		server.start();
		return server;
	}

	/** The place with the shortest great-circle distance to lat/lon. */
	static String[] nearest(List<String[]> places, double lat, double lon) {
		String[] best = null;
		double bestDistance = Double.MAX_VALUE;
		for (String[] p : places) {
			double pLat = Math.toRadians(Double.parseDouble(p[4]));
			double dLat = pLat - Math.toRadians(lat);
			double dLon = Math.toRadians(Double.parseDouble(p[5]) - lon);
			double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(pLat)
					* Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLon / 2), 2);
			if (a < bestDistance) {
				bestDistance = a;
				best = p;
			}
		}
		return best;
	}

	static String weather(String[] p, boolean fahrenheit) {
		int code = Integer.parseInt(p[6]);
		StringBuilder json = new StringBuilder("{\"location\":").append(quote(p[1] + "," + p[2]))
				.append(",\"code\":").append(code).append(",\"text\":").append(quote(CONDITIONS[code]))
				.append(",\"temp\":").append(temperature(p[7], fahrenheit))
				.append(",\"humidity\":").append(quote(p[8])).append(",\"wind\":").append(quote(p[9]))
				.append(",\"pressure\":").append(quote(p[10]))
				.append(",\"visibility\":").append(quote(p[11]))
				.append(",\"sunrise\":").append(quote(p[12])).append(",\"sunset\":").append(quote(p[13]))
				.append(",\"forecast\":[");
		String[] days = p[14].split(" ");
		LocalDate today = LocalDate.now();
		for (int i = 0; i < days.length; i++) {
			String[] day = days[i].split(":");
			int dayCode = Integer.parseInt(day[0]);
			json.append(i > 0 ? "," : "").append("{\"day\":")
					.append(quote(today.plusDays(i).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US)))
					.append(",\"code\":").append(dayCode).append(",\"text\":").append(quote(CONDITIONS[dayCode]))
					.append(",\"low\":").append(temperature(day[1], fahrenheit))
					.append(",\"high\":").append(temperature(day[2], fahrenheit)).append('}');
		}
		return json.append("]}").toString();
	}

	/** Celsius as stored, or converted to whole degrees Fahrenheit. */
	static int temperature(String celsius, boolean fahrenheit) {
		int c = Integer.parseInt(celsius);
		return fahrenheit ? Math.round(c * 9 / 5f + 32) : c;
	}

	static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	static Map<String, String> params(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
