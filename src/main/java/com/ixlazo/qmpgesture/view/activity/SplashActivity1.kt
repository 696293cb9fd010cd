/*
 * On each resume, opens the main screen through ToastUtil.launchMain after 300 ms and finishes
 * itself after 500 ms, both posted on AppContext's shared handler.
 */
package com.ixlazo.qmpgesture.view.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ixlazo.qmpgesture.common.AppContext

import app.ui.ToastUtil

class SplashActivity1 : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppContext.getInstance().handler.postDelayed(Runnable {
            ToastUtil.launchMain(this)
        }, 300L)
        AppContext.getInstance().handler.postDelayed(Runnable { finish() }, 500L)
    }
}
