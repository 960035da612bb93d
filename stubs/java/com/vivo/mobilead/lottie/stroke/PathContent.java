package com.vivo.mobilead.lottie.stroke;

import android.graphics.Path;

/**
 * Stand-in for the repackaged Lottie library's (third-party) content that gives a path.
 */
public interface PathContent extends Content {

    Path getPath();
}
