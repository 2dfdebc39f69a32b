/*
 * Holds a single public string field, credencial, and no methods.
 */
package com.taldalix.msplsyn.Common.Model;

public class UpdateCheckInResp {
    public String credencial;
}
