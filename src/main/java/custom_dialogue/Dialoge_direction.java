package custom_dialogue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.GarbeMex.MosqueFinder.Show_Path_Activity;

public class Dialoge_direction {

	/**
	 * Shows a mosque's name and address. Direction opens Show_Path_Activity with the mosque's
	 * coordinates as the string extras "masjid_lat" and "masjid_lang"; Cancel closes the dialog.
	 */
	public void showAlertDialog(final Context context, String title, String message, Boolean status,
			final String latitude, final String longitude) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("Direction", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, Show_Path_Activity.class);
						intent.putExtra("masjid_lat", latitude);
						intent.putExtra("masjid_lang", longitude);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
