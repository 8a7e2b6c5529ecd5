package com.bw.gamecomb.stub;

/**
 * A splash logo: an asset name and how many seconds it stays visible.
 */
public class Logo {
	public String assetsName;
	public int visibleSeconds;

	public Logo() {
	}

	public Logo(String assetsName, int visibleSeconds) {
		this.assetsName = assetsName;
		this.visibleSeconds = visibleSeconds;
	}
}
