/*
 * Stand-in: the same decoder as StringDecoder (one type under two names); decodes nothing.
 */
package app.deviceid;

final class ObfuscatedStringDecoder extends StringDecoder {
}
