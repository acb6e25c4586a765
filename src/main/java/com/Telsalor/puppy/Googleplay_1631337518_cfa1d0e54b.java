/*
 * Opens the store page named by this class's sublink string resource. Amazon builds turn the
 * sublink into an app id, other-store builds get a full link from BuildFlags, and every other
 * build forms Play Store links. Each open is then logged as a "Market" event with the market URL.
 */
package com.Telsalor.puppy;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1631337518_cfa1d0e54b {
	public void runIntent(Context mContext) {
		String subLink = mContext.getApplicationContext().getResources().getString(R.string.Googleplay_1631337518_cfa1d0e54b_sublink);

		// Amazon store
		if (BuildFlags.isAmazonBuild()) {
			String appId = BuildFlags.getAmazonAppId(subLink);
			// An empty id only shows a short toast; nothing is opened or logged.
			if (appId.length() > 0) {
				String marketUrl = "amzn://apps/"+appId;
				String appUrl = "http://www.amazon.com/gp/mas/dl/"+appId;
				BuildFlags.openMarket(mContext, marketUrl, appUrl);
				Analytics.logEvent("Market", marketUrl, null);
			} else {
				Toast.makeText(mContext, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}


			// Other store
		} else if (BuildFlags.isOtherStoreBuild()) {
			String marketUrl = BuildFlags.getStoreLink(mContext, subLink);
			if (marketUrl != null && !marketUrl.equals("")) {
				BuildFlags.openMarket(mContext, marketUrl, marketUrl);
				
				Analytics.logEvent("Market", marketUrl, null);
			}


			// Play store
		} else {
			String marketUrl = "market://"+subLink;
			String appUrl;

			if (subLink.startsWith("details?") || subLink.startsWith("developer?")) {
				appUrl = "http://play.google.com/store/apps/"+subLink;
			} else if (subLink.startsWith("dev?")) {
				appUrl = "https://play.google.com/store/apps/"+subLink;
			} else {
				appUrl = "http://play.google.com/store/"+subLink;
			}

			BuildFlags.openMarket(mContext, marketUrl, appUrl);
			Analytics.logEvent("Market", marketUrl, null);
		}
	}
}
