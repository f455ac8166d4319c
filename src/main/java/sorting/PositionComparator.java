package sorting;

import com.GarbeMex.MosqueFinder.ShowPlacesActivity;

import java.util.Comparator;
import java.util.HashMap;

/** Orders the nearby list's rows by their distance text ("1.53 km"), nearest first. */
public class PositionComparator implements Comparator<HashMap<String, String>> {

	@Override
	public int compare(HashMap<String, String> first, HashMap<String, String> second) {
		return Double.compare(kilometres(first), kilometres(second));
	}

	private static double kilometres(HashMap<String, String> row) {
		// The list formats the distance in the default locale, which may write "1,53 km".
		String text = row.get(ShowPlacesActivity.KEY_DISTANCE);
		return Double.parseDouble(text.replace(" km", "").replace(',', '.'));
	}
}
