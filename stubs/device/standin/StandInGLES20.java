/*
 * Status queries report success for anything: shader and program queries give GL_TRUE for compile
 * or link status and 0 for every other pname, and every framebuffer is complete.
 */
package standin;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GPU behind android.opengl.GLES20 (Robolectric shadow; Robolectric's own
 * ShadowGLES20 lacks the IntBuffer overloads libGDX's AndroidGL20 calls). Nothing is drawn: every
 * other call stays a no-op; objects get fresh non-zero ids, shaders compile and link.
 */
@Implements(GLES20.class)
public class StandInGLES20 {
    /**
     * One counter serves every kind of object and only counts up, so no id is ever reused.
     */
    private static int lastId;

    static synchronized int newId() {
        return ++lastId;
    }

    /** GL_VENDOR, GL_RENDERER, GL_VERSION, GL_EXTENSIONS (same numbers in GL10). */
    static String string(int name) {
        switch (name) {
            case 0x1F00: return "stand-in";
            case 0x1F01: return "stand-in GPU";
            case 0x1F02: return "OpenGL ES 2.0 stand-in";
            case 0x1F03: return "";
            default: return null;
        }
    }

    @Implementation
    protected static String glGetString(int name) {
        return string(name);
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return newId();
    }

    @Implementation
    protected static int glCreateProgram() {
        return newId();
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return "";
    }

    @Implementation
    protected static void glGenTextures(int n, int[] ids, int offset) {
        fill(n, ids, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer ids) {
        fill(n, ids);
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] ids, int offset) {
        fill(n, ids, offset);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer ids) {
        fill(n, ids);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] ids, int offset) {
        fill(n, ids, offset);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer ids) {
        fill(n, ids);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, int[] ids, int offset) {
        fill(n, ids, offset);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer ids) {
        fill(n, ids);
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }

    private static void fill(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) ids[offset + i] = newId();
    }

    private static void fill(int n, IntBuffer ids) {
        for (int i = 0; i < n; i++) ids.put(ids.position() + i, newId());
    }
}
