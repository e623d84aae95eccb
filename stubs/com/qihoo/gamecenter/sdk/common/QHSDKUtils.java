// Stand-in for the 360 pay SDK's utilities (billing is not rebuilt here): a channel is the bit of its ordinal in a code.
package com.qihoo.gamecenter.sdk.common;

public class QHSDKUtils {

	public enum OPERATOR {
		CMCC_GB, CMCC_MM, CUCC_WO, CUCC_KD, CTCC_TY, CTCC_YX;

		public boolean available(int code) {
			return (code & (1 << ordinal())) != 0;
		}

		public static boolean noAvailable(int code) {
			return (code & ((1 << values().length) - 1)) == 0;
		}
	}
}
