// Stand-in for CameraX's ExperimentalGetImage opt-in marker (androidx.camera.core, not served).
package androidx.camera.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalGetImage {
}
