package com.zalveren.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Place suggestions for a location AutoCompleteTextView. The typed text is sent to the Places geo
 * data API, biased to the given bounds, while a connected client is set; without one the list
 * stays empty. Each row shows the place description (PlaceAutocomplete.toString).
 */
public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceAutocomplete> implements Filterable {

    private static final String TAG = "PlaceArrayAdapter";

    private GoogleApiClient mGoogleApiClient;
    private final LatLngBounds mBounds;
    private final AutocompleteFilter mPlaceFilter;

    public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    /**
     * Set on connection and cleared (null) on suspension by the fragments' connection callbacks.
     */
    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    /**
     * Runs on the filter's worker thread, so the pending result is awaited there. An unsuccessful
     * query gives an empty list.
     */
    private List<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        List<PlaceAutocomplete> resultList = new ArrayList<>();
        GoogleApiClient client = mGoogleApiClient;
        if (client == null || !client.isConnected()) {
            LogUtil.printLog(TAG, "Google API client is not connected for autocomplete query.");
            return resultList;
        }
        AutocompletePredictionBuffer predictions = Places.GeoDataApi
                .getAutocompletePredictions(client, constraint.toString(), mBounds, mPlaceFilter)
                .await();
        if (!predictions.getStatus().isSuccess()) {
            LogUtil.printLog(TAG, "Error getting autocomplete prediction API call: " + predictions.getStatus().toString());
            predictions.release();
            return resultList;
        }
        for (AutocompletePrediction prediction : predictions) {
            resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText()));
        }
        predictions.release();
        return resultList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null) {
                    List<PlaceAutocomplete> resultList = getPredictions(constraint);
                    results.values = resultList;
                    results.count = resultList.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                setNotifyOnChange(false);
                clear();
                if (results != null && results.count > 0) {
                    addAll((List<PlaceAutocomplete>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * One suggestion: the place id used for the details lookup and the text shown in the list.
     */
    public static class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            return description.toString();
        }
    }
}
