/*
 * Calls the app's own HTTP service interface, built by Factory, against StubServer for a register
 * and two logins. The SMS code that the server returns is fed into the registration request, so
 * the steps must run in this order. Each call is blocked on for its first result.
 */
package com.belvaren.dining;

import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.ParamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The app's own Retrofit interface, through Factory and HttpClient, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJoinTest {

    @Test
    public void registerThenLoginWithWrongAndRightPassword() {
        // The server must be running before the first call through Factory.
        StubServer.start();
        Map<String, String> reg = new HashMap<>();
        reg.put("mobile", "13712345678");
        reg.put("password", "secret1");
        Map<String, String> sms = new HashMap<>();
        sms.put("mobile", "13712345678");
        sms.put("flag", "1");
        // Asks for an SMS code with flag "1" and puts the returned code into the register request,
        // so registration uses the code the server issued.
        reg.put("mobile_code", Factory.provideHttpService().getSMS(ParamUtils.getRequestParam(sms)).toBlocking().first().data.getMobileCode());
        UserEntity registered = Factory.provideHttpService().register(ParamUtils.getRequestParam(reg)).toBlocking().first();
        assertEquals("200", registered.code);
        assertEquals("13712345678", registered.data.getMobile());

        // A wrong password returns a non-200 code with the server's error message, not an
        // exception.
        UserEntity wrong = Factory.provideHttpService().login(ParamUtils.getRequestParam(login("13712345678", "nope12"))).toBlocking().first();
        assertNotEquals("200", wrong.code);
        assertEquals("账号或密码错误", wrong.msg);

        UserEntity right = Factory.provideHttpService().login(ParamUtils.getRequestParam(login("13712345678", "secret1"))).toBlocking().first();
        assertEquals("200", right.code);
        // A correct login returns the same uid that registration assigned.
        assertEquals(registered.data.getUid(), right.data.getUid());
    }

    /**
     * Builds the login form with a fixed device field; ParamUtils then turns it into the request
     * parameters.
     */
    private static Map<String, String> login(String name, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("username", name);
        map.put("password", password);
        map.put("device", "test-device");
        return map;
    }
}
