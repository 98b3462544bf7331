// Stand-in for the AdMob SDK class of this name: an ad request (no fields).
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}
