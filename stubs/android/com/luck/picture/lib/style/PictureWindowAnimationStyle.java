// Stand-in for PictureSelector 2.x's window animations of the picker; the system picker keeps its own.
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    /**
     * Ignores both animations, while PictureSelector's ofAllAnimation sets them for every picker
     * window.
     */
    public void ofAllAnimation(int enterAnimation, int exitAnimation) {
    }
}
