package app.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Makes Glide's annotation processor write the app's request API (GlideApp, GlideRequest). */
@GlideModule
public final class IrmGlideModule extends AppGlideModule {
}
