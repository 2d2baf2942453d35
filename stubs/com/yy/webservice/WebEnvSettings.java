// Stand-in for the host app's in-app web page settings.
package com.yy.webservice;

public class WebEnvSettings {
    public String url;
    public boolean hideTitleBar;
}
