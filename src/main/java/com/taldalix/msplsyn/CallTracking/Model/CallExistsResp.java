/*
 * Response holder with a single public string field, existencyCount, and no logic.
 */
package com.taldalix.msplsyn.CallTracking.Model;

public class CallExistsResp {
    public String existencyCount;
}
