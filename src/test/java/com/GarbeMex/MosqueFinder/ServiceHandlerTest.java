/*
 * Tests ServiceHandler.makeServiceCall against a local HttpServer that echoes each request's
 * method, raw query and body, so a single string shows how the parameters were sent. The success
 * cases cover GET with and without parameters, and POST. The failure cases cover an unreachable
 * port and a missing active network.
 */
package com.GarbeMex.MosqueFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceHandlerTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private HttpServer echo;
	private String url;

	/** A server that answers with the request's method, query and body. */
	@Before
	public void startEcho() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when url is built.
		echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		echo.createContext("/", exchange -> {
			// The raw query is null when the request has none, and it shows as the word null.
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		echo.start();
		url = "http://localhost:" + echo.getAddress().getPort() + "/call";
	}

	@After
	public void stopEcho() {
		echo.stop(0);
	}

	@Test
	public void sendsParametersByGetAndByPost() {
		ServiceHandler handler = new ServiceHandler(app);
		List<NameValuePair> params = List.of(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y"));

		// Without parameters, GET sends no query and no body. With parameters, GET puts them
		// form-encoded in the query, with the space becoming +. POST puts the same encoding in the
		// body and leaves the query null.
		assertEquals("GET null ", handler.makeServiceCall(url, ServiceHandler.GET));
		assertEquals("GET a=1&b=x+y ", handler.makeServiceCall(url, ServiceHandler.GET, params));
		assertEquals("POST null a=1&b=x+y", handler.makeServiceCall(url, ServiceHandler.POST, params));
	}

	@Test
	public void failuresComeBackAsErrorStrings() {
		ServiceHandler handler = new ServiceHandler(app);
		// Nothing is expected to listen on port 9 of localhost, so the call fails with the I/O
		// error string.
		assertEquals("I/O !Error! Check your Internet connection", handler.makeServiceCall("http://localhost:9/", ServiceHandler.GET));

		// With no active network the handler returns a different error string, even for the
		// working echo URL.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("Network Connection !Error!", handler.makeServiceCall(url, ServiceHandler.GET));
	}
}
