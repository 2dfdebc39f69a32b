package com.taldalix.msplsyn.Common.Model;

/**
 * Body of clientenquirylist; the app sets no search field on it.
 */
public class ClientListBody {
}
