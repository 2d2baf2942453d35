// Stand-in for the host app's in-app web page service.
package com.yy.appbase.service;

import com.yy.webservice.WebEnvSettings;

public interface IWebService {
    void loadUrl(String url, String title);

    void loadUrl(WebEnvSettings settings);
}
