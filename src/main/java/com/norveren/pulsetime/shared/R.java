package com.norveren.pulsetime.shared;

/**
 * Resource class for the shared module, which declares no resources.
 */
public final class R {
    private R() {}
}
