// Stand-in for the host app's page openers (web pages, deep links, discover page, overlay layer): requests are recorded.
package com.yy.standin;

import android.content.Context;
import android.net.Uri;

import com.yy.appbase.extlayer.IExtViewService;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.home.DiscoverPageType;
import com.yy.appbase.service.home.IHomeService;
import com.yy.webservice.WebEnvSettings;

import java.util.ArrayList;
import java.util.List;

public class NavigationStandIn implements IWebService, IYYUriService, IHomeService, IExtViewService {
    private final List<String> mOpened = new ArrayList<>();

    /** What was asked to open: urls, uris and "discover:<tab>". */
    public synchronized List<String> getOpened() {
        return new ArrayList<>(mOpened);
    }

    private synchronized boolean open(String what) {
        return mOpened.add(what);
    }

    @Override
    public void loadUrl(String url, String title) {
        open(url);
    }

    @Override
    public void loadUrl(WebEnvSettings settings) {
        open(settings.url);
    }

    @Override
    public boolean handleUri(Uri uri) {
        return open(uri.toString());
    }

    @Override
    public boolean handleUriString(String uri) {
        return open(uri);
    }

    @Override
    public void toDiscover(DiscoverPageType type) {
        open("discover:" + type);
    }

    /** No overlay layers here, so the task runs at once. */
    @Override
    public void jumpWithExecTask(Context context, Runnable task) {
        task.run();
    }
}
