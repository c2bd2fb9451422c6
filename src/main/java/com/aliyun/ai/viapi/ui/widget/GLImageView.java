/*
 * GLSurfaceView whose setViewRenderer installs a renderer and switches to RENDERMODE_WHEN_DIRTY,
 * so frames are drawn only on requestRender or surface changes.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class GLImageView extends GLSurfaceView {

    public GLImageView(Context context) {
        this(context, null);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewRenderer(Renderer renderer){
        super.setRenderer(renderer);
        // setRenderMode must follow setRenderer, because GLSurfaceView needs the render thread
        // that setRenderer creates.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }
}
