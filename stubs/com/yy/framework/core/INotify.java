// Stand-in for the host framework's notification listener interface.
package com.yy.framework.core;

public interface INotify {
    void notify(Notification notification);
}
