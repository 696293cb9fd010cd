/*
 * Sets up a screen that inflates the activity_image layout and does nothing more.
 */
package com.ixlazo.qmpgesture.view.activity

import android.os.Bundle
import com.ixlazo.qmpgesture.R

class ImageActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
    }
}
