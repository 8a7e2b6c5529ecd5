/*
 * Immutable holder of the GameComb and channel user names and ids, passed to
 * PaymentPlugin.startPayment. The ids are strings, so a missing one is null rather than 0.
 */
package com.bw.gamecomb.stub.impl;

/**
 * The logged-in identity handed to a payment plug-in.
 */
public class LoginInfo {
	public final String gcUserName;
	public final String gcUserId;
	public final String channelUserName;
	public final String channelUserId;

	public LoginInfo(String gcUserName, String gcUserId, String channelUserName,
			String channelUserId) {
		this.gcUserName = gcUserName;
		this.gcUserId = gcUserId;
		this.channelUserName = channelUserName;
		this.channelUserId = channelUserId;
	}
}
