/*
 * Holds only a password and confirmpassword pair as public strings.
 */
package com.taldalix.msplsyn.Common.Model;

public class UpdateUserListResp {
    public String password;
    public String confirmpassword;
}
