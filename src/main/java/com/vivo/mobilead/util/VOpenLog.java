package com.vivo.mobilead.util;

import com.vivo.ic.VLog;

/**
 * The log of the SDK's public surface: the base library's log under the name these callers use.
 */
public class VOpenLog extends VLog {
}
