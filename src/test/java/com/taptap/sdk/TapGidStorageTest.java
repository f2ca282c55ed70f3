/*
 * Runs under Robolectric, so TapGidStorage works on real SharedPreferences of a test application.
 * KVUtil must be initialised with that application before the per-region storage is used. The
 * legacy test writes the old preference file directly, then checks that it is read and then
 * cleared.
 */
package com.taptap.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.taptap.sdk.gid.internal.TapGidStorage;
import com.taptap.sdk.kit.internal.utils.KVUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TapGidStorageTest {

    @Test
    public void gidIsKeptPerRegion() {
        KVUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        TapGidStorage storage = TapGidStorage.INSTANCE;
        // Regions 0 and 1 keep separate values. Region 2 is saved but reads back null, so only
        // these two regions are stored.
        storage.saveGidToSp(0, "cn-gid");
        storage.saveGidToSp(1, "global-gid");
        storage.saveGidToSp(2, "other");
        assertEquals("cn-gid", storage.getGidFromSp(0));
        assertEquals("global-gid", storage.getGidFromSp(1));
        assertNull(storage.getGidFromSp(2));

        // Saving an empty string clears region 0, which then reads null, and region 1 is left
        // untouched.
        storage.saveGidToSp(0, "");
        assertNull(storage.getGidFromSp(0));
        assertEquals("global-gid", storage.getGidFromSp(1));
    }

    @Test
    public void legacyGidIsReadThenCleared() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("tap_gid_share_preference", Context.MODE_PRIVATE).edit()
                .putString("taptap_device_id_saved_param", "legacy").commit();
        assertEquals("legacy", TapGidStorage.INSTANCE.getDeprecatedSpGid(context));
        TapGidStorage.INSTANCE.clearDeprecatedSpGid(context);
        assertNull(TapGidStorage.INSTANCE.getDeprecatedSpGid(context));
    }
}
