package com.bridatro.dgb.client.renderer.interfaces;

/**
 * 为IDgbRenderer增加"渐显-停留-渐隐"能力的接口。
 */
public interface IFadeable extends IDgbRenderer {
    
	/**
     * 更新内部的渐变计时器。
     */
    void tickFade();
    
    /**
     * 根据当前计时器，计算并返回当前的透明度。
     * @return 一个 0.0f (完全透明) 到 1.0f (完全不透明) 之间的值。
     */
    float getOpacity();
    
    /**
     * Stays true until tickFade has counted the fade timer down to zero.
     */
    boolean isFadingActive();
}
