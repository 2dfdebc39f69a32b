/*
 * Callback through which RecordingHelper reports a finished recording or a deletion.
 */
package com.taldalix.msplsyn.Utility;

public interface OnCompleteListener {
    public void onComplete(boolean status, String filePath, String voiceData, String duration);
}
