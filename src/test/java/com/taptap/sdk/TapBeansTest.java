/*
 * Checks that several JSON beans decode under their serial key names and fall back to defaults for
 * missing keys, using kotlinx.serialization's Json.Default with each bean's companion serializer.
 * It also checks how UserInfo decides adulthood from its age limit and how it clamps the remaining
 * time. Each test builds its own objects, so the tests share no state and can run in any order.
 */
package com.taptap.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taptap.sdk.compilance.bean.IdentityVerifyState;
import com.taptap.sdk.compilance.bean.UserInfo;
import com.taptap.sdk.gid.internal.bean.TapThemisData;
import com.taptap.sdk.initializer.gate.TapGateKeeperUrl;
import com.taptap.sdk.initializer.gate.TapGatekeeper;
import com.taptap.sdk.login.internal.handlers.cloud.CloudLoginMessage;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

public class TapBeansTest {
    /**
     * This is the login data body without braces and without code_challenge_method, so the two
     * decodes below differ only in that one key.
     */
    private static final String LOGIN_DATA = "\"client_id\":\"c\",\"scopes\":[\"public_profile\"],\"state\":\"s\","
            + "\"sdk_version\":\"4\",\"portrait\":true,\"sdk_info\":\"i\",\"sdk_track_info\":\"t\",\"response_type\":\"code\"";

    @Test
    public void beansMapTheirKeysAndDefaults() {
        // The JSON has no autoEvent flag under switch and no uri under urls, so the assertions
        // below pin their defaults: null for the flag and an empty string for the URL.
        TapGatekeeper gatekeeper = Json.Default.decodeFromString(TapGatekeeper.Companion.serializer(),
                "{\"switch\":{\"heartbeat\":false},\"urls\":{\"webview\":\"https://w\"},\"taptap_app_id\":7}");
        assertEquals(Boolean.FALSE, gatekeeper.getSwitch().getHeartbeat());
        assertNull(gatekeeper.getSwitch().getAutoEvent());
        assertEquals("https://w", gatekeeper.getUrls().getWebViewUrl());
        assertEquals("", gatekeeper.getUrls().getTapUri());
        assertEquals(Integer.valueOf(7), gatekeeper.getAppId());
        // The three constructor arguments come out under webview, browser and uri, in that order,
        // and the string is compared exactly, so renaming a serial key or reordering the
        // properties fails this.
        assertEquals("{\"webview\":\"a\",\"browser\":\"b\",\"uri\":\"c\"}",
                Json.Default.encodeToString(TapGateKeeperUrl.Companion.serializer(), new TapGateKeeperUrl("a", "b", "c")));

        // Only data is given, so code and length keep their defaults of -1, and length is compared
        // as the long -1L.
        TapThemisData themis = Json.Default.decodeFromString(TapThemisData.Companion.serializer(), "{\"data\":\"x\"}");
        assertEquals(-1, themis.getCode());
        assertEquals(-1L, themis.getLength());

        // With no state key given, getVerifyState falls back to "failed", and anti_addiction_token
        // is read into getAccessToken.
        IdentityVerifyState state = Json.Default.decodeFromString(IdentityVerifyState.Companion.serializer(),
                "{\"anti_addiction_token\":\"t\"}");
        assertEquals("failed", state.getVerifyState());
        assertEquals("t", state.getAccessToken());

        // message_id feeds getId, while the data's getId returns the state value "s".
        // getCodeChallenge stays null even though code_challenge_method is present.
        CloudLoginMessage message = Json.Default.decodeFromString(CloudLoginMessage.Companion.serializer(),
                "{\"type\":\"login\",\"message_id\":\"m\",\"data\":{" + LOGIN_DATA + ",\"code_challenge_method\":\"S256\"}}");
        assertEquals("m", message.getId());
        assertEquals("s", message.getData().getId());
        assertNull(message.getData().getCodeChallenge());
        // Without code_challenge_method the decode must throw SerializationException, because that
        // key is required and has no default.
        try {
            Json.Default.decodeFromString(CloudLoginMessage.Companion.serializer(),
                    "{\"type\":\"login\",\"message_id\":\"m\",\"data\":{" + LOGIN_DATA + "}}");
            fail("code_challenge_method is required");
        } catch (SerializationException expected) {
        }
    }

    @Test
    public void userInfoAdultAgesAndRemainTimeClamp() {
        // Ages 18 and 110 count as adult, while 17 and a null age limit do not.
        assertTrue(user(18).isAdult());
        assertTrue(user(110).isAdult());
        assertFalse(user(17).isAdult());
        assertFalse(user(null).isAdult());

        UserInfo info = user(8);
        // The remaining time is reset to 30 and 10 is used, leaving 20. Using 45 more would give
        // -25, but the value is clamped to 0.
        info.resetRemainTime(30);
        info.updateRemainTime(10);
        assertEquals(20, info.getRemainTime());
        info.updateRemainTime(45);
        assertEquals(0, info.getRemainTime());
    }

    /**
     * Only the age limit, the third argument, is set here; every other argument is null or zero.
     */
    private static UserInfo user(Integer ageLimit) {
        return new UserInfo(null, null, ageLimit, null, 0, 0, null);
    }
}
