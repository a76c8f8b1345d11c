/*
 * Subclass of EncryptedFileCache that only forwards the context and cache directory to its
 * constructor.
 */
package app.widgets;

import android.content.Context;

import java.io.File;

import app.config2.EncryptedFileCache;

/**
 * File cache for widgets
 *
 */
public final class WidgetCache extends EncryptedFileCache {
	public WidgetCache(final Context context, final File cacheDirectory) {
		super(context, cacheDirectory);
	}
}
