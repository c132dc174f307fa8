/*
 * A lazily created singleton: the nested holder class builds the single instance on the first
 * getInstance call, and class initialization ensures one instance across threads.
 */
package com.vc.gui.logic.opengl.sdl;

public class SDLJniHelper {

    private static class SingletonHolder {
        public static final SDLJniHelper HOLDER_INSTANCE = new SDLJniHelper();
    }

    public static SDLJniHelper getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    private SDLJniHelper() {
    }
}
