package io.sentry.android;

import android.content.Context;

import io.sentry.DefaultSentryClientFactory;

/**
 * Stand-in for io.sentry.android.AndroidSentryClientFactory (sentry-android is not served; the
 * sentry 1.7.30 core is).
 * <p>
 * Builds the Sentry client the way the core's DefaultSentryClientFactory does.
 */
public class AndroidSentryClientFactory extends DefaultSentryClientFactory {

    public AndroidSentryClientFactory(Context ctx) {
        super();
    }
}
