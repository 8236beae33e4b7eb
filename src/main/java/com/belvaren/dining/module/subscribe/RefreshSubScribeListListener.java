/*
 * Callback that hands its implementer a FocusUserDetailBean to refresh with.
 */
package com.belvaren.dining.module.subscribe;

import com.belvaren.dining.model.subscribe.FocusUserDetailBean;

public interface RefreshSubScribeListListener {
   //刷新我订阅
   void refresh(FocusUserDetailBean bean);
}
