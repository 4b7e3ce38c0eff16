// Stand-in for the Play services place lookup result, which no registry serves here: only its status
// is read by the app.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

public final class PlaceBuffer {
    private final Status status;

    PlaceBuffer(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public void release() {
        // Holds no native data, so there is nothing to free.
    }
}
