/*
 * An error callback that keeps a reference to the dialog and ignores every throwable it receives.
 */
package com.belvaren.dining.module.personal.dialog;

import rx.functions.Action1;

class ErrorAction implements Action1<Throwable> {

    final ChangeNameOrSignDialog dialog;

    ErrorAction(ChangeNameOrSignDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void call(Throwable throwable) {

    }
}
