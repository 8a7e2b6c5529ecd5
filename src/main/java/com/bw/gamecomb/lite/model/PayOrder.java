package com.bw.gamecomb.lite.model;

import java.util.Map;

/**
 * An order to place on the GameComb server. Amounts are in hundredths of a yuan.
 */
public class PayOrder {
	public String gameId;
	public String channelId;
	public String userName;
	public int amount;
	public int payAmount;
	public String productName;
	public String extraData;
	public String gameServer;
	public String orderId;
	public Map<String, String> payInfo;
}
