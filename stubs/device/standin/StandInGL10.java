/*
 * glGetString answers from StandInGLES20's fixed table, not a driver.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GL10 (com.google.android.gles_jni.GLImpl, Robolectric shadow), the GL
 * that GLSurfaceView hands its renderer: libGDX reads its GL_VERSION string. The rest stays a no-op.
 */
@Implements(className = "com.google.android.gles_jni.GLImpl")
public class StandInGL10 {

    @Implementation
    protected String glGetString(int name) {
        return StandInGLES20.string(name);
    }
}
