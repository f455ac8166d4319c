package com.GarbeMex.MosqueFinder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
	public final static int GET = 1;
	public final static int POST = 2;
	private Context mContext;

	public ServiceHandler(Context context) {
		this.mContext = context;
	}

	/**
	 * Making service call, returns the response as a string, or an error
	 * message when there is no network connection.
	 * 
	 * @url - url to make request method - http request method
	 * */
	public String makeServiceCall(String url, int method) {
	
		// When offline, no request is made. Every error string from this class contains "!Error!",
		// which is how callers tell a failure apart from a body.
		return this.isOnline()?this.makeServiceCall(url, method, null):"Network Connection !Error!";
	}

	/**
	 * Making service call, returns the response as a string or an error message.
	 * 
	 * @url - url to make request method - http request method params -
	 *      http request parameters
	 * */

	public String makeServiceCall(String url, int method, List<NameValuePair> params) {

		// Returned for any IOException not caught by a more specific handler below.
		String response1 = "I/O"+" !Error! "+"Check your Internet connection";

		DefaultHttpClient httpClient = new DefaultHttpClient(); //used to connect to server, shut down after each call
		try {
			
			HttpParams httpparams=httpClient.getParams(); //get default parameter of server..
			
			// 5*1000 = 5000 ms to connect; the same limit applies to waiting for data.
			HttpConnectionParams.setConnectionTimeout(httpparams, 5*1000); //thsi is timeout for connection establish
			HttpConnectionParams.setSoTimeout(httpparams, 5*1000); //this is time out for response from server
			
			HttpResponse httpResponse = null;
			// Checking http request method type
			if (method == POST) {
				// Only POST (2) and GET (1) are handled, so pass one of them.
				HttpPost httpPost = new HttpPost(url);
				// adding post params
				if (params != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(params));
				}

				httpResponse = httpClient.execute(httpPost);

			} else if (method == GET) {

				// appending params to url
				if (params != null) {
					String paramString = URLEncodedUtils
							.format(params, "utf-8");
					// A '?' is always added, so url must not already hold a query. Example: a=1
					// and b="x y" give url?a=1&b=x+y.
					url += "?" + paramString;
				}
				HttpGet httpGet = new HttpGet(url);

				httpResponse = httpClient.execute(httpGet);

			}
			
			
			  // Reads the whole body into memory. HTTP error statuses still return their body, not
			  // an error string.
			  response1 = EntityUtils.toString(httpResponse.getEntity());

		} catch (UnsupportedEncodingException e) {
			
			return "unsuporrtedEncoding !Error! "+e.toString();
		} catch (ClientProtocolException e) {
			
			return "ClientProtocol !Error! "+e.toString();
		} catch (SocketTimeoutException e) {
			
			return "SocketTimeout !Error! "+e.toString();
		}
		catch (IOException e) {
			
			return response1;
		}
		finally {
			httpClient.getConnectionManager().shutdown();
		}

		return response1;

	}
	
	/*for checking internet connectivity */
	public boolean isOnline() {
        // Needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager connMgr = (ConnectivityManager) 
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network.
        return (networkInfo != null && networkInfo.isConnected());
    }
}
