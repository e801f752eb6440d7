package com.google.firebase.remoteconfig;

import java.util.Set;

/** Stand-in for a Firebase Remote Config real-time update: the keys that changed. */
public interface ConfigUpdate {
    Set<String> getUpdatedKeys();
}
