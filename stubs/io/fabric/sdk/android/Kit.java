package io.fabric.sdk.android;

/**
 * Stand-in for the base type of Fabric's kits (crash reporting service, not served here).
 */
public abstract class Kit {
}
