/*
 * Queries the GL version and renderer strings by briefly bringing up EGL. It initializes the
 * default display, picks a config, creates a context and a 1x1 pbuffer surface, and makes them
 * current. It then reads the strings, unbinds, and destroys the surface and context.
 * ConfigChooser, RgbaConfigChooser and DefaultConfigChooser build the attribute list and pick the
 * config, while ContextFactory creates and destroys the context. The getters do not collect
 * lazily, so they return null until collect has run.
 */
package com.baidu.platform.comapi.util.sysinfo;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import com.baidu.platform.comapi.util.LogUtil2;

public class GlInfo
  implements InfoCollector
{
  private String renderer;
  private String glVersion;
  /**
   * This value is shared by the nested classes: 0 makes the context factory pass no attribute
   * list, and 2 makes ConfigChooser add the ES 2 renderable type.
   */
  private static int eglContextClientVersion = 0;

  public String getRenderer()
  {
    return this.renderer;
  }

  public String getGlVersion()
  {
    return this.glVersion;
  }

  @Override
  public void collect(Context context)
  {
    EGL10 egl = (EGL10)EGLContext.getEGL();
    EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    int[] version = new int[2];
    if (!egl.eglInitialize(display, version))
      throw new RuntimeException("eglInitialize failed");
    GLSurfaceView.EGLConfigChooser configChooser = new DefaultConfigChooser(true);
    GLSurfaceView.EGLContextFactory contextFactory = new ContextFactory();
    EGLConfig eglConfig = configChooser.chooseConfig(egl, display);
    EGLContext eglContext = contextFactory.createContext(egl, display, eglConfig);
    EGLSurface eglSurface = egl.eglCreatePbufferSurface(display, eglConfig, new int[] { EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE });
    egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);
    GL10 gl = (GL10)eglContext.getGL();
    // 7938: GL_VERSION, 7937: GL_RENDERER
    this.glVersion = gl.glGetString(7938);
    this.renderer = gl.glGetString(7937);
    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    egl.eglDestroySurface(display, eglSurface);
    contextFactory.destroyContext(egl, display, eglContext);
    // Null strings are normalized to empty, so after a successful collect neither getter returns
    // null.
    if (this.glVersion == null)
      this.glVersion = "";
    if (this.renderer == null)
      this.renderer = "";
  }

  private static class ContextFactory
    implements GLSurfaceView.EGLContextFactory
  {
    private static final int contextClientVersion = 12440;

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config)
    {
      int[] attribList = { 12440, GlInfo.eglContextClientVersion, 12344 };
      // When eglContextClientVersion is 0, a null attribute list lets EGL use its default client
      // version. Otherwise the list pairs the version key with that version and ends in 12344.
      return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, GlInfo.eglContextClientVersion == 0 ? null : attribList);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context)
    {
      // A failed destroy is only logged, not thrown.
      if (!egl.eglDestroyContext(display, context))
        LogUtil2.logError("DefaultContextFactory", "display:" + display + " context: " + context);
    }
  }

  private static class DefaultConfigChooser extends GlInfo.RgbaConfigChooser
  {
    public DefaultConfigChooser(boolean withDepthBuffer)
    {
      // Asks for 8-bit red, green and blue, no alpha and no stencil, with a 16-bit depth buffer
      // only when requested.
      super(8, 8, 8, 0, withDepthBuffer ? 16 : 0, 0);
    }
  }

  private static class RgbaConfigChooser extends GlInfo.ConfigChooser
  {
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    protected int depthSize;
    protected int stencilSize;
    /**
     * Scratch buffer reused by every getConfigAttrib call on this chooser.
     */
    private int[] attribValue = new int[1];

    public RgbaConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize)
    {
      // Each requested size follows its attribute key, and 12344 ends the list, as
      // filterConfigSpec expects.
      super(new int[] { 12324, redSize, 12323, greenSize, 12322, blueSize, 12321, alphaSize, 12325, depthSize,
          12326, stencilSize, 12344 });
      this.redSize = redSize;
      this.greenSize = greenSize;
      this.blueSize = blueSize;
      this.alphaSize = alphaSize;
      this.depthSize = depthSize;
      this.stencilSize = stencilSize;
    }

    @Override
    public EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs)
    {
      EGLConfig[] candidates = configs;
      int count = candidates.length;
      for (int index = 0; index < count; index++)
      {
        EGLConfig config = candidates[index];
        int depth = getConfigAttrib(egl, display, config, 12325, 0);
        int stencil = getConfigAttrib(egl, display, config, 12326, 0);
        // Depth and stencil may exceed the request, but every color channel must match exactly.
        // For example, depth 24, stencil 8 and RGBA 8/8/8/0 is taken, while the same config with
        // alpha 8 is skipped. The first match in EGL's order wins.
        if ((depth >= this.depthSize) && (stencil >= this.stencilSize))
        {
          int red = getConfigAttrib(egl, display, config, 12324, 0);
          int green = getConfigAttrib(egl, display, config, 12323, 0);
          int blue = getConfigAttrib(egl, display, config, 12322, 0);
          int alpha = getConfigAttrib(egl, display, config, 12321, 0);
          if ((red == this.redSize) && (green == this.greenSize) && (blue == this.blueSize) && (alpha == this.alphaSize))
            return config;
        }
      }
      return null;
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue)
    {
      // A failed query returns the default, 0 here, so a config whose depth cannot be read fails a
      // 16-bit depth request.
      if (egl.eglGetConfigAttrib(display, config, attribute, this.attribValue))
        return this.attribValue[0];
      return defaultValue;
    }
  }

  private static abstract class ConfigChooser
    implements GLSurfaceView.EGLConfigChooser
  {
    protected int[] configSpec;

    public ConfigChooser(int[] configSpec)
    {
      this.configSpec = filterConfigSpec(configSpec);
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
    {
      int[] numConfig = new int[1];
      // The first call passes no array and only counts matches; the second fills an array of that
      // size.
      if (!egl.eglChooseConfig(display, this.configSpec, null, 0, numConfig))
        throw new IllegalArgumentException("eglChooseConfig failed");
      int numConfigs = numConfig[0];
      if (numConfigs <= 0)
        throw new IllegalArgumentException("No configs match configSpec");
      EGLConfig[] configs = new EGLConfig[numConfigs];
      if (!egl.eglChooseConfig(display, this.configSpec, configs, numConfigs, numConfig))
        throw new IllegalArgumentException("eglChooseConfig#2 failed");
      EGLConfig config = selectConfig(egl, display, configs);
      if (config == null)
        throw new IllegalArgumentException("No config chosen");
      return config;
    }

    abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);

    // For an ES 2 context, inserts EGL_RENDERABLE_TYPE (12352) = EGL_OPENGL_ES2_BIT (4) before the terminator
    private int[] filterConfigSpec(int[] configSpec) {
      if (GlInfo.eglContextClientVersion != 2)
        return configSpec;
      int length = configSpec.length;
      int[] newConfigSpec = new int[length + 2];
      // For example, a 13-entry spec copies entries 0 to 11, dropping the terminator, then writes
      // 12352, 4 and 12344 at positions 12 to 14.
      System.arraycopy(configSpec, 0, newConfigSpec, 0, length - 1);
      newConfigSpec[(length - 1)] = 12352;
      newConfigSpec[length] = 4;
      newConfigSpec[length + 1] = 12344;
      return newConfigSpec;
    }
  }
}
