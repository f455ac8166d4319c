// Stand-in for the promo server, which can't be reached here. Under /admin/our_other_apps/ it serves
// the promoted-apps list, promoted_apps.json (stubs/promo/promoted_apps.json, a file that the system
// property "stubs.promo" swaps), and each app's image from stubs/promo/, sent as
// application/octet-stream; anything else is not found.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

class PromoServer implements HttpHandler {

	static final String PATH = "/admin/our_other_apps/";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		Path file = name.equals("promoted_apps.json")
				? Paths.get(System.getProperty("stubs.promo", "stubs/promo/promoted_apps.json"))
				: Paths.get("stubs/promo", name);
		if (name.isEmpty() || name.contains("/") || !Files.isRegularFile(file)) {
			StubHandler.send(exchange, 404, new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type",
				name.endsWith(".json") ? "application/json" : "application/octet-stream");
		StubHandler.send(exchange, 200, Files.readAllBytes(file));
	}
}
