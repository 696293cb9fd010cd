package com.ixlazo.qmpgesture.view.activity;

import android.webkit.WebView;

/**
 * The agreement page whose WebView {@link UserAgree_ViewBinding} binds. Nothing opens it: the
 * agreement dialog opens its links in the browser.
 */
public class UserAgree extends BaseFragmentActivity {

    WebView webView;
}
