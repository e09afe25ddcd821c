/*
 * Ad source contract: a name matched against server config, and an asynchronous show reporting
 * error, success or completion.
 */
package com.syvenia.etpa.mtet.ate.ads;

import com.syvenia.etpa.mtet.ate.Utils;

public abstract class BaseSp {

    protected abstract void showAD(Utils.Callable error, Utils.Callable success, Utils.Callable complete);
    protected abstract String getSponsorName();

}
