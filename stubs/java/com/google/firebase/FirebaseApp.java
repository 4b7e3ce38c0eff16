// Stand-in for the Firebase app entry point, which no registry serves here. There is no Firebase project
// configuration on this host, so initialisation does nothing and yields no app.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
