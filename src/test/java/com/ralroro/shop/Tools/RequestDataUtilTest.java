/*
 * Checks the two request helpers: RequestData must yield Base64 text that AES/ECB/PKCS5Padding
 * with KEYUtil.AES_KEY decrypts to the parameters sorted by key, each value form-encoded in UTF-8
 * and joined with &, while RequsetSign must return 40 uppercase hex digits built only from the
 * values it keeps.
 */
package com.ralroro.shop.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralroro.shop.API_KEY.KEYUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RequestDataUtilTest {

    private static Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "7");
        map.put("sendtime", "1700000000");
        // Chinese text and a space check percent-encoding and the + that stands for the space.
        map.put("name", "绿茶 tea");
        map.put("state", "0");
        map.put("note", "");
        map.put("is_pay", "false");
        return map;
    }

    @Test
    public void dataDecryptsToTheSortedEncodedParameters() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEYUtil.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(RequestDataUtil.RequestData(params()))), StandardCharsets.UTF_8);
        // Unlike the sign, the data keeps empty, "0" and "false" values, e.g. "note=" and
        // "state=0".
        assertEquals("is_pay=false&name=%E7%BB%BF%E8%8C%B6+tea&note=&sendtime=1700000000&state=0&user_id=7", plain);
    }

    @Test
    public void signDropsEmptyZeroAndFalseAndFollowsEveryValue() {
        Map<String, String> map = params();
        String sign = RequestDataUtil.RequsetSign(map);
        // RequsetSign removes the dropped keys from the map it is given, so the caller's map
        // changes.
        assertFalse(map.containsKey("state") || map.containsKey("note") || map.containsKey("is_pay"));
        assertTrue(sign.matches("[0-9A-F]{40}"));
        // the same kept values sign the same whatever was dropped; a changed value changes it
        Map<String, String> kept = new HashMap<>(map);
        assertEquals(sign, RequestDataUtil.RequsetSign(kept));
        // Changing one kept value, user_id from 7 to 8, must change the signature.
        kept.put("user_id", "8");
        assertNotEquals(sign, RequestDataUtil.RequsetSign(kept));
    }
}
