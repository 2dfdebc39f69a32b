/*
 * Wraps a single email address as a public string.
 */
package com.taldalix.msplsyn.Common.Model;

public  class EmailResp{
    public String email;
}
