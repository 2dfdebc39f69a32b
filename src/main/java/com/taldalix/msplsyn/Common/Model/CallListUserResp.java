package com.taldalix.msplsyn.Common.Model;

/**
 * One user's call count; the count is text. user_id names the user whose calls a row counts, as
 * the per-call rows of the same endpoint (CallInfo) carry it.
 */
public class CallListUserResp {
    public String user_id;
    public String user_name;
    public String call_count;
}
