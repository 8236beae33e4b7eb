/*
 * Single-method callback that hands back one outcome as a boxed Boolean.
 */
package com.belvaren.dining.api;

public interface I_Result {

    void setResult(Boolean aBoolean);
}
