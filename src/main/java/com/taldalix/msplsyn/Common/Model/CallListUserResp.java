package com.taldalix.msplsyn.Common.Model;

/**
 * One user's call count; the count is text.
 */
public class CallListUserResp {
    public String user_name;
    public String call_count;
}
