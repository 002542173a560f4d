package com.wellatro.newssdk.core.ad;

import com.wellatro.ad.data.AdData;

/**
 * The reporting state of the ad a card's view shows; the card starts it afresh on each
 * interaction.
 */
public class ReportHelper {

    private AdData adData;
    private boolean reported;

    public void setAdData(AdData adData) {
        this.adData = adData;
        // A new ad starts unreported.
        reported = false;
    }

    public void reset() {
        reported = false;
    }
}
