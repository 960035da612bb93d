package com.vivo.mobilead.lottie.stroke;

import java.util.List;

/**
 * Stand-in for the repackaged Lottie library's (third-party) shape content: a named part of a
 * shape, told which contents come before and after it.
 */
public interface Content {

    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
