// Stand-in for the host app's deep-link router.
package com.yy.appbase.service;

import android.net.Uri;

public interface IYYUriService {
    boolean handleUri(Uri uri);

    boolean handleUriString(String uri);
}
