package google_places_data;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * Places List object.
 *
 */
public class PlacesList implements Serializable {
  
  /** Status of the request. */
  @Key
  public String status;
  
  /**
   * Null when the response carries no results field. show_all checks for this before iterating.
   */
  @Key
  public List<Place> results;
}
