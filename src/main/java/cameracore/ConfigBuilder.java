/*
 * Gives access to the mutable options bundle that a builder fills.
 */
package cameracore;

import cameraimpl.MutableOptionsBundle;

public interface ConfigBuilder {
	MutableOptionsBundle getMutableConfig();
}
