/*
 * ArrayAdapter for an autocomplete field that turns typed text into address suggestions from the
 * Mapbox geocoding API. Its Filter sends the query and turns each returned feature into an
 * AddressItem holding a label, coordinates and the address parts found in the feature's context.
 * It also builds a one-line summary stored in placeId. publishResults replaces the adapter
 * contents, and getView shows the label above that summary. Choosing a suggestion puts only its
 * label into the text field.
 */
package j.c.f.r.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import app.CurbLogger;
import com.fleet.driver.LayoutIds;
import app.core2.ServiceLocator;
import com.fleet.driver.StringIds;
import app.core2.ViewIds;
import app.enrollment.repository.EnrollmentSteps;

import com.mapbox.api.geocoding.v5.MapboxGeocoding;
import com.mapbox.api.geocoding.v5.models.CarmenContext;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AddressAutoCompleteAdapter extends ArrayAdapter<AddressAutoCompleteAdapter.AddressItem> {
  private static final String TAG = "AddressAutoCompleteAdapter";

  private final LayoutInflater inflater;
  /**
   * Created on the first getFilter call and reused after that.
   */
  private Filter filter;

  public AddressAutoCompleteAdapter(Context context) {
    super(context, 0);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new AddressFilter();
    }
    return filter;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // Rows are recycled: a new row is inflated only when there is no view to reuse, and its
    // ViewHolder is kept in the view's tag.
    if (convertView == null) {
      convertView = inflater.inflate(LayoutIds.ADDRESS_ITEM, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    AddressItem item = getItem(position);
    viewHolder.primaryText.setText(item.label);
    // The second line shows the summary built by formatAddress.
    viewHolder.secondaryText.setText(item.placeId);
    return convertView;
  }

  static class ViewHolder {
    protected TextView primaryText;
    protected TextView secondaryText;

    ViewHolder(View view) {
      primaryText = view.findViewById(ViewIds.ADDRESS_TITLE);
      secondaryText = view.findViewById(ViewIds.ADDRESS_DETAILS);
    }
  }

  private class AddressFilter extends Filter {

    @Override
    public CharSequence convertResultToString(Object resultValue) {
      return ((AddressItem) resultValue).label;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      if (!TextUtils.isEmpty(constraint)) {
        // The query is lowercased and limited to address results in the current locale's language;
        // autocomplete lets partial input match.
        String query = constraint.toString().toLowerCase();
        MapboxGeocoding request = MapboxGeocoding.builder()
            .accessToken(ServiceLocator.INSTANCE.getConfig().getMapboxAccessToken())
            .autocomplete(Boolean.TRUE)
            .query(query)
            .languages(EnrollmentSteps.getLocale())
            .geocodingTypes("address")
            .mode("mapbox.places")
            .build();

        Response<GeocodingResponse> response = null;
        try {
          response = request.executeCall();
        } catch (IOException e) {
          CurbLogger.INSTANCE.logError(TAG, "Autocomplete request failed", e);
        }

        // An IOException leaves response null, so network failures and error responses both end
        // here. Returning null makes publishResults clear the suggestions.
        if (response == null || !response.isSuccessful()) {
          CurbLogger.INSTANCE.logInfo(TAG, String.format("No autocomplete locations for string: '%s'", constraint));
          Toast.makeText(getContext(), getContext().getString(StringIds.NO_ADDRESS_FOUND), Toast.LENGTH_SHORT).show();
          return null;
        }

        GeocodingResponse results = response.body();
        List<CarmenFeature> features = results.features();
        if (features != null && !features.isEmpty()) {
          List<AddressItem> filtered = new ArrayList<>();
          for (CarmenFeature feature : features) {
            String label = feature.placeName();
            // Only the text before the first comma is kept; for example, "12 Main St, Springfield,
            // IL" becomes "12 Main St".
            if (label.contains(",")) {
              label = label.substring(0, label.indexOf(","));
            }
            AddressItem address = new AddressItem(feature.center().latitude(), feature.center().longitude(), label);
            // Context ids are matched by substring in this order, so each component fills only the
            // first field whose key its id contains.
            for (CarmenContext component : feature.context()) {
              if (component.id().contains("locality")) {
                address.locality = component.text();
              } else if (component.id().contains("place")) {
                address.place = component.text();
              } else if (component.id().contains("region")) {
                if (!TextUtils.isEmpty(component.shortCode())) {
                  // Keeps the part after the hyphen, uppercased; for example, "US-NY" gives "NY".
                  // A code with no hyphen gives indexOf -1, plus 1 is 0, so the whole code is
                  // uppercased.
                  address.regionCode = component.shortCode().substring(component.shortCode().indexOf("-") + 1).toUpperCase();
                }
                address.region = component.text();
              } else if (component.id().contains("postcode")) {
                address.postcode = component.text();
              } else if (component.id().contains("country")) {
                if (!TextUtils.isEmpty(component.shortCode())) {
                  // The uppercased short code is preferred, so "us" becomes "US"; the full name is
                  // used only when no short code exists.
                  address.country = component.shortCode().toUpperCase();
                } else {
                  address.country = component.text();
                }
              }
            }
            address.setPlaceId(formatAddress(address));
            filtered.add(address);
          }
          filterResults.values = filtered;
        }
      }
      return filterResults;
    }

    /**
     * Joins the non-empty parts, skipping missing ones without leaving extra separators. The
     * postcode follows the region code after a space. Example: "Downtown", "Springfield", "IL",
     * "62701" and "US" give "Downtown, Springfield, IL 62701, US".
     */
    private String formatAddress(AddressItem address) {
      StringBuilder id = new StringBuilder();
      if (!TextUtils.isEmpty(address.locality)) {
        id.append(address.locality);
      }
      if (!TextUtils.isEmpty(address.place)) {
        if (id.length() > 0) {
          id.append(", ");
        }
        id.append(address.place);
      }
      if (!TextUtils.isEmpty(address.regionCode)) {
        if (id.length() > 0) {
          id.append(", ");
        }
        id.append(address.regionCode);
      }
      if (!TextUtils.isEmpty(address.postcode)) {
        if (id.length() > 0) {
          id.append(" ");
        }
        id.append(address.postcode);
      }
      if (!TextUtils.isEmpty(address.country)) {
        if (id.length() > 0) {
          id.append(", ");
        }
        id.append(address.country);
      }
      return id.toString();
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Clearing first removes stale suggestions even when the new search found nothing.
      clear();
      if (results != null && results.values != null) {
        List<AddressItem> addresses = (List<AddressItem>) results.values;
        if (!addresses.isEmpty()) {
          addAll(addresses);
        }
      }
      notifyDataSetChanged();
    }
  }

  /**
   * Data holder with public fields; the filter fills in everything except the label and
   * coordinates after construction.
   */
  public static class AddressItem {
    public String label;
    public String country;
    public String region;
    public String regionCode;
    public String postcode;
    public String locality;
    public String place;
    public double longitude;
    public double latitude;
    public String placeId;

    public AddressItem(double latitude, double longitude, String label) {
      this.latitude = latitude;
      this.longitude = longitude;
      this.label = label;
    }

    public void setPlaceId(String placeId) {
      this.placeId = placeId;
    }
  }
}
