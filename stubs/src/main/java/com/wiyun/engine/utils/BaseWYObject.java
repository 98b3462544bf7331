// Stand-in for the WiEngine class of this name: the common root of engine objects.
// There is no native memory here, so autoRelease only hands the object back.
package com.wiyun.engine.utils;

public class BaseWYObject {

	/** Returns this object; calling it twice is harmless. */
	public BaseWYObject autoRelease() {
		return this;
	}
}
