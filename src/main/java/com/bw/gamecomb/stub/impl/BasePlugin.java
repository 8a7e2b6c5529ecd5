package com.bw.gamecomb.stub.impl;

import android.app.Activity;

import com.bw.gamecomb.stub.Callback;

import java.util.Map;

/**
 * A channel plug-in, named in /com/bw/gamecomb/stub/impl/plugin.payment.&lt;channel&gt; and created by
 * its no-argument constructor. props holds its plugin.&lt;channel&gt;.* settings from init.prop.
 */
public interface BasePlugin {
	public void init(Activity activity, String gid, String cid, int orientation,
			int serverId, String lang, boolean testMode, Map<String, String> props,
			Callback callback);
}
