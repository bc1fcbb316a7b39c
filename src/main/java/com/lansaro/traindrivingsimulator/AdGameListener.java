package com.lansaro.traindrivingsimulator;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad Listener to listen to Admob Interstitial ads
 * 
 */
public class AdGameListener extends AdListener {

    /**
     * Game Activity instance
     */
    Start mStart;

    /**
     * Constructor
     * @param context Context of the Application
     */
    public AdGameListener(Context context) {
        // The cast throws ClassCastException unless the context passed in is a Start activity.
        this.mStart = (Start)context;
    }

    /**
     * Called when an ad is received
     */
    public void onAdLoaded() {

    }

    /**
     * Called when an ad returns an error
     */
    public void onAdFailedToLoad(int error) {
        // Every known error code is matched but ignored; a failed load is not retried here.
        switch(error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:

                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:

                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:

                break;
            case AdRequest.ERROR_CODE_NO_FILL:

                break;
        }

    }

    /**
     * Called when an ad is about to overlay the entire app
     */
    public void onAdOpened() {

    }

    /**
     * Called before the overlay is shown
     */
    public void onAdClosed() {

    }

    /**
     * Called when ad is about to leave the application
     */
    public void onAdLeftApplication() {

    }
}
