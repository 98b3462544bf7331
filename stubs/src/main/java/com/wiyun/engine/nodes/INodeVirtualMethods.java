// Stand-in for the WiEngine interface of this name: Java callbacks of a node.
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
	void jDraw();

	void jOnEnter();

	void jOnExit();

	void jOnEnterTransitionDidFinish();
}
