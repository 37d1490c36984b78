// Stand-in for AdMob's ad request (com.google.ads), an ad service that can't be had here.
package com.google.ads;

public class AdRequest {
	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
