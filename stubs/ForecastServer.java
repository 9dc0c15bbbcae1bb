/*
 * Stand-in for the OpenWeatherMap forecast server, for runs and tests on this machine. It answers
 * GET /data/2.5/forecast/daily?lat=..&lon=..&cnt=N&units=metric|imperial&mode=json with the first
 * N days of a plain data file, read anew for every request.
 *
 * Start: java stubs/ForecastServer.java PORT DATAFILE
 *
 * The data file: the city name on the first line, then one line a day:
 *   DATE MIN MAX [CODE TEXT...]
 * with DATE as yyyy-mm-dd, MIN and MAX in Celsius, CODE an OpenWeatherMap condition code and TEXT
 * its description. A day without CODE has temperatures only. Lines starting with # are skipped.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForecastServer {

    public static void main(String[] args) throws IOException {
        Path dataFile = Paths.get(args[1]);
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/data/2.5/forecast/daily", exchange -> answer(exchange, dataFile));
        server.start();
        System.out.println("Forecast server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, Path dataFile) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        boolean fahrenheit = "imperial".equals(query.get("units"));
        int count = Integer.parseInt(query.getOrDefault("cnt", "7"));

        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) lines.add(line.trim());
        }
        StringBuilder list = new StringBuilder();
        for (int i = 1; i < lines.size() && i <= count; i++) {
            String[] f = lines.get(i).split("\\s+", 5);
            long dt = LocalDate.parse(f[0]).atTime(12, 0).toEpochSecond(ZoneOffset.UTC);
            if (list.length() > 0) list.append(',');
            list.append("{\"dt\":").append(dt)
                    .append(",\"temp\":{\"min\":").append(temperature(f[1], fahrenheit))
                    .append(",\"max\":").append(temperature(f[2], fahrenheit)).append('}');
            if (f.length > 3) {
                list.append(",\"weather\":[{\"id\":").append(Integer.parseInt(f[3]))
                        .append(",\"description\":").append(quote(f.length > 4 ? f[4] : ""))
                        .append("}]");
            }
            list.append('}');
        }
        String body = "{\"city\":{\"name\":" + quote(lines.get(0)) + "},\"list\":[" + list + "]}";

        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static double temperature(String celsius, boolean fahrenheit) {
        double value = Double.parseDouble(celsius);
        return fahrenheit ? value * 9 / 5 + 32 : value;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
