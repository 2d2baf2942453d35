// Stand-in for the host app's remote-config base class.
package com.yy.appbase.unifyconfig.config;

public abstract class BaseConfig {
}
