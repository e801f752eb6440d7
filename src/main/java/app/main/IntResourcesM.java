package app.main;

import com.lannerix.app.airexchange.R;

/**
 * Xml resource ids.
 */
public abstract class IntResourcesM {
    public static int JsonRemoteConfigR = R.xml.remote_config_defaults;
}
