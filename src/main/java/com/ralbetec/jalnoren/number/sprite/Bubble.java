/*
 * Bubble that, once given a layer and an x, rises from just below the bottom to a third of the
 * layer height. It then drifts 30 scaled units right and up, rises to two thirds of the height,
 * and removes itself from the layer when the three-step sequence completes. The one-argument
 * constructor starts no movement and sets no layer.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.common.Const;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * 水泡
 */
public class Bubble extends Sprite implements Const,Action.Callback {
	
	//序列动作
	public Action seq;
	//钓鱼层layer
	FishingLayer layer;
	/**构造函数*/
	public Bubble(Texture2D tex) {
		super(tex);
	}

	public Bubble(Texture2D tex,FishingLayer layer,float x) {
		super(tex);
		this.layer=layer;
		flowUp(x);
	}
	/**泡泡上升轨迹*/
	public void flowUp(float x){
		
		// With layer height 900 and scales of 1, the stops are y=300, then (x+30, 330), then
		// (x+30, 600), over legs of 2, 1 and 2 seconds.
		IntervalAction flow2Middle = MoveTo.make(2.0f, x,-getHeight()/2,x,layer.getHeight()/3);
		IntervalAction turn = MoveTo.make(1.0f,x,layer.getHeight()/3,x + 30*SCALE_X, layer.getHeight()/3+30*SCALE_Y);
		IntervalAction flow2Up = MoveTo.make(2.0f, x + 30*SCALE_X, layer.getHeight()/3+30*SCALE_Y , x + 30*SCALE_X, layer.getHeight()/3*2);
		
		seq = Sequence.make(flow2Middle, turn,flow2Up);
		runAction(seq);
		seq.setCallback(this);
	}
	@Override
	public void onStart(int pointer) {
	}

	@Override
	public void onUpdate(int pointer, float deltaTime) {
	}
	@Override
	public void onStop(int pointer) {
		// The pointer match ensures that only this bubble's own sequence finishing removes it.
		if(seq!=null&&seq.getPointer()==pointer){
			if(seq.isDone()){
				layer.removeChild(this, true);
			}
		}
	}
}
