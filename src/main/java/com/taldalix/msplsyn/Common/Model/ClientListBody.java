package com.taldalix.msplsyn.Common.Model;

/**
 * Body of clientenquirylist: the search text (matched against the client's name, mobile number,
 * code, e-mail and location; "" lists every client) and the logged-in user, whose visible clients
 * are listed. The keys are the ones the enquiry list search sends, typo included.
 */
public class ClientListBody {
    public String S_CustromerCompany;
    public String S_Login_User_ID;
}
