// Stand-in for the Play services Places geo data calls, which no registry serves here. No client ever
// connects on this host, so every lookup completes unsuccessfully and empty.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collections;

public final class GeoDataApi {
    /** Status code (non-zero: failure) of a call made without a connected client. */
    private static final int NOT_CONNECTED = 1;

    GeoDataApi() {
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        return new PendingResult<>(new PlaceBuffer(notConnected()));
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(new AutocompletePredictionBuffer(notConnected(),
                Collections.<AutocompletePrediction>emptyList()));
    }

    private static Status notConnected() {
        return new Status(NOT_CONNECTED, "Google Play services is not available");
    }
}
