/*
 * An Rx filter that logs each user response's code and returns true for every response, so all of
 * them pass through unchanged.
 */
package com.belvaren.dining.module.personal.dialog;

import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.utils.LogUtils;

import rx.functions.Func1;

class UserCodeFilter implements Func1<UserEntity, Boolean> {

    final ChangeNameOrSignDialog dialog;

    UserCodeFilter(ChangeNameOrSignDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public Boolean call(UserEntity userEntity) {
        LogUtils.e("nickName", userEntity.code);
    return true;
    }
}
