package com.ralbetec.jalnoren.box;

import com.wiyun.engine.nodes.Layer;

//box各界面的公共父类，带上BoxConst的常量
public class BoxCommonLayer extends Layer implements BoxConst
{

}
