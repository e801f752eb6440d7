/*
 * Subclasses FileProvider unchanged, giving a distinct class to register as a provider.
 */
package com.lannerix.app.airexchangedomain.app.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
