package google_places_data;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Place details object.
 *
 */
public class PlaceDetails implements Serializable {
  
  /** Status of the request. */
  @Key
  public String status;
  
  /** Place result. */
  @Key
  public Place result;
  
  @Override
  public String toString() {
    // Falls back to Object's default text when no result was parsed.
    return result != null? result.toString() : super.toString();
  }
}
