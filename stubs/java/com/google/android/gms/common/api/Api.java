// Stand-in for the Play services API token handed to GoogleApiClient.Builder.addApi, which no registry
// serves here: names the service a client asks for.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
