/*
 * Holds a sign-up result string together with the new user and company ids.
 */
package com.taldalix.msplsyn.Common.Model;

public class SignUpResp {

    public String result;
    public String user_id;
    public String company_id;
}
