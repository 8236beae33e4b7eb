/*
 * A success callback for a user update. It dismisses the dialog first, which posts ChangeNameEvent
 * before anything is stored. On code "200" it toasts, saves the returned user through the dialog's
 * SPUtil and broadcasts a refresh. Any other code toasts the server's message.
 */
package com.belvaren.dining.module.personal.dialog;

import android.content.Intent;

import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.TUtils;

import rx.functions.Action1;

class UserUpdateAction implements Action1<UserEntity> {

    final ChangeNameOrSignDialog dialog;

    UserUpdateAction(ChangeNameOrSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(UserEntity userEntity) {
        dialog.dismiss();
        if("200".equals(userEntity.code)){
            TUtils.toast("修改成功");
            // userEntity.data must be non-null on a "200" reply, or this line throws.
            LogUtils.e("nickName", userEntity.data.getNickname());
            dialog.spu.setUser(userEntity.data);
            LogUtils.e("nickName", userEntity.data.getNickname());
            Intent intent = new Intent();
            intent.setAction("com.belvaren.cms.user");
            dialog.activity.sendBroadcast(intent);
        }else {
            TUtils.toast(userEntity.msg);
        }

    }
}
