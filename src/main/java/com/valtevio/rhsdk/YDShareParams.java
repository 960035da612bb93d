package com.valtevio.rhsdk;

/**
 * What the game shares through YDShare; handed to the share plugin as it is.
 */
public class YDShareParams {
}
