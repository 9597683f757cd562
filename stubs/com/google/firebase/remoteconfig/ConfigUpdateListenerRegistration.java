/* Stand-in for Firebase Remote Config's listener registration (see FirebaseRemoteConfig here). */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
