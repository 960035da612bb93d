package com.vivo.mobilead.response;

/**
 * Base of the server response parsers.
 */
public abstract class ResponseBase {
}
