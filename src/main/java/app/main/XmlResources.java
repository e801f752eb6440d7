/*
 * Holds the id of the remote config defaults XML resource.
 */
package app.main;

import com.lannerix.app.airexchange.R;

/**
 * XML resource ids.
 */
public abstract class XmlResources {
    public static int remoteConfigDefaults = R.xml.remote_config_defaults;
}
