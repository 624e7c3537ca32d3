/*
 * Reads values from the app package and the device configuration. It exposes the distribution
 * channel string declared in the manifest meta-data and a two-value language code.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class ChannelUtil {
    /**
     * Public and non-final, so any code can reassign these two page locations at runtime.
     */
    public static String userAgreementUrl = "https://privacy.example/app/userAgreement?name=demo-app&os=android";
    public static String privacyUrl = "https://privacy.example/app/privacy?name=demo-app&os=android";


    /**
     * Returns null when the package lookup fails or when the manifest has no meta-data or no
     * channel entry.
     */
    public static String getChannel(Context context) {
        String channel = null;
        try {
            Log.e("TAG", "getChannelData121321: "+context.getResources().getConfiguration().locale.getCountry());
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed, or applicationInfo.metaData comes back without the
                // manifest entries.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        channel = metaData.getString("UMENG_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("test", "=====>" + channel);
        return channel;
    }

    public static String getLanguage(Context context){
        // Only the country code is checked, so any locale with country CN gives "zh" and every
        // other country, or none, gives "en".
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            return "zh";
        }
        return "en";

    }

}
