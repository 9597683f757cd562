/* Stand-in for Firebase Remote Config's update notice (see FirebaseRemoteConfig in this folder). */
package com.google.firebase.remoteconfig;

public class ConfigUpdate {
}
