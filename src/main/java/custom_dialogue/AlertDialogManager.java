package custom_dialogue;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {

	/**
	 * Shows an alert with the title, the message (none when null) and an OK button that closes it.
	 * status tells success from failure; every caller passes false, and the alert looks the same.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}
}
