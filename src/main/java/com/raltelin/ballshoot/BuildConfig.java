package com.raltelin.ballshoot;

/** 自动生成的帮助类，此类包含编译时间赋值的常量 */
public final class BuildConfig {
	/** 用于进行编译构建的标志常量。 值为 {@code true} 或 {@code false} */
	public static final boolean DEBUG = true;
}
