package com.qq.e.o.ads.v2.pi;

/** A reward video ad has the calls of a fullscreen video ad. */
public interface IRewardVideoAD extends IFullscreenVideoAD {
}
