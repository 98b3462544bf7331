/*
 * A red number label for a category sign; it starts hidden, and changeValue sets the text and
 * hides the label for 0 or negative values.
 */
package com.ralbetec.jalnoren.box.vo;

import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYColor3B;

//分类开关上的小数字：未安装的应用数，0时不显示
public class CountLabel extends Label {
	
	public CountLabel() {
		super("0", 20);
		setColor(WYColor3B.make(255, 0, 0));
		setVisible(false);
	}
	
	public void changeValue(int value){
		setText(String.valueOf(value));
		setVisible(value > 0);
	}
}
