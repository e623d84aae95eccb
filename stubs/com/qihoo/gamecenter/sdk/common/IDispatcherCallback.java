// Stand-in for the 360 pay SDK's callback (billing is not rebuilt here): the SDK answers through it in JSON.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

	void onFinished(String data);
}
