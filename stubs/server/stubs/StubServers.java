// Starts the stand-ins of this folder on this machine, at 127.0.0.1 port 80: the promo server as
// http://promo.example (stubs/hosts, given to the JVM as -Djdk.net.hosts.file, points that name
// here), and the Places and Directions web services under http://localhost/maps/api/, where the
// system property "google.maps.api" points the app.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class StubServers {

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			server.createContext(PromoServer.PATH, new PromoServer());
			server.createContext("/maps/api/place/", new PlacesService());
			server.createContext("/maps/api/directions/", new DirectionsService());
			server.start();
		}
		System.setProperty("google.maps.api", "http://localhost/maps/api/");
	}
}
