/*
 * Checks three building blocks of the app's requests: Base64Codec must give a message back only
 * under the key it was encrypted with. A UserSession written through one set of setters must be
 * readable by a second instance through differently named getters and raw SharedPreferences keys.
 * NetworkUtils.buildUrl must join the zqb.server host, the path and the parameters in insertion
 * order, form-encoded.
 */
package com.melvitec.zhengqb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import com.melvitec.zhengqb.model.UserSession;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.melvitec.zhengqb.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The foundation the requests stand on: the cipher, the session store and the URL builder. */
@RunWith(AppTestRunner.class)
public class FoundationTest {

    @Test
    public void cipherReadsBackOnlyWithItsKey() {
        // encrypt returns a Base64 string, so it goes through Base64Codec.decode before decrypt,
        // which takes the raw bytes.
        String sent = Base64Codec.encrypt("k10001ab", "12345678", "imei=356938035643809".getBytes());
        assertEquals("imei=356938035643809", Base64Codec.decrypt("k10001ab", "12345678", Base64Codec.decode(sent)));
        assertNotEquals("imei=356938035643809", Base64Codec.decrypt("otherkey", "12345678", Base64Codec.decode(sent)));
    }

    @Test
    public void sessionIsReadBackUnderTheReadersNames() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserSession writer = new UserSession(ctx);
        writer.setUserId("10001");
        writer.setPhone("13800000000");
        writer.setSignFlag("signed");
        writer.setTenpay("778899");
        writer.setUserKey("k10001ab");
        writer.setHelpShown("1");

        // A fresh instance proves the values live in the "integralwall_userinfo" preferences and
        // not in the writer object; one setUserKey call must fill both getCipherKey and
        // getEncryptKey.
        UserSession reader = new UserSession(ctx);
        assertEquals("10001", ctx.getSharedPreferences("integralwall_userinfo", 0).getString("user_id", ""));
        assertEquals("13800000000", reader.getMobile());
        assertEquals("signed", reader.getSignStatus());
        assertEquals("778899", reader.getTencentNum());
        assertEquals("k10001ab", reader.getCipherKey());
        assertEquals("k10001ab", reader.getEncryptKey());
        assertEquals("1", ctx.getSharedPreferences("integralwall_userinfo", 0).getString("isfrist", ""));
    }

    @Test
    public void urlCarriesItsParametersInOrderAndEncoded() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", "10001");
        params.put("sid", "a b&c");
        // LinkedHashMap keeps userId ahead of sid; form encoding turns the space into "+" and "&"
        // into "%26".
        assertEquals("https://" + System.getProperty("zqb.server") + "/login?userId=10001&sid=a+b%26c",
                NetworkUtils.getInstance(RuntimeEnvironment.getApplication()).buildUrl(UrlConfig.loginUrl, params));
    }
}
