/*
 * Reports whether the device has a connected network. The constructor fetches the connectivity
 * service once, and each isNetActive call reads the active network again, returning false when
 * there is none.
 */
package com.bradebex.encryptedmessagesandtext;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetCheck {
    private ConnectivityManager connMgr;
    private NetworkInfo networkInfo;

    NetCheck(Context context) {
        connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    //checks the internet connection
    public boolean isNetActive(){
        networkInfo = connMgr.getActiveNetworkInfo();
        //returns if there is internet or not
        return networkInfo != null && networkInfo.isConnected();
    }
}
