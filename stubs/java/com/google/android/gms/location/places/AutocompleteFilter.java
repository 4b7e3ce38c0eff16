// Stand-in for the Play services Places autocomplete filter, which no registry serves here. The app only
// ever passes null; the type exists for PlaceArrayAdapter's constructor and query.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
