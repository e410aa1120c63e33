/*
 * Gives subclass activities lifecycle logging: each of the six lifecycle callbacks first runs the
 * superclass implementation, then writes a Timber debug line with the runtime class name.
 */
package com.meldatra.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber

/**
 * 基礎Activity類，提供共用功能
 */
abstract class BaseActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // javaClass resolves to the concrete subclass, so each log line names the actual screen
        // rather than BaseActivity.
        Timber.d("${javaClass.simpleName} onCreate")
    }

    override fun onStart() {
        super.onStart()
        Timber.d("${javaClass.simpleName} onStart")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("${javaClass.simpleName} onResume")
    }

    override fun onPause() {
        super.onPause()
        Timber.d("${javaClass.simpleName} onPause")
    }

    override fun onStop() {
        super.onStop()
        Timber.d("${javaClass.simpleName} onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("${javaClass.simpleName} onDestroy")
    }
}
