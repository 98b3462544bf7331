/*
 * Bucket sprite that can show a digit at its centre and grow with a short scale animation. The
 * two-argument constructor stores index and adds the digit child; the one-argument form adds no
 * digit.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.common.Const;
import com.ralbetec.jalnoren.number.common.Textures;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * 水桶
 */
public class Bucket extends Sprite implements Const {
	
	//水晶板上水桶的上的边数字
	public int index;

	public Bucket(Texture2D tex) {
		super(tex);
	}

	public Bucket(Texture2D tex,int index) {
		super(tex);
		this.index=index;
		addNum(index);
	}
	/**水桶放大动画*/
	public void scaleUp(){
		// Always scales from the base SCALE_X/SCALE_Y to 1.2 times that over 0.5 s, whatever the
		// current scale is.
		IntervalAction scale_up=(IntervalAction) ScaleTo.make(0.5f, SCALE_X, SCALE_Y, SCALE_X*1.2f, SCALE_Y*1.2f).autoRelease();
		runAction(scale_up);
	}

	/**在水桶中央添加数字，序号0-8对应数字1-9，其余为0*/
	public void addNum(int index)
	  {
	    Sprite num = null;
	    // Index n from 0 to 8 shows digit n+1, so 4 shows 5; 9 and any other value, including
	    // negatives, show 0.
	    switch (index)
	    {
	      case 0:
	        num = Sprite.make(Textures.num_1);
	        break;
	      case 1:
	    	  num = Sprite.make(Textures.num_2);
	        break;
	      case 2:
	    	  num = Sprite.make(Textures.num_3);
	        break;
	      case 3:
	    	  num = Sprite.make(Textures.num_4);
	        break;
	      case 4:
	    	  num = Sprite.make(Textures.num_5);
	        break;
	      case 5:
	    	  num = Sprite.make(Textures.num_6);
	        break;
	      case 6:
	    	  num = Sprite.make(Textures.num_7);
	        break;
	      case 7:
	    	  num = Sprite.make(Textures.num_8);
	        break;
	      case 8:
	    	  num = Sprite.make(Textures.num_9);
	        break;
	      case 9:
	    	  num = Sprite.make(Textures.num_0);
	        break;
	      default :
	    	  num = Sprite.make(Textures.num_0);
	        break;
	    }
	    num.autoRelease();
	    // The digit is drawn at 30% of its texture size and centred using the bucket's own width
	    // and height in local space.
	    num.setScale(0.3f, 0.3f);
	    num.setPosition(getWidth() / 2, getHeight() / 2);
	    addChild(num);
	  }
}
