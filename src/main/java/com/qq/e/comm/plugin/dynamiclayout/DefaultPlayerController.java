package com.qq.e.comm.plugin.dynamiclayout;

/**
 * The player controller a rendered layout starts with: it keeps the registered nodes and the
 * ad's config, and has no sensor of its own to drive.
 */
class DefaultPlayerController extends AbstractPlayerController {
}
