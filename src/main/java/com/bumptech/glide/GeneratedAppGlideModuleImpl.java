/*
 * Forwards each Glide hook to one AppGlideModule instance, so options, component registration and
 * manifest parsing are decided there, while no library module is excluded.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor makes for the app's module: Glide finds the app's options here by this name.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Made once with this class, so applyOptions and registerComponents act on the same module
     * instance.
     */
    private final io.belvinor.android.sdk.glide.request.AppGlideModule appGlideModule =
            new io.belvinor.android.sdk.glide.request.AppGlideModule();

    /**
     * Glide creates this class reflectively with a Context, so the constructor signature has to
     * stay.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
