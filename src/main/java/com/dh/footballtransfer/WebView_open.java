/*
 * Shows the page whose URL arrives in the "sendmessage" extra in a full-screen WebView built in
 * code, without a layout file.
 */
package com.dh.footballtransfer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebView_open extends Activity {
	WebView webview;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String url = getIntent().getExtras().getString("sendmessage");

		webview = new WebView(this);
		
		webview.loadUrl(url);

		setContentView(webview);
	}
}
