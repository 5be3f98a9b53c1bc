// Stand-in for the Fabric SDK's Kit (io.fabric.sdk.android), a library no registry serves.
// Only what this app uses: the base type of the kits handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
