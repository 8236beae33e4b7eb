package com.belvaren.dining;

import com.belvaren.dining.model.usercenter.UserBean;
import com.belvaren.dining.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    /** The stored user survives a restart (DES through ACache); after logout no user comes back. */
    @Test
    public void userIsKeptAcrossRestartsUntilLogout() {
        // Restarts first, so SPUtil is built anew rather than carried over from earlier state.
        restart();
        UserBean user = new UserBean();
        user.setUid("7");
        user.setNickname("张三");
        SPUtil.getInstance().setUser(user);

        restart();
        assertEquals("张三", SPUtil.getInstance().getUser().getNickname());
        assertEquals("7", SPUtil.getInstance().getUser().getUid());

        // Storing null is the logout; after the next restart getUser() returns null.
        SPUtil.getInstance().setUser(null);
        restart();
        assertNull(SPUtil.getInstance().getUser());
    }

    /** A new process: the SPUtil singleton is built again from what is stored. */
    static void restart() {
        AppHost.freshProcess();
    }
}
