/*
 * Holds a filetype and filename pair as two public strings.
 */
package com.taldalix.msplsyn.Common.Model;

public class MobileUploadMethodResp {

    public String filetype;
    public String filename;
}
