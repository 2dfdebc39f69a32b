/*
 * Declares an empty type with no fields or methods beyond those of Object.
 */
package com.taldalix.msplsyn.Common.Model;

public class EmailVarifyResp{
}
