package com.bribenex.sdk;

/**
 * The player's role data that IUser's role calls take; the HQ user component ignores it.
 */
public class PlayerParams {
}
