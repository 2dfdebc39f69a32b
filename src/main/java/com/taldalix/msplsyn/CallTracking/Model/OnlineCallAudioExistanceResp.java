/*
 * Holds one public string, playbackURL, and nothing else.
 */
package com.taldalix.msplsyn.CallTracking.Model;

public class OnlineCallAudioExistanceResp {
    public String playbackURL;
}
