/*
 * Robolectric tests check the packaged manifest and resources. They confirm that the C2D_MESSAGE
 * permission is declared at signature level and also requested, that every drawable and raw id
 * resolves to a same-named entry that loads, and that the app icon is the icon drawable.
 */
package com.zenlalio.development.ariana.fulltiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPackageTest {
    /**
     * Robolectric builds this application from the merged manifest and resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void manifestDeclaresAndRequestsC2dMessage() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        // getProtection keeps only the base protection level, so extra protection flags do not
        // break this check.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, packageManager
                .getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).getProtection());
        String[] requested = packageManager.getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.C2D_MESSAGE));
    }

    @Test
    public void drawableIdsLoadTheirNamedDrawables() throws Exception {
        // Reflecting over the public static fields of R covers newly added drawables without
        // editing the test.
        for (Field field : R.drawable.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), context.getResources().getResourceEntryName(id));
            assertNotNull(context.getDrawable(id));
        }
        assertEquals(R.drawable.icon, context.getApplicationInfo().icon);
    }

    @Test
    public void rawIdsOpenTheirNamedResources() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), context.getResources().getResourceEntryName(id));
            // Opening proves the raw entry is readable, and closing it prevents stream leaks
            // across the loop.
            context.getResources().openRawResource(id).close();
        }
    }
}
