// Stand-in for the 360 pay SDK's screen (billing is not rebuilt here); nothing starts it.
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
