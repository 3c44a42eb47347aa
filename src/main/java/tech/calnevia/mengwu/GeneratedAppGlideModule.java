/*
 * Glide application module that turns off scanning the manifest for Glide modules.
 */
package tech.calnevia.mengwu;

import com.bumptech.glide.module.AppGlideModule;

public class GeneratedAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
