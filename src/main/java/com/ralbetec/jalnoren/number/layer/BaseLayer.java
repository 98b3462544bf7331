package com.ralbetec.jalnoren.number.layer;

import com.ralbetec.jalnoren.number.common.Const;
import com.wiyun.engine.nodes.Layer;

/**
 * 游戏场景的基类，海滩和钓鱼共用
 */
public class BaseLayer extends Layer implements Const {

}
