package connection_detector;

import android.content.Context;

import com.GarbeMex.MosqueFinder.ServiceHandler;

/** Tells whether a network is connected, as ServiceHandler checks it before each call. */
public class Connection_Detector {

	private final ServiceHandler service_handler;

	public Connection_Detector(Context context) {
		service_handler = new ServiceHandler(context);
	}

	public boolean isConnectingToInternet() {
		return service_handler.isOnline();
	}
}
